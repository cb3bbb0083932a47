/*
 * Shows the invoices for one year in a list, loaded from the API with the stored session token,
 * and opens their PDFs in VisorPDFActivity. onCreate wires the toolbar, list, year spinner and
 * report button, then loads the list. The loaded list is kept in facturasCache for the selected
 * year: changing the year clears it and reloads, and onResume redraws from it. Each request runs
 * in lifecycleScope. mostrarLoading hides both the list and the empty view, so every path after a
 * load must restore one of them.
 */
package com.lanvevio.poxa.ui.activities

import android.content.Intent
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
import com.lanvevio.poxa.databinding.ActivityFacturasListBinding
import com.lanvevio.poxa.network.RetrofitClient
import com.lanvevio.poxa.network.models.Factura
import com.lanvevio.poxa.network.models.PdfResponse
import com.lanvevio.poxa.ui.adapters.FacturasAdapter
import com.lanvevio.poxa.utils.Constantes
import com.lanvevio.poxa.utils.PreferenceManager
import com.lanvevio.poxa.utils.SnackbarHelper
import com.google.android.material.snackbar.Snackbar
import java.util.Calendar
import kotlinx.coroutines.launch
import retrofit2.Response

class FacturasListActivity : AppCompatActivity() {

    private lateinit var binding: ActivityFacturasListBinding
    private lateinit var preferenceManager: PreferenceManager
    private lateinit var adapter: FacturasAdapter
    private val year: Int = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Null means nothing is loaded yet for anoSeleccionado. It is set only after a successful load
     * and cleared when the year changes.
     */
    private var facturasCache: List<Factura>? = null
    /**
     * Starts at the current year, the same year the spinner selects first. The equality check in
     * onItemSelected therefore skips a reload when the spinner reports that initial selection.
     */
    private var anoSeleccionado: Int = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Filled in setupSpinner before the listener that indexes into it is attached.
     */
    private lateinit var anos: List<Int>




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFacturasListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        preferenceManager = PreferenceManager(this)

        // Order matters: setupRecyclerView must run before cargarFacturas, because mostrarFacturas
        // uses the lateinit adapter.
        setupToolbar()
        setupRecyclerView()
        setupSpinner()
        setupListadoButton()
        cargarFacturas()
    }

    private fun setupListadoButton() {
        binding.btnListado.setOnClickListener {
            // The token is read on every click. If it is missing, the click only shows an error
            // and the screen stays open.
            val token = preferenceManager.getToken()
            if (token.isNullOrEmpty()) {
                SnackbarHelper.showError(binding.root, "Sesión non válida")
                return@setOnClickListener
            }

            // Definir fechas baseadas no ano seleccionado
            val desde = "$anoSeleccionado-01-01"
            // For 2023 the range is 2023-01-01 to 2023-12-31, the same whole-year range that
            // cargarFacturas requests.
            val hasta = "$anoSeleccionado-12-31"

            mostrarLoading(true)
            lifecycleScope.launch {
                try {
                    val response = RetrofitClient.apiService.getListadoFacturasLonxa(token, desde, hasta)
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null && body.success) {
                            // A url devolta é relativa ao almacenamento do servidor de PDF
                            val pdfUrlFull = "${Constantes.getBASE_PDFURL()}/serverstorage/${body.url}"

                            // The key "pdf_url" is the same one generarPDF passes to the viewer.
                            val intent = Intent(this@FacturasListActivity, VisorPDFActivity::class.java)
                            intent.putExtra("pdf_url", pdfUrlFull)
                            startActivity(intent)
                        } else {
                            // Covers a null body and success = false alike, preferring the
                            // server's error text.
                            SnackbarHelper.showError(binding.root, body?.error ?: "Erro ao xerar listado")
                        }
                    } else {
                        // Any non-2xx HTTP status lands here.
                        SnackbarHelper.showError(binding.root, "Erro Conexion")
                    }
                } catch (e: Exception) {
                    // Network and parsing failures thrown by the suspend call end up here, so the
                    // coroutine does not crash.
                    SnackbarHelper.showError(binding.root, "Erro: ${e.message}")
                } finally {
                    mostrarLoading(false)
                    // Whatever the answer, the list or empty view that the loader hid comes back.
                    facturasCache?.let { mostrarFacturas(it) }
                        ?: run { binding.tvEmpty.visibility = View.VISIBLE }
                }
            }
        }
    }



    override fun onResume() {
        super.onResume()
        // Only redraws what is cached and never fetches. If a load is still running, the cache is
        // null and nothing happens.
        facturasCache?.let {
            mostrarFacturas(it)
        }
    }



    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Tints the back arrow white.
        binding.toolbar.navigationIcon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    private fun setupSpinner() {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // Years run from 2020 up to the current year, newest first. In 2025 the list is [2025,
        // 2024, …, 2020], so the current year sits at index 0.
        anos = (2020..currentYear).reversed().toList()

        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, anos)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerAno.adapter = adapter

        binding.spinnerAno.setSelection(anos.indexOf(currentYear))

        binding.spinnerAno.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val anoNuevo = anos[position]
                // Ignores a repeated selection of the same year, including the spinner's first
                // callback, so the list is not fetched twice.
                if (anoNuevo != anoSeleccionado) {
                    anoSeleccionado = anoNuevo
                    // Without clearing the cache, cargarFacturas would return early and keep
                    // showing the previous year's invoices.
                    facturasCache = null
                    cargarFacturas()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }


    private fun setupRecyclerView() {
        // The three document callbacks pass the tipo strings that generarPDF's when expression
        // matches.
        adapter = FacturasAdapter(
            onFacturaClick = { factura ->
                generarPDF(factura, "factura")
            },
            onDocRexistroClick = { factura ->
                generarPDF(factura, "doc_rexistro")
            },
            onEtiquetasClick = { factura ->
                generarPDF(factura, "etiquetas")
            },
            onPagosClick = { factura ->
                Toast.makeText(
                    this,
                    "Pagos da factura ${factura.factura}",
                    Toast.LENGTH_SHORT
                ).show()
            }
        )

        binding.rvFacturas.layoutManager = LinearLayoutManager(this)
        binding.rvFacturas.adapter = adapter
    }



    private fun cargarFacturas() {
        // A cached list is shown at once with no request. Only a null cache triggers a fetch.
        facturasCache?.let {
            mostrarFacturas(it)
            return
        }

        val token = preferenceManager.getToken()
        // Unlike the report button, a missing token here closes the whole screen.
        if (token.isNullOrEmpty()) {
            Toast.makeText(this, "Sesión non válida", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        mostrarLoading(true)

        lifecycleScope.launch {
            try {
                val desde = "$anoSeleccionado-01-01"
                val hasta = "$anoSeleccionado-12-31"

                val response =
                    RetrofitClient.apiService.getFacturasLista(token, desde, hasta)


                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.success) {
                        // A successful response with null data counts as an empty year and shows
                        // the empty view.
                        val facturas = body.data ?: emptyList()
                        // Only success is cached. After an error the cache stays null, so the next
                        // call retries.
                        facturasCache = facturas
                        mostrarFacturas(facturas)
                    } else {
                        val errorMsg = body?.error ?: "Erro ao cargar facturas"
                        mostrarError(errorMsg)
                    }
                } else {
                    // Shows the HTTP status code, for example "Erro de conexión: 500".
                    mostrarError("Erro de conexión: ${response.code()}")
                }

            } catch (e: Exception) {
                mostrarError("Erro: ${e.message}")
            } finally {
                // This only hides the spinner. Each branch above has already restored the list or
                // the empty view.
                mostrarLoading(false)
            }
        }
    }

    private fun generarPDF(factura: Factura, tipo: String) {
        val token = preferenceManager.getToken()
        if (token.isNullOrEmpty()) {
            Toast.makeText(this, "Sesión non válida", Toast.LENGTH_SHORT).show()
            return
        }

        // No loading indicator is shown here, and the list stays visible while the PDF request
        // runs.
        lifecycleScope.launch {
            try {
                val numfra= factura.numfra
                // An invoice whose numfra is -1 is rejected before any request, even for the types
                // that use only fecha.
                if (numfra == -1) {
                    SnackbarHelper.showError(binding.root, "ID de factura non válido")
                    return@launch
                }

                // The invoice PDF is requested by numfra, while the other two documents use fecha.
                // An unknown tipo gives null, which is reported below as a connection error.
                val response: Response<PdfResponse>? = when (tipo) {
                    "factura" -> RetrofitClient.apiService.getFacturaPdf(token, numfra)
                    "doc_rexistro" -> RetrofitClient.apiService.getDocRexistroPdf(token, factura.fecha)
                    "etiquetas" -> RetrofitClient.apiService.getEtiquetasPdf(token, factura.fecha)
                    else -> null
                }

                if (response != null && response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.success) {

                        val rutaPdf = body.url
                        // The server returns a path relative to its storage, which is appended
                        // after the PDF base URL and "/serverstorage/".
                        val pdfUrlFull = Constantes.getBASE_PDFURL() + "/serverstorage/" + rutaPdf

                        val intent = Intent(this@FacturasListActivity, VisorPDFActivity::class.java).apply {
                            putExtra("pdf_url", pdfUrlFull)
                        }
                        startActivity(intent)
                    } else {
                        val errorMsg = body?.error ?: "Erro ao xerar PDF"
                        SnackbarHelper.showError(binding.root, errorMsg)
                    }
                } else {
                    SnackbarHelper.showError(binding.root, "Erro ao conectar co servidor")
                }

            } catch (e: Exception) {
                SnackbarHelper.showError(binding.root, "Erro: ${e.message}")
            }
        }
    }



    private fun mostrarFacturas(facturas: List<Factura>) {
        if (facturas.isEmpty()) {
            binding.rvFacturas.visibility = View.GONE
            binding.tvEmpty.visibility = View.VISIBLE
        } else {
            binding.tvEmpty.visibility = View.GONE
            binding.rvFacturas.visibility = View.VISIBLE
            // The adapter receives the list only when it is non-empty. An empty year just switches
            // to the empty view.
            adapter.submitList(facturas)
        }
    }

    private fun mostrarError(mensaje: String) {
        // The message appears twice: in a red snackbar and as the text of the empty view.
        Snackbar.make(binding.root, mensaje, Snackbar.LENGTH_SHORT)
            .setBackgroundTint(Color.parseColor("#F44336"))
            .setTextColor(Color.WHITE)
            .show()
        binding.rvFacturas.visibility = View.GONE
        binding.tvEmpty.visibility = View.VISIBLE
        binding.tvEmpty.text = mensaje
    }

    /**
     * Hiding the indicator does not restore the list or the empty view. Callers set those
     * themselves.
     */
    private fun mostrarLoading(mostrar: Boolean) {
        // Showing the indicator hides both content views. Hiding it leaves them untouched.
        binding.progressBar.visibility = if (mostrar) View.VISIBLE else View.GONE
        if (mostrar) {
            binding.rvFacturas.visibility = View.GONE
            binding.tvEmpty.visibility = View.GONE
        }
    }
}
