/*
 * Loads the lots for the PoxaResumen passed in the "poxa" extra, lets the user set a preliminary
 * price on them, and posts those prices to the server. onCreate checks the extra and the stored
 * user id first, then builds the list and toolbar and starts the fetch. Fetched lots go into
 * PreviaAdapter, which keeps the edited prices; the single-price button writes into the adapter,
 * and saving reads the adapter back. Both network calls run in lifecycleScope and report every
 * failure with a Toast.
 */
package com.lanvevio.poxa.ui.activities

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvevio.poxa.databinding.ActivityPoxaPreviaBinding
import com.lanvevio.poxa.network.RetrofitClient
import com.lanvevio.poxa.network.models.GuardarPreviaRequest
import com.lanvevio.poxa.network.models.LotePrevia
import com.lanvevio.poxa.network.models.PoxaResumen
import com.lanvevio.poxa.network.models.PreviaItem
import com.lanvevio.poxa.ui.adapters.PreviaAdapter
import com.google.gson.Gson
import kotlinx.coroutines.launch

class PoxaPreviaActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPoxaPreviaBinding
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var adapter: PreviaAdapter

    private var poxa: PoxaResumen? = null
    private val gson = Gson()
    /**
     * Each id starts at -1, and -1 is also the default when the preference or extra is absent, so
     * -1 means "not found".
     */
    private var idCliente = -1
    private var idPoxa = -1
    private var nemp = -1
    private var lotes = listOf<LotePrevia>()

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPoxaPreviaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sharedPreferences = getSharedPreferences("DORPoxa", Context.MODE_PRIVATE)

        // From API 33 the typed getParcelableExtra overload is used; older devices take the
        // untyped call that the @Suppress above covers.
        poxa = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("poxa", PoxaResumen::class.java)
        } else {
            intent.getParcelableExtra("poxa")
        }
        idCliente = sharedPreferences.getInt("userId", -1)
        idPoxa = poxa?.id ?: -1
        nemp = sharedPreferences.getInt("eid", -1)

        // Returning here skips all setup, so the lateinit adapter is never initialised and no
        // button listeners are attached on this path.
        if (poxa == null || idCliente == -1 || idPoxa == -1) {
            Toast.makeText(this, "Error al cargar la puja", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // setupRecyclerView must come before cargarLotes and the listeners, because both reach the
        // adapter.
        setupRecyclerView()
        setupToolbar()
        cargarLotes()

        binding.btnAplicarPrezoUnico.setOnClickListener {
            val prezoTexto = binding.etPrezoUnico.text.toString()
            if (prezoTexto.isNotEmpty()) {
                val prezo = prezoTexto.toDoubleOrNull()
                if (prezo != null) {
                    adapter.aplicarPrecioUnico(prezo)
                } else {
                    Toast.makeText(this, "Introduce un prezo válido", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, "Introduce un prezo", Toast.LENGTH_SHORT).show()
            }
        }

        binding.btnGuardar.setOnClickListener {
            guardarPrevias()
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = "Poxa Previa"

        // Icono de navegación en blanco
        binding.toolbar.navigationIcon?.setColorFilter(Color.WHITE,
            PorterDuff.Mode.SRC_ATOP)
    }

    private fun setupRecyclerView() {
        // The callback does nothing, so prices stay inside the adapter until guardarPrevias reads
        // them with getLotes.
        adapter = PreviaAdapter { lote, precio ->
            // Callback opcional cuando cambia el precio
        }

        binding.rvLotesPrevia.apply {
            layoutManager = LinearLayoutManager(this@PoxaPreviaActivity)
            adapter = this@PoxaPreviaActivity.adapter
        }
    }

    private fun cargarLotes() {
        // A missing token is sent as an empty string rather than stopping the request.
        val token = sharedPreferences.getString("token", "") ?: ""

        lifecycleScope.launch {
            try {
                val response = RetrofitClient.apiService.getPrevias(
                    token = token,
                    idPoxa = idPoxa
                )

                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.success) {
                        // A successful response with null data leaves the list as it was and shows
                        // no message.
                        body.data?.let { lotes -> adapter.submitList(lotes) }
                    } else {
                        // The server's own error text is preferred, with a generic message when
                        // the body is null or has no error.
                        val mensajeError = body?.error ?: "Error al cargar lotes"
                        Toast.makeText(this@PoxaPreviaActivity, mensajeError, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this@PoxaPreviaActivity, "Error de conexión: ${response.code()}", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@PoxaPreviaActivity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun guardarPrevias() {
        // Only lots whose tienePrevia flag is set are sent. This local shadows the lotes field.
        val lotes = adapter.getLotes().filter { it.tienePrevia }

        if (lotes.isEmpty()) {
            Toast.makeText(this, "No hay previas para guardar", Toast.LENGTH_SHORT).show()
            return
        }

        val token = sharedPreferences.getString("token", "") ?: ""

        // Each lot maps to a PreviaItem carrying its lot number, price and item id.
        val lotesPrevios = lotes.map { lote ->
            PreviaItem(
                lot = lote.intLote,
                prezo = lote.precio,
                id_item = lote.intItem
            )
        }

        val request = GuardarPreviaRequest(
            token = token,
            idPoxa = idPoxa,
            previas = lotesPrevios
        )

        lifecycleScope.launch {
            try {
                val response = RetrofitClient.apiService.guardarPrevias(request)

                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.success) {
                        Toast.makeText(this@PoxaPreviaActivity, "Previas guardadas", Toast.LENGTH_SHORT).show()
                        // The screen closes only after a confirmed save. Every failure path keeps
                        // it open with the edits in place, so the user can press save again.
                        finish()
                    } else {
                        val mensajeError = body?.error ?: "Error"
                        Toast.makeText(this@PoxaPreviaActivity, mensajeError, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this@PoxaPreviaActivity, "Error de conexión", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@PoxaPreviaActivity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation acts like back, closing the screen without saving.
        onBackPressed()
        return true
    }
}
