/*
 * Loads the list of sale lots for the stored session token and shows it in a list, or shows a
 * message in its place. onCreate inflates the binding and creates the preference manager before
 * the toolbar, list and loading steps, since each of them reads those fields. The request runs in
 * a coroutine: a progress bar shows while it runs, then the outcome either fills the list or
 * writes an empty or error message into tvEmpty.
 */
package com.lanvevio.poxa.ui.activities

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvevio.poxa.databinding.ActivityLotesVendaBinding
import com.lanvevio.poxa.network.RetrofitClient
import com.lanvevio.poxa.ui.adapters.LotesVendaAdapter
import com.lanvevio.poxa.utils.PreferenceManager
import com.example.dorpoxa.network.models.Lote
import kotlinx.coroutines.launch

class LotesVendaActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLotesVendaBinding
    private lateinit var preferenceManager: PreferenceManager
    private lateinit var adapter: LotesVendaAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLotesVendaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        preferenceManager = PreferenceManager(this)

        setupToolbar()
        setupRecyclerView()
        cargarLotes()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Cambiar color de flecha a blanco
        binding.toolbar.navigationIcon?.setColorFilter(
            Color.WHITE,
            PorterDuff.Mode.SRC_ATOP
        )

        // Navigation closes this screen with finish rather than going to a parent activity.
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    private fun setupRecyclerView() {
        binding.rvLotes.layoutManager = LinearLayoutManager(this)
    }

    private fun cargarLotes() {
        val token = preferenceManager.getToken()
        // A null or empty token ends the screen before any request is sent or the progress bar is
        // shown.
        if (token.isNullOrEmpty()) {
            Toast.makeText(this, "Sesión non válida", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        mostrarLoading(true)

        // lifecycleScope cancels this coroutine when the activity is destroyed, so a late response
        // does not reach the views.
        lifecycleScope.launch {
            try {
                val response = RetrofitClient.apiService.getLotesVenda(token)

                if (response.isSuccessful) {
                    val body = response.body()
                    // HTTP success alone is not enough: a null body or a false success flag is
                    // treated as an error, using the body's error text when present.
                    if (body != null && body.success) {
                        // Null data counts as an empty list, which shows the no-lots message
                        // instead of an error.
                        val lotes = body.data ?: emptyList()
                        mostrarLotes(lotes)
                    } else {
                        val error = body?.error ?: "Erro ao cargar lotes"
                        mostrarError(error)
                    }
                } else {
                    mostrarError("Erro na conexión co servidor")
                }
            } catch (e: Exception) {
                mostrarError("Erro de rede: ${e.message}")
            } finally {
                mostrarLoading(false)
            }
        }
    }

    private fun mostrarLotes(lotes: List<Lote>) {
        if (lotes.isEmpty()) {
            binding.rvLotes.visibility = View.GONE
            binding.tvEmpty.visibility = View.VISIBLE
            binding.tvEmpty.text = "Non hai lotes dispoñibles hoxe"
        } else {
            binding.tvEmpty.visibility = View.GONE
            binding.rvLotes.visibility = View.VISIBLE

            // A new adapter is built on every load; tapping a lot only shows a toast naming its
            // lote value.
            adapter = LotesVendaAdapter(lotes) { lote ->
                Toast.makeText(this, "Lote ${lote.lote} seleccionado", Toast.LENGTH_SHORT).show()
            }
            binding.rvLotes.adapter = adapter
        }
    }

    /**
     * The message is shown twice: as a long toast and as text in place of the list.
     */
    private fun mostrarError(mensaje: String) {
        Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show()
        binding.rvLotes.visibility = View.GONE
        binding.tvEmpty.visibility = View.VISIBLE
        binding.tvEmpty.text = mensaje
    }

    /**
     * When hiding, the list and message keep the visibility that mostrarLotes or mostrarError just
     * set, because the finally block calls this after them.
     */
    private fun mostrarLoading(mostrar: Boolean) {
        binding.progressBar.visibility = if (mostrar) View.VISIBLE else View.GONE
        binding.rvLotes.visibility = if (mostrar) View.GONE else binding.rvLotes.visibility
        binding.tvEmpty.visibility = if (mostrar) View.GONE else binding.tvEmpty.visibility
    }
}
