// The start command's host: starts the server stand-in on 127.0.0.1 and the app's launcher
// activity under Robolectric against it, as a device would, and prints what the screen shows.
// Run by the README's start command; kept out of the test run by its name.
package com.lanvevio.poxa.stub

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanvevio.poxa.R
import com.lanvevio.poxa.ui.activities.LoginActivity
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val url = PoxaServer().start(System.getProperty("poxa.port")?.toInt() ?: 0)
        System.setProperty("poxa.server", url)
        println("Servidor (stand-in): $url")
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        val status = login.binding.tvServerStatus
        val end = System.currentTimeMillis() + 10_000
        while (status.text.startsWith("Comprobando") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        println("== ${login.title} ==")
        show(login.window.decorView)
        val green = status.currentTextColor == ContextCompat.getColor(login, R.color.server_online)
        println("Luz do servidor: " + if (green) "verde" else "vermella")
    }

    private fun show(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) println("  ${view.javaClass.simpleName}: ${view.text.ifEmpty { view.hint ?: "" }}")
        if (view is ViewGroup) (0 until view.childCount).forEach { show(view.getChildAt(it)) }
    }
}
