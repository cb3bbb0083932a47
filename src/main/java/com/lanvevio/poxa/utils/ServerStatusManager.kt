/*
 * Polls the server's ping endpoint to find out when it stops answering. startMonitoring runs a
 * loop in the owner's lifecycle scope that pings every PING_INTERVAL and calls onServerDown on the
 * first failed ping, then stops. The isMonitoring flag blocks a second loop and lets
 * stopMonitoring end the running one at its next check. pingServer does the blocking GET on the IO
 * dispatcher and turns any exception into false.
 */
package com.lanvevio.poxa.utils

import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

class ServerStatusManager(private val context: Context) {

    /**
     * Connect and read both use PING_TIMEOUT, so a stalled server yields a false ping after about
     * 5 s in that phase.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(PING_TIMEOUT, TimeUnit.MILLISECONDS)
        .readTimeout(PING_TIMEOUT, TimeUnit.MILLISECONDS)
        .build()

    private var isMonitoring = false

    companion object {
        private const val PING_TIMEOUT = 5000L // 5 segundos
        private const val PING_INTERVAL = 30000L // 30 segundos
    }

    fun startMonitoring(
        lifecycleOwner: LifecycleOwner,
        onServerDown: () -> Unit
    ) {
        // A call made while a loop is already running is ignored, and so is its callback.
        if (isMonitoring) return

        isMonitoring = true

        lifecycleOwner.lifecycleScope.launch {

            delay(5000) // espera inicial antes del primer ping

            // The flag is checked again after the initial wait, so a stopMonitoring during that
            // wait prevents any ping.
            if (!isMonitoring) return@launch

            var isUp = true
            // Pings fall at about 5 s, 35 s, 65 s and so on, until one fails or the flag is
            // cleared.
            while (isUp && isMonitoring) {
                isUp = pingServer()
                if (!isUp) {
                    onServerDown()
                    break
                }
                delay(PING_INTERVAL)
            }

            // Resetting the flag lets startMonitoring begin a new loop after a failure.
            stopMonitoring()
        }
    }

    fun stopMonitoring() {
        isMonitoring = false
    }

    suspend fun pingServer(): Boolean {
        return try {
            val request = Request.Builder()
                .url(Constantes.getBASE_URL() + "/android_ping")
                .get()
                .build()

            // The call blocks, so it runs off the main thread; use closes the body it answers.
            withContext(Dispatchers.IO) {
                // Only status codes 200–299 count as up.
                client.newCall(request).execute().use { it.isSuccessful }
            }
        } catch (e: Exception) {
            false
        }
    }

    // Método auxiliar para verificar en cualquier momento
    fun checkServerAvailability(callback: (Boolean) -> Unit) {
        // This scope is not tied to any lifecycle, and the callback runs on an IO thread, not the
        // main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val isUp = pingServer()
            callback(isUp)
        }
    }
}
