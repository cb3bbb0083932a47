/*
 * Shows a fixed list of Lote entries as rows built from ItemLoteBinding, and each tap hands that
 * row's Lote to onItemClick. The list is taken at construction and has no update method, so
 * showing different lotes takes a new adapter. The view holder only fills in the texts, while the
 * adapter attaches the click listener in onBindViewHolder.
 */
package com.lanvevio.poxa.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvevio.poxa.databinding.ItemLoteBinding
import com.example.dorpoxa.network.models.Lote
import java.text.NumberFormat
import java.util.Locale

class LotesVendaAdapter(
    private val lotes: List<Lote>,
    private val onItemClick: (Lote) -> Unit
) : RecyclerView.Adapter<LotesVendaAdapter.LoteViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoteViewHolder {
        val binding = ItemLoteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LoteViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LoteViewHolder, position: Int) {
        val lote = lotes[position]
        holder.bind(lote)
        holder.itemView.setOnClickListener { onItemClick(lote) }
    }

    override fun getItemCount(): Int = lotes.size

    class LoteViewHolder(private val binding: ItemLoteBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(lote: Lote) {
            // Kilos always show exactly two decimals with the device locale's separators, so
            // 1234.5 reads "1,234.50" under an English US locale.
            val numberFormat = NumberFormat.getNumberInstance(Locale.getDefault()).apply {
                minimumFractionDigits = 2
                maximumFractionDigits = 2
            }

            binding.tvLote.text = "Lote: ${lote.lote}"
            binding.tvEspecie.text = lote.espe
            binding.tvKilos.text = "Kilos: ${numberFormat.format(lote.kilos)} kg"
            binding.tvDetalle.text = "Detalle: ${lote.detalle}"
            binding.tvNombre.text = "Proveedor: ${lote.nombre}"
        }
    }
}
