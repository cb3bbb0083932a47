/*
 * Lists Estadistica entries, one per row with date, lot count, mean price and kilos, and hands a
 * tapped row's entry to the onItemClick callback. submitList swaps the whole list and redraws all
 * rows. The holder is an inner class so its click listener can reach that callback.
 */
package com.lanvevio.poxa.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvevio.poxa.databinding.ItemEstadisticaBinding
import com.lanvevio.poxa.network.models.Estadistica
import java.text.NumberFormat
import java.util.Locale

class EstadisticasAdapter(
    private val onItemClick: (Estadistica) -> Unit
) : RecyclerView.Adapter<EstadisticasAdapter.EstadisticaViewHolder>() {

    private var items: List<Estadistica> = emptyList()

    fun submitList(list: List<Estadistica>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EstadisticaViewHolder {
        val binding = ItemEstadisticaBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return EstadisticaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EstadisticaViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    inner class EstadisticaViewHolder(
        private val binding: ItemEstadisticaBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(estadistica: Estadistica) {
            // A new formatter on each bind forces exactly two decimals with the device locale's
            // separators, so 1234.5 renders as 1,234.50 in an English locale.
            val format = NumberFormat.getNumberInstance(Locale.getDefault()).apply {
                minimumFractionDigits = 2
                maximumFractionDigits = 2
            }

            binding.tvFecha.text = estadistica.fecha
            binding.tvLotes.text = estadistica.lotes.toString()
            binding.tvPMed.text = "${format.format(estadistica.precioMedio)} €"
            binding.tvKilos.text = format.format(estadistica.kilos)

            // Set again on every bind so that a recycled row reports the entry it now shows, not
            // the one it was first bound to.
            binding.root.setOnClickListener {
                onItemClick(estadistica)
            }
        }
    }
}
