/*
 * Shows a customer's purchases for one poxa. onCreate reads the poxa id from the launching intent
 * and the customer id from the "DORPoxa" preferences, and closes the screen with a toast if either
 * is missing. Otherwise it wires the RecyclerView adapter and the toolbar, then starts the load.
 * cargarCompras calls the API inside lifecycleScope with the stored token, passes the returned
 * list to ComprasAdapter and shows the summed total. Each failure path (HTTP error, false success
 * flag, null data, exception) only shows a toast.
 */
package com.lanvevio.poxa.ui.activities

import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvevio.poxa.databinding.ActivityMisComprasBinding
import com.lanvevio.poxa.network.RetrofitClient
import com.lanvevio.poxa.ui.adapters.ComprasAdapter
import com.google.gson.Gson
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

class MisComprasActivity : AppCompatActivity() {

    private val client = OkHttpClient()
    private val gson = Gson()
    private lateinit var sharedPreferences: SharedPreferences
    lateinit var binding: ActivityMisComprasBinding
    lateinit var adapter: ComprasAdapter
    /**
     * Stays -1 when the intent has no "id_poxa" extra, which makes onCreate finish early.
     */
    var idPoxa: Int = -1
    private var idCliente: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMisComprasBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sharedPreferences = getSharedPreferences("DORPoxa", MODE_PRIVATE)

        // Obtener ID de la poxa y del cliente
        idPoxa = intent.getIntExtra("id_poxa", -1)
        idCliente = sharedPreferences.getInt("userId", -1)

        // Both reads default to -1, so this catches a missing extra or no stored user. The return
        // stops setup before the lateinit adapter and the toolbar are touched.
        if (idPoxa == -1 || idCliente == -1) {
            Toast.makeText(this, "Error al cargar compras", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // The adapter must exist before cargarCompras runs, because the coroutine submits the
        // result into it.
        adapter = ComprasAdapter()
        binding.rvCompras.layoutManager = LinearLayoutManager(this)
        binding.rvCompras.adapter = adapter

        setupToolbar()
        cargarCompras()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = "Compras do dia"

        // Cambiar color del botón de retroceso a blanco
        binding.toolbar.navigationIcon?.setColorFilter(
            Color.WHITE, PorterDuff.Mode.SRC_ATOP
        )
    }

    /**
     * The toolbar's up arrow acts as back; returning true marks the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun setupRecyclerView() {
        binding.rvCompras.layoutManager = LinearLayoutManager(this)

        // Añadir un fondo gris suave para diferenciar visualmente el área
        binding.rvCompras.setBackgroundColor(Color.LTGRAY)  // Color gris claro
    }

    private fun cargarCompras() {
        // Falls back to an empty string when no token is stored, and it is sent unchanged.
        val token = sharedPreferences.getString("token", "") ?: ""

        // lifecycleScope runs on the main thread and is cancelled when the activity is destroyed,
        // so the view updates below need no thread switch.
        lifecycleScope.launch {
            try {
                val response = RetrofitClient.apiService.getMisCompras(token, idPoxa)

                if (response.isSuccessful) {
                    val body = response.body()

                    // A null body also fails this check and reaches the else branch, which shows
                    // "Error desconocido" when there is no error text.
                    if (body?.success == true) {
                        val compras = body.data
                        if (compras != null) {
                            adapter.submitList(compras)

                            // Calcular el total dinámicamente
                            val total = compras.sumOf { it.total }
                            binding.tvTotal.text = "Total: %.2f €".format(total) // Formato para mostrar dos decimales
                        } else {
                            Toast.makeText(
                                this@MisComprasActivity,
                                "No hay datos disponibles",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        Toast.makeText(
                            this@MisComprasActivity,
                            body?.error ?: "Error desconocido",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    // Non-2xx responses report only the HTTP status code.
                    Toast.makeText(
                        this@MisComprasActivity,
                        "Error de conexión: ${response.code()}",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            } catch (e: Exception) {
                // Any thrown exception, such as a network failure, ends here; the list keeps
                // whatever it showed before.
                Toast.makeText(
                    this@MisComprasActivity,
                    "Error: ${e.message}",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
