/*
 * Lists Pago rows, colours each payment by its status and passes the tapped Pago to onItemClick.
 * submitList swaps the whole list reference and redraws every row. Binding happens in the holder,
 * which attaches the click itself because, as an inner class, it can reach the adapter's callback.
 */
package com.lanvevio.poxa.ui.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvevio.poxa.databinding.ItemPagoBinding
import com.lanvevio.poxa.network.models.Pago

class PagosAdapter(
    private val onItemClick: (Pago) -> Unit
) : RecyclerView.Adapter<PagosAdapter.PagoViewHolder>() {

    private var items: List<Pago> = emptyList()

    fun submitList(list: List<Pago>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagoViewHolder {
        val binding = ItemPagoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PagoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PagoViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class PagoViewHolder(private val binding: ItemPagoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(pago: Pago) {
            binding.tvFecha.text = pago.fecha
            binding.tvConcepto.text = pago.concepto
            binding.tvImporte.text = "${pago.importe} €"
            // A payment with no payment date shows a dash instead.
            binding.tvFechaPago.text = pago.fechaPago ?: "-"

            // The status is matched case-insensitively, so "Pagado" and "PAGADO" both turn green.
            // The label keeps the status as received, and any unlisted status is grey.
            val estadoColor = when (pago.estado.lowercase()) {
                "pagado" -> Color.parseColor("#4CAF50") // verde
                "remesado" -> Color.parseColor("#FF9800") // laranxa
                "pendente" -> Color.parseColor("#F44336") // vermello
                else -> Color.parseColor("#9E9E9E") // gris
            }

            binding.tvEstado.text = pago.estado
            binding.tvEstado.setTextColor(estadoColor)

            binding.root.setOnClickListener {
                onItemClick(pago)
            }
        }
    }
}
