/*
 * Shows price statistics for one species over the last three months, as a list and a line chart.
 * On creation it checks the stored token, fetches the species list and fills a spinner; choosing a
 * species, or the preset OURI entry, requests statistics for that species and date range and
 * passes them to mostrarDatos, which fills the adapter and draws the chart. The views' visibility
 * is shared state: mostrarLoading(true) hides the list, empty text and chart, and the result or
 * error call that follows decides what shows again. Only one statistics load at a time may update
 * the screen, tracked in carga.
 */
package com.lanvevio.poxa.ui.activities

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvevio.poxa.databinding.ActivityEstadisticasBinding
import com.lanvevio.poxa.network.RetrofitClient
import com.lanvevio.poxa.network.models.Estadistica
import com.lanvevio.poxa.ui.adapters.EstadisticasAdapter
import com.lanvevio.poxa.utils.PreferenceManager
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.google.android.material.snackbar.Snackbar
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class EstadisticasActivity : AppCompatActivity() {

    private lateinit var binding: ActivityEstadisticasBinding
    private lateinit var adapter: EstadisticasAdapter
    private lateinit var preferenceManager: PreferenceManager
    private lateinit var lineChart: LineChart
    /**
     * Job of the statistics load in flight, null until the first one starts; each call to
     * cargarEstadisticas replaces it.
     */
    private var carga: Job? = null

    /**
     * Filled by cargarEspecies and read by configurarSpinner, which builds the spinner entries
     * from it in the same order, so a spinner position is an index into this list.
     */
    var especies: List<Especie> = emptyList()
    private val year = Calendar.getInstance().get(Calendar.YEAR)

    data class Especie(val codigo: String, val nombre: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEstadisticasBinding.inflate(layoutInflater)
        setContentView(binding.root)

        preferenceManager = PreferenceManager(this)
        lineChart = binding.lineChart

        // The adapter must exist before any result reaches mostrarDatos, which calls submitList on
        // it, so setupRecyclerView comes before the species load.
        setupToolbar()
        setupRecyclerView()
        cargarEspecies()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The icon is read only after setDisplayHomeAsUpEnabled has put one on the toolbar; if it
        // is still null, the ?. call skips tinting.
        binding.toolbar.navigationIcon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    private fun setupRecyclerView() {
        // A tapped row shows its date and mean price in a short toast; the adapter's list itself
        // comes from mostrarDatos.
        adapter = EstadisticasAdapter { estad ->
            Toast.makeText(
                this,
                "${estad.fecha}: ${estad.precioMedio} €/kg",
                Toast.LENGTH_SHORT
            ).show()
        }
        binding.rvEstads.layoutManager = LinearLayoutManager(this)
        binding.rvEstads.adapter = adapter
    }

    private fun cargarEspecies() {
        val token = preferenceManager.getToken()

        // A null or empty token ends the activity without any network call.
        if (!token.isNullOrEmpty()) {
            mostrarLoading(true)

            lifecycleScope.launch {
                try {
                    val response = RetrofitClient.apiService.getEspeciesLista(token)

                    if (response.isSuccessful) {
                        val apiResponse = response.body()
                        if (apiResponse != null && apiResponse.success) {
                            // A successful response with null data becomes an empty list, so the
                            // spinner gets no entries and no statistics load starts.
                            val especiesAPI = apiResponse.data ?: emptyList()
                            especies = especiesAPI.map { especieRecord ->
                                Especie(
                                    codigo = especieRecord.codigo,
                                    nombre = especieRecord.nombre
                                )
                            }
                            // Runs only on a successful response and may itself start the first
                            // statistics load.
                            configurarSpinner()
                        } else {
                            val mensaje = apiResponse?.error ?: "Erro ao cargar especies"
                            mostrarError(mensaje)
                        }
                    } else {
                        mostrarError("Erro de conexión: ${response.code()}")
                    }

                } catch (e: Exception) {
                    mostrarError("Erro: ${e.message}")
                } finally {
                    // Runs on success, error response and exception alike.
                    mostrarLoading(false)
                }
            }
        } else {
            Toast.makeText(this, "Sesión non válida", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    internal fun configurarSpinner() {
        // Kept in the same order as especies, so the spinner position maps straight back to a
        // species.
        val nombres = especies.map { it.nombre }

        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            nombres
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerEspe.adapter = adapter

        // OURI is the default choice; when no code matches, indexOfFirst returns -1 and neither a
        // selection nor a load happens here.
        val indiceOURI = especies.indexOfFirst { it.codigo == "OURI" }
        if (indiceOURI >= 0) {
            binding.spinnerEspe.setSelection(indiceOURI)
        }

        binding.spinnerEspe.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Relies on especies not being replaced after the spinner adapter was built from
                // it.
                val especieSeleccionada = especies[position]
                cargarEstadisticas(especieSeleccionada.codigo)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // The preset species is loaded directly; if the listener also asks for it, the later call
        // cancels the earlier job through carga.
        if (indiceOURI >= 0) {
            cargarEstadisticas(especies[indiceOURI].codigo)
        }
    }

    private fun cargarEstadisticas(especieCodigo: String) {
        val token = preferenceManager.getToken()

        if (!token.isNullOrEmpty()) {
            // Returns start then end, both as yyyy-MM-dd strings.
            val (fechaInicio, fechaFin) = getFechasUltimosTresMeses()

            mostrarLoading(true)
            ocultarGrafico()

            // A newer pick cancels the load still running, so an older answer can't replace it.
            carga?.cancel()
            carga = lifecycleScope.launch {
                try {
                    val response = RetrofitClient.apiService.getEstadisticas(
                        token = token,
                        especie = especieCodigo,
                        fechaInicio = fechaInicio,
                        fechaFin = fechaFin
                    )

                    if (response.isSuccessful) {
                        val apiResponse = response.body()
                        if (apiResponse != null && apiResponse.success) {
                            // Null data is treated as no data, so mostrarDatos shows the empty
                            // text.
                            val estadisticas = apiResponse.data ?: emptyList()
                            mostrarDatos(estadisticas)
                        } else {
                            val mensaje = apiResponse?.error ?: "Erro ao cargar estatísticas"
                            mostrarError(mensaje)
                        }
                    } else {
                        mostrarError("Erro de conexión: ${response.code()}")
                    }

                } catch (e: Exception) {
                    // Cancelling carga raises a CancellationException, which this catch also
                    // takes; isActive is false then, so a replaced load shows no error.
                    if (isActive) mostrarError("Erro: ${e.message}")
                } finally {
                    // This runs after mostrarDatos or mostrarError, so the list, empty text and
                    // chart keep the visibility those calls set. A cancelled load leaves the
                    // loader to the one that replaced it.
                    if (isActive) mostrarLoading(false)
                }
            }

        } else {
            // Shown on this activity's root just before it finishes.
            mostrarErrorTemporal("Sesión non válida")
            finish()
        }
    }

    /**
     * With no rows the empty text shows and the chart stays hidden, as mostrarLoading(true) left
     * it; with rows the list shows, the adapter gets them and the chart is drawn.
     */
    internal fun mostrarDatos(datos: List<Estadistica>) {
        if (datos.isEmpty()) {
            binding.rvEstads.visibility = View.GONE
            binding.tvEmpty.visibility = View.VISIBLE
        } else {
            binding.rvEstads.visibility = View.VISIBLE
            binding.tvEmpty.visibility = View.GONE
            adapter.submitList(datos)
            mostrarGrafico(datos)
        }
    }

    private fun ocultarGrafico() {
        binding.chartCon.visibility = View.GONE
    }

    /**
     * The empty text and chart stay hidden, as the preceding mostrarLoading(true) set them, so
     * only the snackbar reports the failure.
     */
    internal fun mostrarError(mensaje: String) {
        mostrarErrorTemporal(mensaje)
        binding.rvEstads.visibility = View.GONE
    }

    /**
     * With false it hides only the progress bar and restores nothing, so the result and error
     * calls must set the content views themselves.
     */
    internal fun mostrarLoading(mostrar: Boolean) {
        binding.progressBar.visibility = if (mostrar) View.VISIBLE else View.GONE

        if (mostrar) {
            binding.rvEstads.visibility = View.GONE
            binding.tvEmpty.visibility = View.GONE
            binding.chartCon.visibility = View.GONE
        }
    }

    private fun mostrarErrorTemporal(mensaje: String) {
        Snackbar.make(binding.root, mensaje, Snackbar.LENGTH_SHORT)
            .setBackgroundTint(Color.parseColor("#F44336"))
            .setTextColor(Color.WHITE)
            .show()
    }

    private fun getFechasUltimosTresMeses(): Pair<String, String> {
        val calendario = Calendar.getInstance()
        // The end of the range is the current day in the device's default locale and time zone.
        val fin = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendario.time)

        // Calendar moves back three calendar months; a day that doesn't exist in the target month
        // becomes that month's last day.
        calendario.add(Calendar.MONTH, -3)
        val inicio = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendario.time)

        return Pair(inicio, fin)
    }

    private fun mostrarGrafico(datos: List<Estadistica>) {
        if (datos.isEmpty()) return

        binding.chartCon.visibility = View.VISIBLE

        val entries = ArrayList<Entry>()
        val etiquetas = ArrayList<String>()

        // X is the list index, not the date, so points are evenly spaced whatever the gaps between
        // dates, in the order the server sent them.
        datos.forEachIndexed { indice, stats ->
            entries.add(Entry(indice.toFloat(), stats.precioMedio.toFloat()))

            // A value with at least two slash-separated parts keeps the first two, so a/b/c
            // becomes a/b; a value with no slash is used whole.
            val fechaCorta = stats.fecha.split("/").let {
                if (it.size >= 2) "${it[0]}/${it[1]}" else stats.fecha
            }
            etiquetas.add(fechaCorta)
        }

        val dataSet = LineDataSet(entries, "Precio Medio (€/kg)").apply {
            color = Color.parseColor("#0D47A1")
            setCircleColor(Color.parseColor("#0D47A1"))
            lineWidth = 2f
            circleRadius = 4f
            setDrawValues(false)

            setDrawFilled(true)
            fillColor = Color.parseColor("#800D47A1")
            fillAlpha = 80
        }

        val lineData = LineData(dataSet)

        lineChart.apply {
            data = lineData

            xAxis.apply {
                // Labels are indexed the same way as entries, so label i sits under point i.
                valueFormatter = IndexAxisValueFormatter(etiquetas)
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                labelRotationAngle = -45f
                textSize = 10f
                // A step of 1 keeps axis labels on whole indices, the only positions the index
                // formatter has labels for.
                granularity = 1f
            }

            axisLeft.apply {
                setDrawGridLines(true)
            }

            axisRight.isEnabled = false
            description.isEnabled = false
            legend.isEnabled = true

            // Redraws the chart with the new data set.
            invalidate()
        }
    }
}
