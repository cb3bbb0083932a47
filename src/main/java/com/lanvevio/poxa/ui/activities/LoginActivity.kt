/*
 * Login screen that fills in remembered credentials, jumps to the dashboard when a session token
 * is already stored, and otherwise signs the user in through the API. onCreate reads two
 * preference files: "credenciales" keeps the remembered user and the password, encrypted with an
 * AES-GCM key held in the Android key store, and "DORPoxa" keeps the token and user data that
 * login writes. Both checkServerStatus and login switch the login button on and off, so whichever
 * runs last decides its state. A successful login saves everything first and only then opens
 * DashboardActivity, half a second later.
 */
package com.lanvevio.poxa.ui.activities

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import com.lanvevio.poxa.R
import com.lanvevio.poxa.databinding.ActivityLoginBinding
import com.lanvevio.poxa.network.RetrofitClient
import com.lanvevio.poxa.utils.ServerStatusManager
import com.lanvevio.poxa.utils.SnackbarHelper
import kotlinx.coroutines.launch
import java.io.IOException
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class LoginActivity : AppCompatActivity() {

    lateinit var binding: ActivityLoginBinding
    /**
     * Points at "DORPoxa": onCreate reads the token from it, and login writes it after a
     * successful response.
     */
    lateinit var sharedPreferences: SharedPreferences
    private lateinit var serverStatusManager: ServerStatusManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inicializamos el binding de viewBinding.
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Inicializar ServerStatusManager
        serverStatusManager = ServerStatusManager(this)

        // Obtenemos acceso a las SharedPreferences.
        sharedPreferences = getSharedPreferences("DORPoxa", Context.MODE_PRIVATE)

        // Cargo as credenciales gardadas.
        val prefs = getSharedPreferences("credenciales", Context.MODE_PRIVATE)
        val usuario = prefs.getString("user", "")
        // Null both when nothing was saved and when descifrar can't read the value back, so the
        // fields are filled in only when a user and a readable password both exist.
        val password = prefs.getString("pass", null)?.let { descifrar(it) }

        // Pre-cargar usuario e contrasinal se existen gardados
        if (!usuario.isNullOrEmpty() && !password.isNullOrEmpty()) {
            binding.etUsuario.setText(usuario)
            binding.etPassword.setText(password)
            // Ticking the box keeps the credentials saved on the next login; if it is unticked
            // then, login clears the "credenciales" file.
            binding.chkRecordar.isChecked = true

        }

        // Se hai token gardado, navegar directamente a DashboardActivity
        val token = sharedPreferences.getString("token", null)
        // Only the token's presence is tested, not expiresAt. onCreate goes on after
        // navigateToMain, so the status check and click listeners are still set up on the
        // finishing activity.
        if (token != null) {
            navigateToMain()
        }

        // Verificamos o estado do servidor e configuramos os seus clickListeners.
        checkServerStatus()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // Setamos un click listener para iniciar sesión.
        binding.btnLogin.setOnClickListener {
            val correo = binding.etUsuario.text.toString()
            val password = binding.etPassword.text.toString()

            // Text is not trimmed, so a field holding only spaces counts as filled in.
            if (correo.isNotEmpty() && password.isNotEmpty()) login(correo, password)
            else SnackbarHelper.showError(binding.root, "Usuario e contrasinal Requeridos")
        }
    }

    private fun login(correo: String, password: String) {
        // One request at a time: the button comes back only when this one doesn't sign in.
        binding.btnLogin.isEnabled = false
        lifecycleScope.launch {
            // Set only once the data is stored and navigation is scheduled; the finally block uses
            // it to re-enable the button on every other path, thrown exceptions included.
            var entrou = false
            try {
                // Realizar a chamada á API
                val response = RetrofitClient.apiService.login(correo, password)

                if (response.isSuccessful) {
                    val loginResponse = response.body()

                    if (loginResponse != null && loginResponse.success) {
                        val loginData = loginResponse.data
                        // With success true but no data, no message is shown; entrou stays false
                        // and the button comes back.
                        if (loginData != null) {
                            // Gardar credenciales por separado
                            val prefsUser = getSharedPreferences("credenciales", MODE_PRIVATE)
                            // Remembered credentials change only on a successful login; an
                            // unticked box wipes the whole file.
                            if (binding.chkRecordar.isChecked) {
                                prefsUser.edit()
                                    .putString("user", correo)
                                    .putString("pass", cifrar(password))
                                    .apply()
                            } else {
                                prefsUser.edit().clear().apply()
                            }

                            // Gardar token e información do usuario
                            sharedPreferences.edit {
                                putString("token", loginData.token)
                                putInt("userId", loginData.userId)
                                putInt("empresaId", loginData.empresaId)
                                putString("clienteNombre", loginData.clienteNombre)
                                putString("empresaNombre", loginData.empresaNombre)
                                putString("empresaCif", loginData.empresaCif)
                                putString("clienteCif", loginData.clienteCif)
                                putString("permisos", loginData.permisos)
                                putInt("autorizado", loginData.autorizado)
                                putLong("expiresAt", loginData.expiresAt)
                            }

                            SnackbarHelper.showSuccess(binding.root, "Benvido ${loginData.clienteNombre}")

                            entrou = true
                            // Esperar 500ms antes de navegar
                            Handler(Looper.getMainLooper()).postDelayed({
                                navigateToMain()
                            }, 500)
                        }

                    } else {
                        // Credenciales inválidas
                        val errorMsg = loginResponse?.error ?: "Error no login"
                        SnackbarHelper.showError(binding.root, errorMsg)
                    }

                } else {
                    // Erro HTTP
                    val errorMsg = "Error de conexión: ${response.code()}"
                    SnackbarHelper.showError(binding.root, errorMsg)
                }

            } catch (e: IOException) {
                // Erro de rede
                SnackbarHelper.showError(binding.root, "Error de rede: ${e.message}")
            } catch (e: Exception) {
                // Outro erro
                SnackbarHelper.showError(binding.root, "Error : ${e.message}")
            } finally {
                if (!entrou) binding.btnLogin.isEnabled = true
            }
        }
    }

    /** The key for the saved password: made once, it never leaves the Android key store. */
    private fun chaveCredenciales(): SecretKey {
        // The Android key store must be loaded, with a null parameter, before any key can be
        // looked up.
        val almacen = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        (almacen.getKey("credenciales", null) as SecretKey?)?.let { return it }
        val xerador = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        val usos = KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        // With GCM and no caller-supplied IV, the key store makes a fresh random IV on each
        // encryption, which cifrar reads back from cipher.iv.
        xerador.init(
            KeyGenParameterSpec.Builder("credenciales", usos)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build()
        )
        return xerador.generateKey()
    }

    /** The password as it is saved: the IV and the AES-GCM ciphertext, in Base64. */
    private fun cifrar(texto: String): String {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, chaveCredenciales())
        val cifrado = cipher.doFinal(texto.toByteArray())
        // The IV comes first because descifrar reads it from the first 12 bytes. For a 5-byte
        // password: 12 IV + 5 ciphertext + 16 tag = 33 bytes, which is 44 Base64 characters.
        return Base64.encodeToString(cipher.iv + cifrado, Base64.NO_WRAP)
    }

    /** Null for a value that can't be read back, such as a password saved in clear before. */
    private fun descifrar(gardado: String): String? = runCatching {
        val datos = Base64.decode(gardado, Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // 128 is the GCM tag length in bits; the IV is bytes 0 to 11 of the decoded data.
        cipher.init(Cipher.DECRYPT_MODE, chaveCredenciales(), GCMParameterSpec(128, datos, 0, 12))
        // The rest is ciphertext plus tag. Bad Base64, data under 12 bytes, a tag mismatch or a
        // missing key all throw, and runCatching turns each into null.
        String(cipher.doFinal(datos, 12, datos.size - 12))
    }.getOrNull()

    fun navigateToMain() {
        val intent = Intent(this, DashboardActivity::class.java)
        startActivity(intent)
        // Finishing removes the login screen from the back stack, so Back does not return to it.
        finish()
    }

    private fun checkServerStatus() {
        // The views are touched only inside runOnUiThread, which works whichever thread delivers
        // the callback.
        serverStatusManager.checkServerAvailability { isOnline ->
            runOnUiThread {
                if (isOnline) {
                    // Servidor ONLINE
                    binding.viewServerStatus.setBackgroundResource(R.drawable.circle_green)
                    binding.tvServerStatus.text = "Servidor conectado"
                    binding.tvServerStatus.setTextColor(
                        ContextCompat.getColor(this, R.color.server_online)
                    )
                    // The button follows the server state, so a result arriving during a login
                    // request changes the state login set.
                    binding.btnLogin.isEnabled = true
                } else {
                    // Servidor OFFLINE
                    binding.viewServerStatus.setBackgroundResource(R.drawable.circle_red)
                    binding.tvServerStatus.text = "Servidor non dispoñible"
                    binding.tvServerStatus.setTextColor(
                        ContextCompat.getColor(this, R.color.server_offline)
                    )
                    // While the server is offline, no login request can be started from the
                    // button.
                    binding.btnLogin.isEnabled = false
                }
            }
        }
    }
}
