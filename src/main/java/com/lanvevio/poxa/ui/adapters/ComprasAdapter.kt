/*
 * Lists Compra records as rows of lot, species, kilos, price and total. The caller passes a whole
 * list to submitList, which replaces the stored one and redraws every row. Each holder looks up
 * its five text views once and refills them on every bind.
 */
package com.lanvevio.poxa.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvevio.poxa.R
import com.lanvevio.poxa.network.models.Compra

class ComprasAdapter : RecyclerView.Adapter<ComprasAdapter.CompraViewHolder>() {

    private var compras: List<Compra> = emptyList()

    fun submitList(list: List<Compra>) {
        compras = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompraViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_compra_simple, parent, false)
        return CompraViewHolder(view)
    }

    override fun onBindViewHolder(holder: CompraViewHolder, position: Int) {
        holder.bind(compras[position])
    }

    override fun getItemCount() = compras.size

    class CompraViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvLote: TextView = itemView.findViewById(R.id.tvLote)
        private val tvEspecie: TextView = itemView.findViewById(R.id.tvEspecie)
        private val tvKgs: TextView = itemView.findViewById(R.id.tvKgs)
        private val tvPrecio: TextView = itemView.findViewById(R.id.tvPrecio)
        private val tvTotal: TextView = itemView.findViewById(R.id.tvTotal)

        fun bind(compra: Compra) {
            tvLote.text = compra.lote.toString()
            tvEspecie.text = compra.especie
            // String.format uses the default locale with two decimals, so 3.5 shows as 3.50, or
            // 3,50 where the locale writes a decimal comma; the two lines below add a euro sign.
            tvKgs.text = "%.2f".format(compra.kgs)
            tvPrecio.text = "%.2f €".format(compra.precio)
            tvTotal.text = "%.2f €".format(compra.total)
        }
    }
}
