// Stand-in for MPAndroidChart's chart data (Entry, LineDataSet, LineData): the members that
// EstadisticasActivity sets, read back by LineChart when it draws.
package com.github.mikephil.charting.data

open class Entry(val x: Float, val y: Float)

class LineDataSet(val entries: List<Entry>, val label: String) {
    var color: Int = 0
    var lineWidth: Float = 1f
    var circleRadius: Float = 4f
    var fillColor: Int = 0
    var fillAlpha: Int = 255

    // Circles, values and the fill are not drawn by this stand-in: only the line is.
    fun setCircleColor(color: Int) {}

    fun setDrawValues(enabled: Boolean) {}

    fun setDrawFilled(enabled: Boolean) {}
}

class LineData(vararg sets: LineDataSet) {
    val dataSets: List<LineDataSet> = sets.toList()
}
