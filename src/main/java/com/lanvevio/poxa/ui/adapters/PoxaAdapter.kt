/*
 * Renders auction summaries (PoxaResumen) as cards whose label, colour, remaining-time text and
 * buttons all follow the numeric estado codes in Constantes. submitList replaces the whole list
 * and redraws it, and each bind rewrites every view and listener because holders are reused across
 * rows. Taps on Participar and Previa go back to the screen's callbacks. The Compras button
 * launches MisComprasActivity itself with the auction id. Time left arrives in seconds, and
 * formatTiempoRestante turns it into text, falling back to a state label once it is no longer
 * positive.
 */
package com.lanvevio.poxa.ui.adapters

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvevio.poxa.databinding.ItemPoxaBinding
import com.lanvevio.poxa.network.models.PoxaResumen
import com.lanvevio.poxa.ui.activities.MisComprasActivity
import com.lanvevio.poxa.utils.Constantes
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class PoxaAdapter(
    private val onParticiparClick: (PoxaResumen) -> Unit,
    private val onPreviaClick: (PoxaResumen) -> Unit
) : RecyclerView.Adapter<PoxaAdapter.PoxaViewHolder>() {

    private var items: List<PoxaResumen> = emptyList()

    fun submitList(list: List<PoxaResumen>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoxaViewHolder {
        val binding = ItemPoxaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PoxaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PoxaViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class PoxaViewHolder(private val binding: ItemPoxaBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(poxa: PoxaResumen) {
            binding.tvEspecie.text = poxa.especies

            // Estado da poxa con indicador de cor
            binding.tvEstado.text = when (poxa.estado) {
                // Any code outside the six listed states reads Descoñecido.
                Constantes.POXA_STANDBY -> "Standby"
                Constantes.POXA_INICIADA -> "En curso"
                Constantes.POXA_DETENIDA -> "Detida"
                Constantes.POXA_ADXUDICACION -> "Adxudicación"
                Constantes.POXA_CANCELADA -> "Cancelada"
                Constantes.POXA_TERMINADA -> "Rematada"
                else -> "Descoñecido"
            }

            // Configurar cor do indicador de estado
            val colorEstado = when (poxa.estado) {
                Constantes.POXA_STANDBY -> Color.parseColor("#2196F3") // azul
                Constantes.POXA_INICIADA -> Color.parseColor("#FF9800") // laranxa
                Constantes.POXA_DETENIDA -> Color.parseColor("#9E9E9E") // gris
                Constantes.POXA_ADXUDICACION -> Color.parseColor("#4CAF50") // verde
                Constantes.POXA_CANCELADA -> Color.parseColor("#F44336") // vermello
                else -> Color.parseColor("#9E9E9E") // gris
            }
            // The colour goes on the indicator view's background, not on the status text.
            binding.estadoIndicator.setBackgroundColor(colorEstado)

            // Kilos
            binding.tvKilos.text = String.format(Locale.getDefault(), "%.2f kg", poxa.kilos)

            // Prezo saída
            binding.tvPrezoSaida.text = String.format(Locale.getDefault(), "%.2f €", poxa.precioSalida)

            // Hora de inicio (data e hora)
            val dataInicio = try {
                // Reparses the yyyy-MM-dd date into dd/MM/yyyy. If parsing throws, the raw fecha
                // string is shown unchanged, so a malformed date still leaves the row readable.
                val sdfOrigen = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val fecha = sdfOrigen.parse(poxa.fecha)
                val sdfDestino = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                sdfDestino.format(fecha)
            } catch (e: Exception) {
                poxa.fecha
            }
            binding.tvHoraInicio.text = "Inicio: $dataInicio ${poxa.horaInicio}"

            // Tempo restante
            binding.tvTiempoRestante.text = formatTiempoRestante(poxa.tiempoRestante, poxa.estado)

            // Configuración dos botóns segundo o estado
            when (poxa.estado) {
                // Every branch sets all three buttons because a recycled holder keeps whatever
                // visibility the row it showed before had left.
                Constantes.POXA_STANDBY -> { // Standby - Mostrar botón participar; previa só se puedePrevia
                    binding.btnParticipar.visibility = View.VISIBLE
                    binding.btnCompras.visibility = View.GONE
                    binding.btnPrevia.visibility = if (poxa.puedePrevia) View.VISIBLE else View.GONE
                }
                Constantes.POXA_INICIADA, Constantes.POXA_DETENIDA,
                Constantes.POXA_ADXUDICACION, Constantes.POXA_CANCELADA -> { // En curso, Detida, Adxudicación ou Cancelada - Mostrar botón participar
                    binding.btnParticipar.visibility = View.VISIBLE
                    binding.btnCompras.visibility = View.GONE
                    binding.btnPrevia.visibility = View.GONE
                }
                Constantes.POXA_TERMINADA -> { // Rematada - Mostrar botón Mis Compras
                    binding.btnParticipar.visibility = View.GONE
                    binding.btnCompras.visibility = View.VISIBLE
                    binding.btnPrevia.visibility = View.GONE
                }
                else -> { // Outros estados - Non mostrar botóns
                    binding.btnParticipar.visibility = View.GONE
                    binding.btnCompras.visibility = View.GONE
                    binding.btnPrevia.visibility = View.GONE
                }
            }

            // Listeners are attached again on each bind so that a recycled holder reports the
            // auction it now shows, not the previous one.
            binding.btnParticipar.setOnClickListener { onParticiparClick(poxa) }

            binding.btnPrevia.visibility = if (poxa.puedePrevia) View.VISIBLE else View.GONE
            binding.btnPrevia.setOnClickListener { onPreviaClick(poxa) }

            // Opens the purchases screen straight from the holder through the item view's context,
            // passing poxa.id under the id_poxa extra. No adapter callback is involved.
            binding.btnCompras.setOnClickListener {
                val context = itemView.context
                val intent = Intent(context, MisComprasActivity::class.java)
                intent.putExtra("id_poxa", poxa.id)
                context.startActivity(intent)
            }
        }

        /**
         * Returns a countdown while seconds is positive; otherwise it returns a label for the
         * given state.
         */
        private fun formatTiempoRestante(segundos: Long, estado: Int): String {
            if (segundos > 0) {
                // 3725 s gives 1 h, then 62 min % 60 = 2 and 3725 % 60 = 5, printed as 01:02:05.
                // 125 s prints 02:05 and 45 s prints 45 seg.
                val horas = TimeUnit.SECONDS.toHours(segundos)
                val minutos = TimeUnit.SECONDS.toMinutes(segundos) % 60
                val segundosRest = segundos % 60

                // Leading units that are zero are dropped, so the text shrinks from h:m:s to m:s
                // to seconds only.
                return when {
                    horas > 0 -> String.format(Locale.getDefault(), "Tempo restante: %02d:%02d:%02d", horas, minutos, segundosRest)
                    minutos > 0 -> String.format(Locale.getDefault(), "Tempo restante: %02d:%02d", minutos, segundosRest)
                    else -> String.format(Locale.getDefault(), "Tempo restante: %02d seg", segundosRest)
                }
            }

            // Se o tempo restante é 0 e non está en Standby, mostrar o estado da poxa
            return when (estado) {
                // Reached when seconds is zero or negative. Standby and unknown codes give an
                // empty string here.
                Constantes.POXA_INICIADA -> "Poxa Iniciada" // En curso pero tempo 0
                Constantes.POXA_DETENIDA -> "Poxa Detida"  // Detida pero tempo 0
                Constantes.POXA_ADXUDICACION -> "En Adxudicación" // Adxudicación pero tempo 0
                Constantes.POXA_CANCELADA -> "Poxa Cancelada" // Cancelada pero tempo 0
                Constantes.POXA_TERMINADA -> "Poxa Rematada"  // Rematada pero tempo 0
                else -> ""
            }
        }
    }
}
