/*
 * Checks that the package's launch intent names LoginActivity, and that starting LoginActivity
 * with that same intent under Robolectric shows a login button labelled Entrar. Servidor.url is
 * read first and its value is discarded.
 */
package com.lanvevio.poxa

import org.robolectric.RuntimeEnvironment
import com.lanvevio.poxa.ui.activities.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    @Test
    fun launcherIntentOpensLoginWithItsViews() {
        Servidor.url
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        assertEquals("Entrar", login.binding.btnLogin.text.toString())
    }
}
