// Stand-in for MPAndroidChart's chart components (axes, description, legend): the settings that
// EstadisticasActivity makes, kept so that LineChart and a reader can use them.
package com.github.mikephil.charting.components

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter

open class ComponentBase {
    var isEnabled: Boolean = true
    var textSize: Float = 10f
}

open class AxisBase : ComponentBase() {
    var granularity: Float = 1f

    /** Grid lines are not drawn by this stand-in. */
    fun setDrawGridLines(enabled: Boolean) {}
}

class YAxis : AxisBase()

class XAxis : AxisBase() {
    var valueFormatter: IndexAxisValueFormatter? = null
    var position: XAxisPosition = XAxisPosition.TOP
    var labelRotationAngle: Float = 0f

    enum class XAxisPosition { TOP, BOTTOM }
}
