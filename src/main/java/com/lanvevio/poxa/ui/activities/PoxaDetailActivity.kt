/*
 * Shows one PoxaResumen passed in the launching Intent and keeps it in step with a server over an
 * OkHttp WebSocket, letting an authorised client claim and confirm lots. onCreate checks the
 * stored user id, the Parcelable and the session expiry in the "DORPoxa" preferences. It then
 * builds sounds, toolbar, views and the LotesAdapter before connecting, so everything the message
 * handlers touch already exists when the first frame lands. Gson parses incoming JSON on OkHttp's
 * thread and hands it to procesarMensaje, which switches on "type" on the UI thread and updates
 * labels and estadoActual, the state that decides whether btnPoxar is enabled. Button handlers
 * recheck the token, send "comprar", "confirmar", "cancelar" or "salir" frames, and switch between
 * the main view and the lot list.
 */
package com.lanvevio.poxa.ui.activities

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvevio.poxa.R
import com.lanvevio.poxa.databinding.ActivityPoxaDetailBinding
import com.lanvevio.poxa.network.models.LoteDisponible
import com.lanvevio.poxa.network.models.PoxaResumen
import com.lanvevio.poxa.ui.adapters.LotesAdapter
import com.lanvevio.poxa.utils.Constantes
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.concurrent.TimeUnit

class PoxaDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPoxaDetailBinding
    private lateinit var soundOk: MediaPlayer
    private lateinit var soundErr: MediaPlayer
    private lateinit var soundCampana: MediaPlayer
    /**
     * Becomes true only when all three players were assigned without an exception; onDestroy
     * releases them only then.
     */
    private var isSoundInitialized = false
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var lotesAdapter: LotesAdapter
    private var webSocket: WebSocket? = null
    /**
     * Shared by the single WebSocket opened in connectWebSocket; a handshake that cannot connect
     * within 10 s ends in onFailure.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
    /**
     * Used both ways: it serialises outgoing maps and parses incoming frames into untyped maps,
     * where Gson returns JSON numbers as Double, hence the Number casts and toInt calls
     * throughout.
     */
    private val gson = Gson()

    /**
     * -1 marks a missing user or item id, and onCreate finishes the activity if either stays -1.
     */
    private var idCliente: Int = -1
    private var idPoxa: Int = -1
    private var poxa: PoxaResumen? = null
    /**
     * Read from preferences with 1 as the default, so a user with no stored flag counts as
     * authorised for btnPoxar.
     */
    private var autorizado = 1
    /**
     * Last state number reported by the server; it is compared with Constantes.POXA_INICIADA to
     * enable btnPoxar.
     */
    private var estadoActual = 0
    private var puedeComprar = false
    private var nombreEmpresa: String = ""
    private var cifEmpresa: String = ""
    /**
     * Sold-lot lines, newest first, capped at five by procesarLoteVendido.
     */
    private val ultimasVentas = mutableListOf<String>()
    private val mainHandler = Handler(Looper.getMainLooper())

    private val TAG = "PoxaDetailActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPoxaDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sharedPreferences = getSharedPreferences("DORPoxa", MODE_PRIVATE)
        // API 33 added the typed getParcelableExtra; older versions need the deprecated untyped
        // call.
        poxa = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("poxa", PoxaResumen::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("poxa")
        }

        // Runs before validation, so the stored company name and CIF show even if the activity
        // then finishes.
        cargarDatosEmpresaDesdeToken()
        idCliente = sharedPreferences.getInt("userId", -1)
        idPoxa = poxa?.id ?: -1
        autorizado = sharedPreferences.getInt("autorizado", 1)

        // A null Parcelable also leaves idPoxa at -1. In every failing case nothing else is set
        // up, so onDestroy later finds no sounds and no socket.
        if (poxa == null || idCliente == -1 || idPoxa == -1) {
            Toast.makeText(this, "Error ao cargar a poxa", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        if (!isTokenValid()) {
            logout()
            return
        }

        // connectWebSocket goes last because message handlers use the sounds, the views and
        // lotesAdapter, which must already exist.
        initSounds()
        setupToolbar()
        setupUI()
        setupAdapters()
        connectWebSocket()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = "Poxas Diarias"
        // SRC_ATOP keeps the arrow's shape but paints it white.
        binding.toolbar.navigationIcon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Missing keys give empty labels; cargarDatosIniciales later overwrites both with server
     * values.
     */
    private fun cargarDatosEmpresaDesdeToken() {
        sharedPreferences = getSharedPreferences("DORPoxa", MODE_PRIVATE)
        val nombre = sharedPreferences.getString("empresaNombre", "")
        val cif = sharedPreferences.getString("empresaCif", "")
        binding.tvNombreEmpresa.text = nombre
        binding.tvCifEmpresa.text = cif
    }

    /**
     * expiresAt is read as epoch milliseconds. A missing key reads 0, so a session with no stored
     * expiry always counts as expired.
     */
    private fun isTokenValid(): Boolean {
        val expiresAt = sharedPreferences.getLong("expiresAt", 0)
        return System.currentTimeMillis() < expiresAt
    }

    /**
     * Clears every key in the preferences file, including token and userId, before returning to
     * LoginActivity.
     */
    private fun logout() {
        sharedPreferences.edit().clear().apply()
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    private fun initSounds() {
        try {
            soundOk = MediaPlayer.create(this, R.raw.soundok)
            soundErr = MediaPlayer.create(this, R.raw.sounderr)
            soundCampana = MediaPlayer.create(this, R.raw.campana)
            isSoundInitialized = true
        } catch (e: Exception) {
            Log.e(TAG, "Error al inicializar sonidos", e)
            Toast.makeText(this, "Error al cargar sonidos", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * If initSounds failed, the lateinit access throws UninitializedPropertyAccessException, which
     * the catch only logs, so the user hears nothing. A playing player must be stopped and
     * prepared again before MediaPlayer allows another start.
     */
    private fun playSound(success: Boolean) {
        try {
            val player = if (success) soundOk else soundErr
            if (player.isPlaying) {
                player.stop()
                player.prepare()
            }
            player.start()
        } catch (e: Exception) {
            Log.e("SOUND", "Error sonido", e)
        }
    }

    /**
     * Same restart rule as playSound, for the sound played when the countdown reaches zero.
     */
    private fun playCampana() {
        try {
            if (soundCampana.isPlaying) {
                soundCampana.stop()
                soundCampana.prepare()
            }
            soundCampana.start()
        } catch (e: Exception) {
            Log.e("SOUND", "Error con campana", e)
        }
    }

    /**
     * Values here come from the Parcelable and server messages replace them; with precioSalida
     * 12.5 the label reads "12.50", with the default locale's decimal separator. btnPoxar stays
     * disabled until a message sets estadoActual.
     */
    private fun setupUI() {
        supportActionBar?.title = "Poxa #${poxa?.id}"
        binding.tvPrecioActual.text = "%.2f".format(poxa?.precioSalida ?: 0.0)
        binding.tvTipoPoxa.text = "Tipo Poxa: ${poxa?.descripcionTipo ?: "-"}"
        binding.tvEspecies.text = "Especies: ${poxa?.especies ?: "-"}"
        binding.tvKgs.text = "Kgs: %.2f".format(poxa?.kilos ?: 0.0)
        binding.tvLotes.text = "Lotes: --"
        binding.tvClientes.text = "👥: 0"
        binding.btnSair.setOnClickListener { salir() }
        binding.btnPoxar.setOnClickListener { poxar() }
        binding.btnComprar.setOnClickListener { comprar() }
        binding.btnCancelar.setOnClickListener { cancelarCompra() }
        binding.btnPoxar.isEnabled = false
    }

    private fun setupAdapters() {
        // The adapter records the toggle itself first, then the counter hook runs.
        lotesAdapter = LotesAdapter { lote, selected ->
            lotesAdapter.updateSelection(lote, selected)
            actualizarContadorSeleccionados()
        }
        binding.rvLotes.layoutManager = LinearLayoutManager(this)
        binding.rvLotes.adapter = lotesAdapter
    }

    private fun connectWebSocket() {
        val token = sharedPreferences.getString("token", "") ?: ""
        // Identity and token travel as query parameters; a missing token becomes an empty string.
        val wsUrl = "${Constantes.getWS_URL()}?id_cliente=$idCliente&id_poxa=$idPoxa&token=$token"

        if (!isTokenValid()) {
            logout()
            return
        }

        val request = Request.Builder().url(wsUrl).build()

        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            // Listener callbacks run on an OkHttp thread, so view changes go through
            // runOnUiThread, while send can be called directly because OkHttp queues outgoing
            // frames.
            override fun onOpen(webSocket: WebSocket, response: Response) {
                runOnUiThread {
                    binding.tvInfoClientes.text = "Conectado al servidor"
                }
                val joinMessage = mapOf(
                    "type" to "unirse",
                    "id_cliente" to idCliente,
                    "id_poxa" to idPoxa
                )
                webSocket.send(gson.toJson(joinMessage))
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                try {
                    // Malformed JSON or a non-object frame throws and is only logged; the screen
                    // keeps its last state.
                    val message = gson.fromJson(text, Map::class.java) as Map<String, Any>
                    procesarMensaje(message)
                } catch (e: Exception) {
                    Log.e("WebSocket", "Error parsing message", e)
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Log.e("WebSocket", "Error: ${t.message}")
                runOnUiThread {
                    // The match is case-sensitive on the throwable's message: text containing
                    // "Token" or "expir" logs out, and any other failure closes only this screen.
                    if (t.message?.contains("Token") == true || t.message?.contains("expir") == true) {
                        Toast.makeText(this@PoxaDetailActivity, "Sesión expirada. Vuelve a iniciar sesión.", Toast.LENGTH_LONG).show()
                        logout()
                    } else {
                        Toast.makeText(this@PoxaDetailActivity, "Servidor non dispoñible", Toast.LENGTH_LONG).show()
                        finish()
                    }
                }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {}
        })
    }

    private fun procesarMensaje(message: Map<String, Any>) {
        // A frame without a string type is dropped. A missing data object becomes an empty map, so
        // the update helpers leave their labels alone. A list under data also becomes empty here,
        // which is why the "lotes" case reads message["data"] again.
        val type = message["type"] as? String ?: return
        val data = message["data"] as? Map<String, Any> ?: emptyMap()
        val mensaje = message["message"] as? String ?: ""

        // Fields are extracted on the socket thread; only the view work is posted to the UI
        // thread.
        runOnUiThread {
            when (type) {
                "datosini" -> cargarDatosIniciales(data, mensaje)
                "standby" -> {
                    actualizarTemporizador(data)
                    actualizarClientes(data)
                    actualizarEstadoBotonPoxar()
                }
                "iniciada" -> {
                    binding.tvEstadoPuja.text = mensaje
                    actualizarPrecio(data)
                    actualizarDatosPuja(data)
                    actualizarEstadoBotonPoxar()
                }
                "precio" -> {
                    actualizarPrecio(data)
                    actualizarClientes(data)
                    actualizarEstadoBotonPoxar()
                }
                "rematada" -> {
                    // Hides the purchase views, reports RESULT_OK to the caller and clears any lot
                    // selection through mostrarVistaPrincipal before the delayed finish.
                    binding.tvEstadoPuja.text = mensaje
                    binding.btnPoxar.isEnabled = false
                    binding.btnPoxar.visibility = View.VISIBLE
                    binding.btnSair.visibility = View.VISIBLE
                    binding.layoutBotonesCompra.visibility = View.GONE
                    binding.layoutLotes.visibility = View.GONE
                    setResult(RESULT_OK)

                    mostrarVistaPrincipal()

                    // Cierra la actividad después de 2 segundos
                    Handler(Looper.getMainLooper()).postDelayed({
                        finish()
                    }, 2000)
                }
                "detida" -> {
                    binding.tvEstadoPuja.text = mensaje
                    // Only provisional: actualizarDatosPuja may change estadoActual, and
                    // actualizarEstadoBotonPoxar then sets the final enabled state.
                    binding.btnPoxar.isEnabled = false
                    actualizarDatosPuja(data)
                    actualizarEstadoBotonPoxar()
                }
                "reanudar" -> {
                    binding.tvEstadoPuja.text = mensaje
                    binding.btnPoxar.visibility = View.VISIBLE
                    binding.btnSair.visibility = View.VISIBLE
                    binding.layoutBotonesCompra.visibility = View.GONE
                    binding.layoutLotes.visibility = View.GONE
                    actualizarPrecio(data)
                    actualizarDatosPuja(data)
                    // As in detida, the state just read and the stored flag decide the button.
                    actualizarEstadoBotonPoxar()
                    mostrarVistaPrincipal()
                }
                "lotes" -> {
                    @Suppress("UNCHECKED_CAST")
                    val lotesJson = message["data"] as? List<Map<String, Any>>
                    // An empty or non-list payload leaves whatever list the adapter already shows.
                    if (lotesJson != null && lotesJson.isNotEmpty()) {
                        mostrarLotes(lotesJson)
                    } else {
                        Log.e("LOTES", "❌ No hay lotes")
                    }
                }
                "loteventa" -> procesarLoteVendido(message, data)
                "conexion" -> {
                    binding.tvInfoClientes.text = mensaje
                    actualizarClientes(data)
                }
                "desconexion" -> {
                    binding.tvInfoClientes.text = mensaje
                    actualizarClientes(data)
                }
                "error" -> {
                    binding.tvEstadoPuja.text = "Error: $mensaje"
                }
            }
        }
    }

    /**
     * Switches to lot selection by hiding the main information and buttons and showing the lot
     * list with the buy and cancel buttons.
     */
    private fun mostrarVistaLotes() {
        binding.layoutVistaPrincipal.visibility = View.GONE
        binding.layoutLotes.visibility = View.VISIBLE
        binding.layoutBotonesPrincipales.visibility = View.GONE
        binding.layoutBotonesCompra.visibility = View.VISIBLE
    }

    /**
     * The reverse of mostrarVistaLotes. It also clears selections, so the list starts unselected
     * the next time it opens.
     */
    private fun mostrarVistaPrincipal() {
        binding.layoutVistaPrincipal.visibility = View.VISIBLE
        binding.layoutLotes.visibility = View.GONE
        binding.layoutBotonesPrincipales.visibility = View.VISIBLE
        binding.layoutBotonesCompra.visibility = View.GONE
        lotesAdapter.clearSelections()
    }

    /**
     * Rows without a numeric INTITEM are skipped and other fields get defaults. DOBKGS is parsed
     * only when it arrives as a string: "12.40" gives 12.4, while a JSON number or unparsable text
     * gives 0.0. The new list replaces the adapter's contents.
     */
    private fun mostrarLotes(lotesList: List<Map<String, Any>>) {
        val lotes = mutableListOf<LoteDisponible>()

        for (item in lotesList) {
            try {
                val intItem = (item["INTITEM"] as? Number)?.toInt() ?: continue
                val intLote = (item["INTLOTE"] as? Number)?.toInt() ?: 0
                val kgs = (item["DOBKGS"] as? String)?.toDoubleOrNull() ?: 0.0
                val especie = item["CHRESPECIE"] as? String ?: "-"
                val nombre = item["CHRNOMBRE"] as? String ?: "-"

                lotes.add(LoteDisponible(intItem, intLote, kgs, especie, nombre, false))
            } catch (e: Exception) {
                // Skip invalid items
            }
        }

        lotesAdapter.submitList(lotes)
    }

    private fun actualizarContadorSeleccionados() {
    }

    /**
     * An absent or non-numeric clientes value leaves the count unchanged; 3.0 from Gson shows as
     * 3.
     */
    private fun actualizarClientes(data: Map<String, Any>) {
        (data["clientes"] as? Number)?.let {
            binding.tvClientes.text = "👥: ${it.toInt()}"
        }
    }

    /**
     * Seconds are split into parts. For example, tempo 3725 gives 1 h, (3725 % 3600) / 60 = 2 m
     * and 5 s, so the label reads "Comenza en 1h 2m 5s" and the price label "01:02:05".
     */
    private fun actualizarTemporizador(data: Map<String, Any>) {
        val tempo = (data["tempo"] as? Number)?.toInt() ?: return
        val horas = tempo / 3600
        val minutos = (tempo % 3600) / 60
        val segundos = tempo % 60
        val mensaje = if (horas > 0) "Comenza en ${horas}h ${minutos}m ${segundos}s"
        else "Comenza en ${minutos}m ${segundos}s"
        binding.tvEstadoPuja.text = mensaje

        // The bell rings only on an exact zero, so a countdown that skips the zero tick stays
        // silent.
        if (tempo == 0) {
            playCampana()
        }
        // The clock is written into the price label until the next pvp value replaces it.
        binding.tvPrecioActual.text = "%02d:%02d:%02d".format(horas, minutos, segundos)
    }

    private fun cargarDatosIniciales(data: Map<String, Any>, mensajeTexto: String) {
        val tipoPoxa = data["tipopoxa"] as? String ?: ""
        val peixes = data["peixes"] as? String ?: "-"
        val lote1 = data["lote1"] as? Number
        val lote2 = data["lote2"] as? Number
        val barco1 = data["barco1"] as? Number
        val barco2 = data["barco2"] as? Number
        nombreEmpresa = data["nempresa"] as? String ?: "ASOCIACION EXEMPLO"
        cifEmpresa = data["cempresa"] as? String ?: "X00000000"

        // For example, tipopoxa "L" with lote1 3.0 and lote2 7.0 shows "POR LOTES (3-7)"; a
        // missing bound prints as null.
        val textoTipo = when (tipoPoxa) {
            "P" -> "POR PROVEDOR (${barco1?.toInt()}-${barco2?.toInt()})"
            "L" -> "POR LOTES (${lote1?.toInt()}-${lote2?.toInt()})"
            "E" -> "POR ESPECIES"
            else -> "-"
        }

        binding.tvTipoPoxa.text = "Tipo Poxa: $textoTipo"
        binding.tvEspecies.text = "Especies: $peixes"
        binding.tvNombreEmpresa.text = nombreEmpresa
        binding.tvCifEmpresa.text = cifEmpresa

        actualizarDatosPuja(data)
        actualizarPrecio(data)
        actualizarClientes(data)
        binding.tvEstadoPuja.text = mensajeTexto

        // Unlike actualizarDatosPuja, this resets the state to 0 when estado is missing.
        estadoActual = (data["estado"] as? Number)?.toInt() ?: 0
        actualizarEstadoBotonPoxar()
    }

    private fun actualizarEstadoBotonPoxar() {
        // Both conditions must hold: the server state equals Constantes.POXA_INICIADA and the
        // stored autorizado flag is 1.
        val puedePoxar = (estadoActual == Constantes.POXA_INICIADA && autorizado == 1)
        binding.btnPoxar.isEnabled = puedePoxar
        binding.btnPoxar.setTextColor(
            if (puedePoxar) getColor(android.R.color.white)
            else getColor(android.R.color.darker_gray)
        )
    }

    /**
     * A string pvp that does not parse shows 0.00, and a missing or other-typed pvp leaves the
     * label untouched. For example, "12.5" shows as "12.50".
     */
    private fun actualizarPrecio(data: Map<String, Any>) {
        val pvp = data["pvp"]
        val valorPvp = when (pvp) {
            is String -> pvp.toDoubleOrNull() ?: 0.0
            is Number -> pvp.toDouble()
            else -> null
        }
        valorPvp?.let { binding.tvPrecioActual.text = "%.2f".format(it) }
    }

    /**
     * Each field changes only when present as a number; callers run actualizarEstadoBotonPoxar
     * afterwards so that a new estado reaches the button.
     */
    private fun actualizarDatosPuja(data: Map<String, Any>) {
        (data["lotes"] as? Number)?.let { binding.tvLotes.text = "Lotes: ${it.toInt()}" }
        (data["quilos"] as? Number)?.let { binding.tvKgs.text = "Kgs: %.2f".format(it.toDouble()) }
        (data["estado"] as? Number)?.let { estadoActual = it.toInt() }
    }

    private fun procesarLoteVendido(message: Map<String, Any>, data: Map<String, Any>) {
        // tipo is read from the top-level message, not from data; anything other than "previa"
        // gets the cart icon.
        val tipo = message["tipo"] as? String ?: "online"
        val lote = (data["lote"] as? Number)?.toInt() ?: 0
        val precio = (data["precio"] as? Number)?.toDouble() ?: 0.0
        val especie = data["especie"] as? String ?: "-"
        val precioFormateado = "%.2f".format(precio)
        val icono = if (tipo == "previa") "🔔" else "🛒"
        val entrada = "$icono Lote $lote - $especie - $precioFormateado€"

        // The newest sale goes to the front. When a sixth sale arrives, the loop drops the entry
        // at index 5, the oldest.
        ultimasVentas.add(0, entrada)
        while (ultimasVentas.size > 5) {
            ultimasVentas.removeAt(ultimasVentas.size - 1)
        }
        binding.tvUltimasVentas.text = ultimasVentas.joinToString("\n")

        (data["lotes"] as? Number)?.let { binding.tvLotes.text = "Lotes: ${it.toInt()}" }
        (data["quilos"] as? Number)?.let { binding.tvKgs.text = "Kgs: %.2f".format(it.toDouble()) }
    }

    private fun poxar() {
        if (!isTokenValid()) {
            logout()
            return
        }
        // The lot list opens before the server replies, and the "lotes" message fills it. With a
        // null socket nothing is sent, but the view still switches and the sound plays.
        mostrarVistaLotes()
        webSocket?.send(gson.toJson(mapOf("type" to "comprar", "id_cliente" to idCliente, "id_poxa" to idPoxa)))
        playSound(true)
    }

    private fun comprar() {
        if (!isTokenValid()) {
            logout()
            return
        }
        // Only each selected lot's intItem is sent, and nothing is sent when the selection is
        // empty.
        val selectedLotes = lotesAdapter.getSelectedLotes().map { it.intItem }
        if (selectedLotes.isEmpty()) {
            Toast.makeText(this, "Selecciona ao menos un lote", Toast.LENGTH_SHORT).show()
            return
        }
        webSocket?.send(gson.toJson(mapOf(
            "type" to "confirmar",
            "id_cliente" to idCliente,
            "id_poxa" to idPoxa,
            "lotes_seleccionados" to selectedLotes
        )))
        mostrarVistaPrincipal()
    }

    private fun cancelarCompra() {
        if (!isTokenValid()) {
            logout()
            return
        }
        webSocket?.send(gson.toJson(mapOf("type" to "cancelar", "id_cliente" to idCliente, "id_poxa" to idPoxa)))
        mostrarVistaPrincipal()
    }

    private fun salir() {
        if (!isTokenValid()) {
            logout()
            return
        }
        webSocket?.send(gson.toJson(mapOf("type" to "salir", "id_cliente" to idCliente, "id_poxa" to idPoxa)))
        // OkHttp transmits frames queued before close, so "salir" reaches the server before the
        // normal-closure code 1000.
        webSocket?.close(1000, "Usuario salió")
        finish()
    }

    /**
     * The toolbar up arrow leaves the same way as btnSair.
     */
    override fun onSupportNavigateUp(): Boolean {
        salir()
        return true
    }

    /**
     * Also runs after the early finishes in onCreate. There the flag stays false and the socket is
     * null, so both cleanups do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isSoundInitialized) {
            soundOk.release()
            soundErr.release()
            soundCampana.release()
        }
        webSocket?.close(1000, "Actividad cerrada")
    }
}
