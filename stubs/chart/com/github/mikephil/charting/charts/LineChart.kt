// Stand-in for MPAndroidChart's LineChart, which no registry here serves: only the members that
// EstadisticasActivity calls. It keeps its LineData and draws the first data set as a line.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.ComponentBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData

class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    var data: LineData? = null
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    val description = ComponentBase()
    val legend = ComponentBase()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 4f }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Only the first data set is drawn, as a bare line. MPAndroidChart's LineChart also draws
        // any other data sets, and its axes, labels, legend and description.
        val set = data?.dataSets?.firstOrNull() ?: return
        val entries = set.entries
        if (entries.isEmpty() || width == 0 || height == 0) return
        val minY = entries.minOf { it.y }
        val spanY = (entries.maxOf { it.y } - minY).takeIf { it > 0f } ?: 1f
        val spanX = (entries.size - 1).coerceAtLeast(1).toFloat()
        paint.color = set.color
        paint.strokeWidth = set.lineWidth * resources.displayMetrics.density
        val px = { i: Int -> width * i / spanX }
        val py = { y: Float -> height - (y - minY) / spanY * height }
        for (i in 1 until entries.size) {
            canvas.drawLine(px(i - 1), py(entries[i - 1].y), px(i), py(entries[i].y), paint)
        }
    }
}
