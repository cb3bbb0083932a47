/*
 * Shows a dashboard with company and client names and CIFs read from the "DORPoxa" preferences, a
 * ticking clock, and buttons that open other screens. Session validity is checked through
 * PreferenceManager in onCreate, before each navigation and on every onResume. A failed check
 * calls logout, which restarts LoginActivity as a fresh task. The menu logout instead wipes the
 * "DORPoxa" preferences directly. preferenceManager is assigned in onCreate, which runs before
 * onResume or any click can use it.
 */
package com.lanvevio.poxa.ui.activities

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.lanvevio.poxa.R
import com.lanvevio.poxa.databinding.ActivityDashboardBinding
import com.lanvevio.poxa.utils.PreferenceManager
import com.google.android.material.snackbar.Snackbar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DashboardActivity : AppCompatActivity() {
    private lateinit var binding: ActivityDashboardBinding
    /**
     * Opened in onCreate and read for the four labels; cerrarSesion clears every key in it.
     */
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Assigned in onCreate after the clock starts and before the first token check; every later
     * token check depends on it.
     */
    private lateinit var preferenceManager: PreferenceManager
    private lateinit var toolbar: Toolbar
    private lateinit var tvEmpresaCif: TextView
    private lateinit var tvEmpresaNombre: TextView
    private lateinit var tvClienteCif: TextView
    private lateinit var tvClienteNombre: TextView
    private lateinit var tvFechaHora: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Configurar toolbar primero
        toolbar = binding.toolbar
        // Making the toolbar the action bar lets the menu inflated in onCreateOptionsMenu appear
        // on it.
        setSupportActionBar(toolbar)
        supportActionBar?.title = "DOR@Poxas"

        // Inicializar TextViews de la empresa, el cliente y la fecha
        tvEmpresaNombre = findViewById(R.id.tvEmpresaNombre)
        tvEmpresaCif = findViewById(R.id.tvEmpresaCif)
        tvClienteNombre = findViewById(R.id.tvClienteNombre)
        tvClienteCif = findViewById(R.id.tvClienteCif)
        tvFechaHora = findViewById(R.id.tvFechaHora)

        // Obtener y mostrar datos de la empresa y cliente
        sharedPreferences = getSharedPreferences("DORPoxa", MODE_PRIVATE)
        // Each read falls back to its placeholder text when the key is absent, so a cleared file
        // shows the placeholders.
        val empresaNombre = sharedPreferences.getString("empresaNombre", "Nombre Empresa")
        val empresaCif = sharedPreferences.getString("empresaCif", "CIF Empresa")
        val clienteNombre = sharedPreferences.getString("clienteNombre", "Nombre Cliente")
        val clienteCif = sharedPreferences.getString("clienteCif", "CIF Cliente")

        tvEmpresaNombre.text = empresaNombre
        tvEmpresaCif.text = empresaCif
        tvClienteNombre.text = clienteNombre
        tvClienteCif.text = clienteCif

        // Iniciar el reloj usando corrutinas
        lifecycleScope.launch {
            while (true) {
                val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
                val currentDateTime = sdf.format(Date())
                tvFechaHora.text = currentDateTime
                // delay suspends rather than blocks; formatting time adds to each pause, so
                // updates come roughly once per second.
                delay(1000) // Esperar 1 segundo
            }
        }

        // Inicializar PreferenceManager
        preferenceManager = PreferenceManager(this)

        // Verificar token
        if (!preferenceManager.isTokenValid()) {
            logout()
            return
        }

        setupButtons()
    }

    /**
     * CLEAR_TASK together with NEW_TASK empties the back stack, so Back from LoginActivity cannot
     * return here.
     */
    private fun logout() {
        preferenceManager.logout()
        val intent = Intent(this, LoginActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
        finish()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = "DOR@Poxas"
    }



    /**
     * Each button passes a string key that navigateToActivity maps to a target class.
     */
    private fun setupButtons() {
        // Configurar click listeners para los botones
        findViewById<Button>(R.id.btnLotesVenta).setOnClickListener {
            navigateToActivity("LotesVentaActivity")
        }

        findViewById<Button>(R.id.btnPujasOnline).setOnClickListener {
            navigateToActivity("PoxaListActivity")
        }

        findViewById<Button>(R.id.btnFacturas).setOnClickListener {
            navigateToActivity("FacturasListActivity")
        }

        findViewById<Button>(R.id.btnEstadoPagos).setOnClickListener {
            navigateToActivity("PagosListActivity")
        }

        findViewById<Button>(R.id.btnEstadisticas).setOnClickListener {
            navigateToActivity("EstadisticasActivity")
        }

        findViewById<Button>(R.id.btnPreferencias).setOnClickListener {
            navigateToActivity("PreferenciasActivity")
        }
    }

    /**
     * The token is checked again at click time because it may lapse while the dashboard stays
     * open.
     */
    private fun navigateToActivity(activityName: String) {
        if (!preferenceManager.isTokenValid()) {
            logout()
            return
        }

        // A name not listed hits else and returns without navigating; for example
        // "LotesVentaActivity" opens LotesVendaActivity.
        val intent = when (activityName) {

            "FacturasListActivity" -> Intent(this, FacturasListActivity::class.java)
            "PoxaListActivity" -> Intent(this, PoxaListActivity::class.java)
            "PagosListActivity" -> Intent(this, PagosListActivity::class.java)
            "LotesVentaActivity" -> Intent(this, LotesVendaActivity::class.java)
            "PreferenciasActivity" -> Intent(this, PreferenciasActivity::class.java)
            "EstadisticasActivity" -> Intent(this, EstadisticasActivity::class.java)
            else -> return
        }
        startActivity(intent)
    }

    /**
     * Returning true makes the inflated menu visible.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_poxa_list, menu)
        return true
    }

    /**
     * Only action_logout is handled here; any other item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_logout -> {
                cerrarSesion()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Unlike logout, this clears the "DORPoxa" file itself and not through PreferenceManager, so a
     * later dashboard shows the placeholder labels.
     */
    private fun cerrarSesion() {
        // Limpiar los datos guardados
        sharedPreferences.edit().clear().apply()

        // Volver a LoginActivity
        val intent = Intent(this, LoginActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
        finish()
    }

    /**
     * Catches a session that expired while another screen was on top; nothing follows the check,
     * so no return is needed.
     */
    override fun onResume() {
        super.onResume()
        if (!preferenceManager.isTokenValid()) {
            logout()
        }
    }

    private fun mostrarErrorTemporal(mensaje: String) {
        Snackbar.make(binding.root, mensaje, Snackbar.LENGTH_SHORT)
            .setBackgroundTint(Color.parseColor("#F44336"))
            .setTextColor(Color.WHITE)
            .show()
    }
}
