// Stand-in for MPAndroidChart's IndexAxisValueFormatter: the label of each whole x index.
package com.github.mikephil.charting.formatter

class IndexAxisValueFormatter(labels: Collection<String>) {
    private val labels = labels.toList()

    /** The label at the rounded index, or "" outside the labels. */
    fun getFormattedValue(value: Float): String =
        labels.getOrNull(Math.round(value)) ?: ""
}
