/*
 * Loads the company's contact details from the API, shows them, and also keeps a notification
 * switch that is saved locally. onCreate sets up the toolbar, then loads the contact data, then
 * attaches the click listeners, then restores the preferences. The load reads the saved token,
 * makes the request in a lifecycleScope coroutine, fills the text views and caches the result
 * through PreferenceManager. Each contact click listener reads its view's current text to build a
 * WhatsApp, mailto or web intent, and request errors appear as a red Snackbar.
 */
package com.lanvevio.poxa.ui.activities

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.lanvevio.poxa.databinding.ActivityPreferenciasBinding
import com.lanvevio.poxa.network.RetrofitClient
import com.lanvevio.poxa.utils.PreferenceManager
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch

/**
 * Activity de preferencias y datos de contacto de la empresa
 */
class PreferenciasActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPreferenciasBinding
    private lateinit var preferenceManager: PreferenceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPreferenciasBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both cargarDatosContacto and cargarPreferencias read from preferenceManager, so it has
        // to be created before either of them runs.
        preferenceManager = PreferenceManager(this)

        setupToolbar()
        cargarDatosContacto()
        setupListeners()
        cargarPreferencias()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Tints the up arrow white with SRC_ATOP, which keeps the icon's shape and replaces only
        // its color.
        binding.toolbar.navigationIcon?.setColorFilter(
            Color.WHITE,
            PorterDuff.Mode.SRC_ATOP
        )
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    /**
     * Obtiene los datos de contacto de la empresa usando el token guardado.
     */
    private fun cargarDatosContacto() {
        val token = preferenceManager.getToken()

        // A null or empty token shows the error and finishes the activity, and the return skips
        // the request. onCreate still goes on to run setupListeners and cargarPreferencias after
        // this.
        if (token.isNullOrEmpty()) {
            mostrarErrorTemporal("Sesión non válida")
            finish()
            return
        }

        mostrarLoading(true)

        // lifecycleScope cancels this coroutine when the activity is destroyed, so no view writes
        // happen after that.
        lifecycleScope.launch {
            try {
                val response = RetrofitClient.apiService.getEmpresaContacto(token)

                if (response.isSuccessful) {
                    val apiResponse = response.body()

                    // Comparing with == true treats a null body or a null flag as a failure, which
                    // shows the API's error text or the fallback message.
                    if (apiResponse?.success == true) {
                        val contacto = apiResponse.data

                        // Mostrar datos de la empresa
                        binding.tvEmpresaNombre.text = contacto.nombre
                        binding.tvEmpresaCif.text = contacto.cif
                        binding.tvTelefono.text = contacto.telefono.toString()
                        binding.tvEmail.text = contacto.email.toString()
                        binding.tvWeb.text = contacto.web.toString()

                        // Guardar en preferencias
                        preferenceManager.saveEmpresaContacto(contacto)

                    } else {
                        mostrarErrorTemporal(apiResponse?.error ?: "Erro ao cargar datos")
                    }
                } else {
                    // Used for HTTP responses that are not successful, where the body is not read.
                    mostrarErrorTemporal("Erro de conexión")
                }

            } catch (e: Exception) {
                // Covers network and parsing exceptions. A null message shows up as the text
                // "null" in the template.
                mostrarErrorTemporal("Erro: ${e.message}")
            } finally {
                // Runs after success, an API error or an exception, so the loading state is always
                // turned off.
                mostrarLoading(false)
            }
        }
    }

    private fun setupListeners() {
        // Click en teléfono para abrir WhatsApp
        binding.tvTelefono.setOnClickListener {
            val telefono = binding.tvTelefono.text.toString().replace("📞 ", "")
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$telefono"))
            startActivity(intent)
        }

        // Click en email para enviar
        binding.tvEmail.setOnClickListener {
            val email = binding.tvEmail.text.toString().replace("✉️ ", "")
            // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle email.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
            startActivity(intent)
        }

        // Click en web para abrir
        binding.tvWeb.setOnClickListener {
            val web = binding.tvWeb.text.toString().replace("🌐 ", "")
            // The text is parsed as it is, so the link only has a scheme if the stored web value
            // includes one.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(web))
            startActivity(intent)
        }
    }

    private fun cargarPreferencias() {
        val notificacionesActivas = preferenceManager.getNotificaciones()
        // The saved value is set before the listener is attached, so restoring it does not save it
        // again or show a Toast.
        binding.switchNotificaciones.isChecked = notificacionesActivas

        binding.switchNotificaciones.setOnCheckedChangeListener { _, isChecked ->
            preferenceManager.saveNotificaciones(isChecked)
            Toast.makeText(
                this,
                if (isChecked) "Notificacións activadas" else "Notificacións desactivadas",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun mostrarLoading(mostrar: Boolean) {
        // Implementar indicador de carga si es necesario
    }

    private fun mostrarErrorTemporal(mensaje: String) {
        Snackbar.make(binding.root, mensaje, Snackbar.LENGTH_SHORT)
            .setBackgroundTint(Color.parseColor("#F44336"))
            .setTextColor(Color.WHITE)
            .show()
    }
}
