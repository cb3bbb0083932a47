package com.lanvevio.poxa

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import android.widget.TextView
import com.lanvevio.poxa.stub.AndroidKeyStore
import com.lanvevio.poxa.stub.PoxaServer
import com.lanvevio.poxa.ui.activities.DashboardActivity
import com.lanvevio.poxa.ui.activities.LoginActivity
import java.security.Security
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The stand-in server, started once for the test run, with the app pointed at it. */
object Servidor {
    val server = PoxaServer(tick = 25)
    val url: String = server.start().also { System.setProperty("poxa.server", it) }

    init {
        // The device's key store, which keeps the key of a remembered password.
        Security.addProvider(AndroidKeyStore())
    }
}

/** Runs the main looper, 50 ms of its clock at a time, until cond holds (10 s at most). */
fun until(cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (cond()) return
        if (System.currentTimeMillis() > end) fail("timed out")
        Thread.sleep(10)
    }
}

/** The activity that from started last, built as the system would start it. */
inline fun <reified T : Activity> abrir(from: Activity): T {
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(T::class.java.name, intent?.component?.className)
    return Robolectric.buildActivity(T::class.java, intent).setup().get()
}

fun texto(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

/** The text of the snackbar the activity shows, or null. */
fun snackbar(activity: Activity): String? =
    activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

fun prefs(name: String = "DORPoxa"): SharedPreferences =
    RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)

/** Signs in through the login screen, as a buyer does, and opens the dashboard it starts. */
fun entrar(user: String = "ana", pass: String = "ana123"): DashboardActivity {
    Servidor.url
    Servidor.server.reset()
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    login.binding.etUsuario.setText(user)
    login.binding.etPassword.setText(pass)
    until { login.binding.btnLogin.isEnabled && texto(login, R.id.tvServerStatus) == "Servidor conectado" }
    login.binding.btnLogin.performClick()
    until { login.isFinishing }
    return abrir(login)
}
