/*
 * Shows the signed-in user's list of poxas fetched from the API, using the user id, token and
 * expiry kept in the "DORPoxa" preferences. The session expiry is checked in onCreate, in onResume
 * and before every load, and an expired session clears the preferences and returns to login. Each
 * load runs in a lifecycle coroutine and adds two values to every item: the seconds left until it
 * starts and whether a previa is allowed. The list then goes to the adapter. Swipe-to-refresh and
 * an OK result from the detail screen both trigger a reload.
 */
package com.lanvevio.poxa.ui.activities

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvevio.poxa.databinding.ActivityPoxaListBinding
import com.lanvevio.poxa.network.RetrofitClient
import com.lanvevio.poxa.network.models.PoxaResumen
import com.lanvevio.poxa.ui.adapters.PoxaAdapter
import com.lanvevio.poxa.utils.Constantes
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

class PoxaListActivity : AppCompatActivity() {
    
    private lateinit var binding: ActivityPoxaListBinding
    private lateinit var adapter: PoxaAdapter
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * -1 marks that no user id is stored, and onCreate sends the user to login in that case.
     */
    private var userid: Int = -1
    private var token: String = ""

    companion object {
        /**
         * Lets onActivityResult tell results that come back from the detail screen.
         */
        private const val REQUEST_CODE_POXA_DETAIL = 1001
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPoxaListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        sharedPreferences = getSharedPreferences("DORPoxa", MODE_PRIVATE)
        userid = sharedPreferences.getInt("userId", -1)
        token = sharedPreferences.getString("token", "") ?: ""
        
        // The expiry check runs first, so an expired session wipes the preferences. A missing id
        // or token only redirects to login and leaves the stored data in place.
        if (!isTokenValid()) {
            logout()
            return
        }
        
        if (userid == -1 || token.isEmpty()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }
        
        // setupRecyclerView must run before cargarPoxas, because the load calls submitList on the
        // lateinit adapter.
        setupToolbar()
        setupRecyclerView()
        setupSwipeRefresh()
        cargarPoxas()
    }
    
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = "Poxas Diarias"
        binding.toolbar.navigationIcon?.setColorFilter(
            Color.WHITE, PorterDuff.Mode.SRC_ATOP
        )
    }
    
    override fun onResume() {
        super.onResume()
        // Time can pass while the screen is in the background, so expiry is checked again here.
        // The list is not reloaded.
        if (!isTokenValid()) {
            logout()
        }
    }
    
    private fun setupRecyclerView() {
        // Participar opens the detail screen for a result, so the list can reload when it returns
        // OK. Previa opens without expecting a result.
        adapter = PoxaAdapter(
            onParticiparClick = { poxa ->
                val intent = Intent(this, PoxaDetailActivity::class.java)
                intent.putExtra("poxa", poxa)
                startActivityForResult(intent, REQUEST_CODE_POXA_DETAIL)
            },
            onPreviaClick = { poxa ->
                val intent = Intent(this, PoxaPreviaActivity::class.java)
                intent.putExtra("poxa", poxa)
                startActivity(intent)
            }
        )
        
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }
    
    private fun setupSwipeRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            cargarPoxas()
        }
    }

    /**
     * Returns the whole seconds until the start, never negative. A start 90.5 s ahead gives 90
     * because of integer division. A start that has passed, or any parse error, gives 0.
     */
    private fun calcularTiempoRestante(fecha: String, horaInicio: String): Long {
        return try {
            val fechaTrim = fecha.trim()
            // Si horaInicio incluye fecha (formato "yyyy-MM-dd HH:mm:ss"), quedarse solo con la hora
            val horaInicioTrim = horaInicio.trim()
            // Only the text after the first space is kept, so a value that carries a date still
            // yields the time part.
            val horaSolo = if (horaInicioTrim.contains(" ")) {
                horaInicioTrim.substringAfter(" ")
            } else {
                horaInicioTrim
            }
            val formato = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            // The pattern requires seconds, so a time such as "18:30" throws and is caught, giving
            // 0. Parsing uses the device's default time zone.
            val fechaHoraInicio = formato.parse("$fechaTrim $horaSolo")
            val ahora = Date()
            val diferenciaMilisegundos = fechaHoraInicio.time - ahora.time
            maxOf(0L, diferenciaMilisegundos / 1000) // Convertir a segundos
        } catch (e: Exception) {
            0L
        }
    }
    
    private fun cargarPoxas() {
        if (!isTokenValid()) {
            logout()
            return
        }
        
        lifecycleScope.launch {
            try {
                binding.swipeRefresh.isRefreshing = true
                
                // Reads the token currently stored in preferences rather than the field loaded in
                // onCreate.
                val token = sharedPreferences.getString("token", "") ?: ""
                val response = RetrofitClient.apiService.getPoxas(token)
                
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    if (responseBody?.success == true) {
                        val poxas = responseBody.data?.map { poxa ->
                            val tiempo = calcularTiempoRestante(poxa.fecha, poxa.horaInicio)
                            // A previa needs three things: the poxa allows it, its state is
                            // POXA_STANDBY, and more than 1800 seconds (30 minutes) remain.
                            // Exactly 1800 gives false, and a failed time parse (0) also gives
                            // false.
                            poxa.copy(
                                tiempoRestante = tiempo,
                                puedePrevia = poxa.permitePrevia && poxa.estado == Constantes.POXA_STANDBY && tiempo > 1800
                            )
                        }
                        
                        // When data is null, the current list and the empty-label visibility stay
                        // unchanged.
                        if (poxas != null) {
                            adapter.submitList(poxas)
                            binding.tvEmpty.visibility = if (poxas.isEmpty()) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        }
                    } else {
                        // Handles a null body or success that is not true, using the server's
                        // error text when it has one.
                        val errorMessage = responseBody?.error ?: "Error al cargar poxas"
                        Toast.makeText(this@PoxaListActivity, errorMessage, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(
                        this@PoxaListActivity,
                        "Error de conexión: ${response.code()}",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                // Any exception thrown during the request or mapping is shown as a toast. The
                // finally block stops the refresh spinner on every path.
                Toast.makeText(this@PoxaListActivity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                binding.swipeRefresh.isRefreshing = false
            }
        }
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_POXA_DETAIL && resultCode == RESULT_OK) {
            // Recargar la lista de poxas
            cargarPoxas()
        }
    }

    private fun isTokenValid(): Boolean {
        // A missing expiresAt defaults to 0, so a session with no stored expiry counts as expired.
        val expiresAt = sharedPreferences.getLong("expiresAt", 0)
        return System.currentTimeMillis() < expiresAt
    }
    
    private fun logout() {
        // Limpiar todos los datos de SharedPreferences
        sharedPreferences.edit().clear().apply()
        
        // Redirigir al login y cerrar todas las actividades
        val intent = Intent(this, LoginActivity::class.java)
        // Clearing the task means Back cannot return to this screen after logout.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow acts the same as the system Back action.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
