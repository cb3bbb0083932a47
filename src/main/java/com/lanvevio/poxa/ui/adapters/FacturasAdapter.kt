/*
 * Lists Factura rows showing date, invoice number, base, taxes and total, each amount with a euro
 * sign. Each row sends four user actions to separate callbacks: tap, long press and two buttons.
 * submitList replaces the whole list and redraws all rows. The inner holder reattaches every
 * listener on each bind, so a recycled view acts on the Factura it currently shows.
 */
package com.lanvevio.poxa.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvevio.poxa.databinding.ItemFacturaBinding
import com.lanvevio.poxa.network.models.Factura
import java.text.NumberFormat
import java.util.Locale

class FacturasAdapter(
    private val onFacturaClick: (Factura) -> Unit,
    private val onDocRexistroClick: (Factura) -> Unit,
    private val onEtiquetasClick: (Factura) -> Unit,
    private val onPagosClick: (Factura) -> Unit
) : RecyclerView.Adapter<FacturasAdapter.FacturaViewHolder>() {

    private var items: List<Factura> = emptyList()

    fun submitList(list: List<Factura>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FacturaViewHolder {
        val binding = ItemFacturaBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return FacturaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FacturaViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    inner class FacturaViewHolder(
        private val binding: ItemFacturaBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(factura: Factura) {
            // Built on each bind with the device locale and fixed at two decimals, so 21.0 becomes
            // 21.00 or 21,00 depending on the locale's separator.
            val format = NumberFormat.getNumberInstance(Locale.getDefault()).apply {
                minimumFractionDigits = 2
                maximumFractionDigits = 2
            }

            binding.tvFecha.text = factura.fecha
            binding.tvFactura.text = factura.factura
            binding.tvBase.text = "${format.format(factura.base)} €"
            binding.tvImpostos.text = "${format.format(factura.impostos)} €"
            binding.tvTotal.text = "${format.format(factura.total)} €"

            binding.root.setOnClickListener { onFacturaClick(factura) }
            // The row's long press is its payments action.
            binding.root.setOnLongClickListener { onPagosClick(factura); true }
            binding.btnDocRexistro.setOnClickListener { onDocRexistroClick(factura) }
            binding.btnEtiquetas.setOnClickListener { onEtiquetasClick(factura) }
        }
    }
}
