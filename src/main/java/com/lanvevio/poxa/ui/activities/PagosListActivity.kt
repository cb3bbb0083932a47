/*
 * Shows the payments for the current calendar year, filtered by the status picked in a spinner and
 * fetched from the network API with the stored session token. onCreate sets up the toolbar,
 * spinner and list, then loads once, and each spinner selection loads again. Each load shows the
 * progress bar, then hands its result to mostrarPagos or mostrarError. These switch between the
 * list and the tvEmpty text. Only the latest load, held in carga, may change the screen.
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
import com.lanvevio.poxa.databinding.ActivityPagosListBinding
import com.lanvevio.poxa.network.RetrofitClient
import com.lanvevio.poxa.network.models.Pago
import com.lanvevio.poxa.ui.adapters.PagosAdapter
import com.lanvevio.poxa.utils.PreferenceManager
import com.google.android.material.snackbar.Snackbar
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PagosListActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPagosListBinding
    private lateinit var preferenceManager: PreferenceManager
    private lateinit var adapter: PagosAdapter
    /**
     * The job of the latest load. cargarPagos cancels it before starting a new one.
     */
    private var carga: Job? = null

    /**
     * Read once, when the activity is created. For a year Y, every request covers Y-01-01 to
     * Y-12-31, even if the screen stays open into the next year.
     */
    private val year = Calendar.getInstance().get(Calendar.YEAR)

    private val estados = listOf(
        EstadoFiltro(-1, "Todos"),
        EstadoFiltro(0, "Pendente"),
        EstadoFiltro(1, "Remesado"),
        EstadoFiltro(2, "Pagado")
    )

    data class EstadoFiltro(val codigo: Int, val nombre: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPagosListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        preferenceManager = PreferenceManager(this)
        setupToolbar()
        setupSpinner()
        setupRecyclerView()
        // If the spinner also reports its first selection, that second call cancels this load
        // before it runs on.
        cargarPagos()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.navigationIcon?.setColorFilter(
            Color.WHITE, PorterDuff.Mode.SRC_ATOP
        )
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    private fun setupSpinner() {
        val adapterSpinner = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            estados.map { it.nombre }
        )
        adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerEstado.adapter = adapterSpinner

        binding.spinnerEstado.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Each reported selection starts a full reload with the newly chosen status code.
                cargarPagos()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun setupRecyclerView() {
        adapter = PagosAdapter { pago ->
            Toast.makeText(this, "Pago: ${pago.concepto}", Toast.LENGTH_SHORT).show()
        }
        binding.rvPagos.layoutManager = LinearLayoutManager(this)
        binding.rvPagos.adapter = adapter
    }

    private fun cargarPagos() {
        val token = preferenceManager.getToken()
        // With no saved token, the screen closes before any request is made.
        if (token.isNullOrEmpty()) {
            Toast.makeText(this, "Sesión non válida", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        val estadoCodigo = estados[binding.spinnerEstado.selectedItemPosition].codigo
        val fechaInicio = "$year-01-01"
        val fechaFin = "$year-12-31"

        mostrarLoading(true)

        // A newer filter cancels the load still running, so an older answer can't replace it.
        carga?.cancel()
        carga = lifecycleScope.launch {
            try {
                val response = RetrofitClient.apiService.getPagosLista(token, estadoCodigo, fechaInicio, fechaFin)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.success) {
                        // A successful answer with null data counts as an empty list, so the "Non
                        // hai pagos" text shows.
                        val pagos = body.data ?: emptyList()
                        mostrarPagos(pagos)
                    } else {
                        // Reached when the body is null or success is false. The server's error
                        // text is shown if present, otherwise a fixed message.
                        mostrarError(body?.error ?: "Erro ao cargar pagos")
                    }
                } else {
                    mostrarError("Erro de conexión: ${response.code()}")
                }
            } catch (e: Exception) {
                // A load cancelled by a newer one ends here with isActive false, so it shows no
                // error.
                if (isActive) mostrarError("Erro: ${e.message}")
            } finally {
                // This runs after mostrarPagos or mostrarError. Hiding the progress bar then
                // leaves the list or empty-text state they chose. A cancelled load leaves the
                // loader to the one that replaced it.
                if (isActive) mostrarLoading(false)
            }
        }
    }

    private fun mostrarPagos(pagos: List<Pago>) {
        if (pagos.isEmpty()) {
            binding.rvPagos.visibility = View.GONE
            binding.tvEmpty.visibility = View.VISIBLE
            binding.tvEmpty.text = "Non hai pagos"
        } else {
            binding.tvEmpty.visibility = View.GONE
            binding.rvPagos.visibility = View.VISIBLE
            // The adapter only gets new data when the list is not empty. An empty result leaves
            // the earlier items in the adapter but hidden.
            adapter.submitList(pagos)
        }
    }

    private fun mostrarError(mensaje: String) {
        Snackbar.make(binding.root, mensaje, Snackbar.LENGTH_SHORT)
            .setBackgroundTint(Color.parseColor("#F44336"))
            .setTextColor(Color.WHITE)
            .show()
        // The error message also goes into tvEmpty, so it stays on screen after the snackbar is
        // gone.
        binding.rvPagos.visibility = View.GONE
        binding.tvEmpty.visibility = View.VISIBLE
        binding.tvEmpty.text = mensaje
    }

    private fun mostrarLoading(mostrar: Boolean) {
        binding.progressBar.visibility = if (mostrar) View.VISIBLE else View.GONE
        // Showing the loader hides both the list and the text. Hiding it changes neither, so the
        // state chosen before stays.
        if (mostrar) {
            binding.rvPagos.visibility = View.GONE
            binding.tvEmpty.visibility = View.GONE
        }
    }
}
