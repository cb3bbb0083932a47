/*
 * Keeps a rolling list of the five most recent VentaHistorico sales, newest first, and shows each
 * one as a single colored text line. addVenta is the only way to change the list: it inserts at
 * the top, drops the oldest entry beyond five, and redraws all rows.
 */
package com.lanvevio.poxa.ui.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvevio.poxa.R
import com.lanvevio.poxa.network.models.VentaHistorico

class HistoricoAdapter : RecyclerView.Adapter<HistoricoAdapter.HistoricoViewHolder>() {

    private val items = mutableListOf<VentaHistorico>()

    fun addVenta(venta: VentaHistorico) {
        items.add(0, venta) // Añadir al principio
        // With five entries already held, adding a sixth raises the size to 6, and the former
        // fifth entry, now at the last index, is removed.
        if (items.size > 5) {
            items.removeAt(items.lastIndex)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoricoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_historico, parent, false)
        return HistoricoViewHolder(view)
    }

    override fun onBindViewHolder(holder: HistoricoViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    class HistoricoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvVenta: TextView = itemView.findViewById(R.id.tvVenta)

        fun bind(venta: VentaHistorico) {
            // Only the exact string "previa" gets the bell and the orange background; any other
            // tipo gets the cart and green.
            val emoji = if (venta.tipo == "previa") "🔔" else "🛒"
            tvVenta.text = "$emoji Lote ${venta.lote} - ${venta.especie} - ${venta.precio}€"

            // Color según tipo
            val bgColor = if (venta.tipo == "previa") {
                Color.parseColor("#FFF3E0") // Naranja claro
            } else {
                Color.parseColor("#E8F5E9") // Verde claro
            }
            tvVenta.setBackgroundColor(bgColor)
        }
    }
}
