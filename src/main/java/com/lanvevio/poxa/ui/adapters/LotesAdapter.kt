/*
 * Shows LoteDisponible rows, each with a checkbox, and keeps the checked state inside the items
 * through their seleccionado flag. A check change calls onSelectionChanged. updateSelection and
 * clearSelections change state by submitting a copied list with altered flags, which ListAdapter
 * diffs through LoteDiffCallback. getSelectedLotes reads the flags back from the current list.
 */
package com.lanvevio.poxa.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanvevio.poxa.R
import com.lanvevio.poxa.network.models.LoteDisponible

class LotesAdapter(
    private val onSelectionChanged: (LoteDisponible, Boolean) -> Unit
) : ListAdapter<LoteDisponible, LotesAdapter.LoteViewHolder>(LoteDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoteViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_lote_seleccion, parent, false)
        return LoteViewHolder(view, onSelectionChanged)
    }

    override fun onBindViewHolder(holder: LoteViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getItemCount() = currentList.size

    class LoteViewHolder(
        itemView: View,
        private val onSelectionChanged: (LoteDisponible, Boolean) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)
        private val tvInfo: TextView = itemView.findViewById(R.id.tvInfo)

        fun bind(lote: LoteDisponible) {
            tvInfo.text = "Lote ${lote.intLote} - ${lote.kgs}kg - ${lote.proveedor}"

            checkBox.apply {
                // Detaching the listener before setting isChecked stops the bind itself, or a
                // recycled row's old listener, from reporting a selection change.
                setOnCheckedChangeListener(null)
                isChecked = lote.seleccionado
                setOnCheckedChangeListener { _, isChecked ->
                    onSelectionChanged(lote, isChecked)
                }
            }

            // Tapping anywhere on the row flips the checkbox, which in turn fires the listener set
            // above.
            itemView.setOnClickListener {
                checkBox.isChecked = !checkBox.isChecked
            }
        }
    }

    class LoteDiffCallback : DiffUtil.ItemCallback<LoteDisponible>() {
        /**
         * Rows are matched by intItem, and a matched row is redrawn when any compared property
         * differs, such as seleccionado.
         */
        override fun areItemsTheSame(oldItem: LoteDisponible, newItem: LoteDisponible) =
            oldItem.intItem == newItem.intItem

        override fun areContentsTheSame(oldItem: LoteDisponible, newItem: LoteDisponible) =
            oldItem == newItem
    }

    fun getSelectedLotes(): List<LoteDisponible> {
        return currentList.filter { it.seleccionado }
    }

    fun clearSelections() {
        // submitList diffs in the background, so currentList and getSelectedLotes show the cleared
        // flags only after that diff has been applied.
        submitList(currentList.map { it.copy(seleccionado = false) })
    }

    fun updateSelection(lote: LoteDisponible, isChecked: Boolean) {
        submitList(currentList.map {
            if (it.intItem == lote.intItem) it.copy(seleccionado = isChecked) else it
        })
    }
}
