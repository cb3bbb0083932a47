/*
 * Lists LotePrevia rows with an editable price box, writing each typed price straight into that
 * row's LotePrevia and reporting it through onPrecioCambiado. The list is shared by reference, so
 * edits, aplicarPrecioUnico and getLotes all see and change the same objects, and the screen can
 * read the final prices back from getLotes. Each holder keeps at most one TextWatcher, which is
 * swapped on every bind.
 */
package com.lanvevio.poxa.ui.adapters

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvevio.poxa.R
import com.lanvevio.poxa.network.models.LotePrevia

class PreviaAdapter(
    private val onPrecioCambiado: (LotePrevia, Double) -> Unit
) : RecyclerView.Adapter<PreviaAdapter.PreviaViewHolder>() {

    private var lotes: List<LotePrevia> = emptyList()

    fun submitList(list: List<LotePrevia>) {
        lotes = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviaViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_lote_previa, parent, false)
        return PreviaViewHolder(view, onPrecioCambiado)
    }

    override fun onBindViewHolder(holder: PreviaViewHolder, position: Int) {
        holder.bind(lotes[position])
    }

    override fun getItemCount(): Int = lotes.size

    /**
     * Sets precio on every lote in place and redraws; as in a row's field, a price above 0 makes
     * it a previa.
     */
    fun aplicarPrecioUnico(precio: Double) {
        lotes.forEach { it.precio = precio; it.tienePrevia = precio > 0 }
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, including prices changed by edits, rather than a copy.
     */
    fun getLotes(): List<LotePrevia> = lotes

    class PreviaViewHolder(
        itemView: View,
        private val onPrecioCambiado: (LotePrevia, Double) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val tvLote: TextView = itemView.findViewById(R.id.tvLote)
        private val tvEspecie: TextView = itemView.findViewById(R.id.tvEspecie)
        private val tvProveedor: TextView = itemView.findViewById(R.id.tvProveedor)
        private val tvKgs: TextView = itemView.findViewById(R.id.tvKgs)
        private val etPrecio: EditText = itemView.findViewById(R.id.etPrecio)

        private var currentLote: LotePrevia? = null

        // Watcher do lote actual, retirado ao reciclar a vista
        private var textWatcher: TextWatcher? = null

        fun bind(lote: LotePrevia) {
            currentLote = lote

            tvLote.text = "Lote ${lote.intLote}"
            tvEspecie.text = lote.especie
            tvProveedor.text = lote.proveedor
            tvKgs.text = String.format("%.2f kg", lote.kgs)

            // The old watcher has to be removed before setText; otherwise filling the field would
            // fire it and write this lote's price into the lote the holder showed before.
            textWatcher?.let { etPrecio.removeTextChangedListener(it) }

            // Only lotes that already have a previa show a price, to two decimals in the default
            // locale (3.5 shows as 3.50 in an English locale). The others start blank.
            if (lote.tienePrevia) {
                etPrecio.setText(String.format("%.2f", lote.precio))
            } else {
                etPrecio.setText("")
            }

            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Comma decimals are accepted, so "2,75" becomes 2.75. Empty or unparseable
                    // text counts as 0.0, which clears tienePrevia.
                    val precio = s.toString().replace(",", ".").toDoubleOrNull() ?: 0.0
                    lote.precio = precio
                    lote.tienePrevia = precio > 0
                    // Fires on every keystroke, after the lote itself has been updated.
                    onPrecioCambiado(lote, precio)
                }
            }
            textWatcher = watcher
            // Attached after setText so that filling the field in code above does not report a
            // change.
            etPrecio.addTextChangedListener(watcher)
        }
    }
}
