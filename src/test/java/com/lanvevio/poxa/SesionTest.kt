/*
 * Robolectric tests of signing in, the session kept in shared preferences, the dashboard, session
 * expiry, logout and server monitoring. Most tests start from entrar, which leaves a signed-in
 * dashboard. They then check or change the session keys (token, userId, permisos, expiresAt, and
 * the remembered user in "credenciales") through prefs. Expiry is tested by writing a past
 * expiresAt into the preferences and then clicking, building or resuming the dashboard. The
 * monitoring test drives ServerStatusManager by moving the main looper's clock in one-second
 * steps, against a second PoxaServer that it can stop.
 */
package com.lanvevio.poxa

import android.os.Looper
import com.lanvevio.poxa.stub.PoxaServer
import com.lanvevio.poxa.ui.activities.DashboardActivity
import com.lanvevio.poxa.ui.activities.EstadisticasActivity
import com.lanvevio.poxa.ui.activities.FacturasListActivity
import com.lanvevio.poxa.ui.activities.LoginActivity
import com.lanvevio.poxa.ui.activities.LotesVendaActivity
import com.lanvevio.poxa.ui.activities.PagosListActivity
import com.lanvevio.poxa.ui.activities.PoxaListActivity
import com.lanvevio.poxa.ui.activities.PreferenciasActivity
import com.lanvevio.poxa.utils.ServerStatusManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sign in, the dashboard and its session, server monitoring. */
@RunWith(RobolectricTestRunner::class)
class SesionTest {

    /**
     * Built with no intent and taken through create, start and resume by setup.
     */
    private fun login() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    @Test
    fun signInSavesTheSessionAndTheDashboardShowsIt() {
        val dashboard = entrar()
        // Ana is buyer 1 in the seeded data, and "POXA,PREVIA" is her permission string as stored.
        assertEquals(1, prefs().getInt("userId", -1))
        assertEquals("POXA,PREVIA", prefs().getString("permisos", null))
        // expiresAt only has to lie ahead. Mercado.login sets a session to end 8 × 3,600,000 ms
        // after sign-in by default.
        assertTrue(prefs().getLong("expiresAt", 0) > System.currentTimeMillis())
        assertEquals("Lonxa de Exemplo", texto(dashboard, R.id.tvEmpresaNombre))
        assertEquals("G15000000", texto(dashboard, R.id.tvEmpresaCif))
        assertEquals("Ana Castro", texto(dashboard, R.id.tvClienteNombre))
        assertEquals("11111111H", texto(dashboard, R.id.tvClienteCif))
        // Only the shape dd/MM/yyyy HH:mm:ss is checked, because the shown time keeps moving.
        assertTrue(texto(dashboard, R.id.tvFechaHora).matches(Regex("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d")))
    }

    @Test
    fun emptyFieldAndWrongPasswordShowTheirErrorsAndKeepTheForm() {
        Servidor.url
        val login = login()
        // The test waits for the button to be enabled before any click.
        until { login.binding.btnLogin.isEnabled }
        login.binding.etUsuario.setText("ana")
        // The user is filled in but the password is not, which gives the "required" error.
        login.binding.btnLogin.performClick()
        until { snackbar(login) == "Usuario e contrasinal Requeridos" }
        login.binding.etPassword.setText("mal")
        // A wrong password gives a different error, and the form stays open.
        login.binding.btnLogin.performClick()
        until { snackbar(login) == "Usuario ou contrasinal incorrectos" }
        assertFalse(login.isFinishing)
        // No token is stored after a failed sign-in.
        assertNull(prefs().getString("token", null))
    }

    @Test
    fun rememberKeepsOrWipesThePairAndAStoredTokenSkipsTheForm() {
        Servidor.url
        val first = login()
        first.binding.etUsuario.setText("brais")
        first.binding.etPassword.setText("brais123")
        // Remember is ticked, so the pair is kept after the sign-in.
        first.binding.chkRecordar.isChecked = true
        until { first.binding.btnLogin.isEnabled }
        first.binding.btnLogin.performClick()
        until { first.isFinishing }
        assertEquals("brais", prefs("credenciales").getString("user", null))
        // The password text is checked against every stored value, not only "user", so it must not
        // appear in plain form anywhere in "credenciales".
        assertFalse(prefs("credenciales").all.values.any { "brais123" in it.toString() })

        // A stored token goes straight to the dashboard, with the pair filled in.
        val again = login()
        // The password field is still refilled with the plain password, so the pair can be
        // restored without being stored as text.
        assertEquals("brais123", again.binding.etPassword.text.toString())
        // With a token present, the login screen finishes at once and starts the dashboard.
        assertTrue(again.isFinishing)
        assertEquals(DashboardActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)

        // Only the session preferences are cleared, so "credenciales" still holds the pair. The
        // third login therefore has its fields already filled and can sign in without typing.
        prefs().edit().clear().commit()
        val third = login()
        // Signing in with Remember unticked wipes the stored user.
        third.binding.chkRecordar.isChecked = false
        until { third.binding.btnLogin.isEnabled }
        third.binding.btnLogin.performClick()
        until { third.isFinishing }
        assertNull(prefs("credenciales").getString("user", null))
    }

    @Test
    fun dashboardButtonsOpenTheirScreens() {
        val dashboard = entrar()
        val screens = mapOf(
            R.id.btnLotesVenta to LotesVendaActivity::class, R.id.btnPujasOnline to PoxaListActivity::class,
            R.id.btnFacturas to FacturasListActivity::class, R.id.btnEstadoPagos to PagosListActivity::class,
            R.id.btnEstadisticas to EstadisticasActivity::class, R.id.btnPreferencias to PreferenciasActivity::class
        )
        // Each click records one start, and nextStartedActivity takes that start off the list.
        // Each assertion therefore sees only the screen from its own click.
        for ((button, screen) in screens) {
            dashboard.findViewById<android.view.View>(button).performClick()
            assertEquals(screen.java.name, shadowOf(dashboard).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun anExpiredSessionLogsOutAtStartOnAButtonAndOnResume() {
        val dashboard = entrar()
        // One millisecond in the past is enough to count as expired.
        prefs().edit().putLong("expiresAt", System.currentTimeMillis() - 1).commit()
        // The expiry check runs on a button press: the dashboard finishes, starts login and drops
        // the token instead of opening the invoices screen.
        dashboard.findViewById<android.view.View>(R.id.btnFacturas).performClick()
        assertTrue(dashboard.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component!!.className)
        assertNull(prefs().getString("token", null))

        // A token alone does not keep the session: a dashboard built with a past expiresAt
        // finishes during setup.
        prefs().edit().putString("token", "t").putLong("expiresAt", System.currentTimeMillis() - 1).commit()
        val stale = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        assertTrue(stale.isFinishing)
        assertNull(prefs().getString("token", null))

        // And on returning to it.
        prefs().edit().putString("token", "t").putLong("expiresAt", System.currentTimeMillis() + 60_000).commit()
        val open = Robolectric.buildActivity(DashboardActivity::class.java).setup()
        assertFalse(open.get().isFinishing)
        prefs().edit().putLong("expiresAt", System.currentTimeMillis() - 1).commit()
        // Pausing and resuming makes the dashboard check expiry again when it returns.
        open.pause().resume()
        assertTrue(open.get().isFinishing)
    }

    @Test
    fun menuLogoutClearsTheSession() {
        val dashboard = entrar()
        // The menu item is clicked through the shadow, as though chosen from the options menu.
        shadowOf(dashboard).clickMenuItem(R.id.action_logout)
        assertNull(prefs().getString("token", null))
        assertEquals(LoginActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component!!.className)
    }

    @Test
    fun monitoringReportsTheFirstFailureOnceAndCanStartAgain() {
        val dashboard = entrar()
        // Moving this looper's clock fires the manager's timed checks without waiting real time.
        val looper = shadowOf(Looper.getMainLooper())
        // The pings run off the main thread: the clock moves a second at a time, with room for
        // their answers.
        val segundos = { n: Int -> repeat(n) { looper.idleFor(Duration.ofSeconds(1)); Thread.sleep(20) } }
        val manager = ServerStatusManager(dashboard)
        // A second stand-in, stopped below, while the one the app signed in to keeps running.
        val other = PoxaServer()
        // start returns the second server's URL, which is then set as the poxa.server property.
        System.setProperty("poxa.server", other.start())
        var downs = 0
        try {
            // The callback only counts the failures it is told of.
            manager.startMonitoring(dashboard) { downs++ }
            segundos(40)
            // Forty seconds with the second server up produce no failure.
            assertEquals(0, downs)
            other.stop()
            // After the stop, the wait holds until exactly one failure is reported.
            segundos(40)
            until { downs == 1 }
            segundos(90)
            // Ninety more seconds while the server is still down add nothing, so a failure is
            // reported once.
            assertEquals(1, downs)
        } finally {
            // Restoring the property inside finally leaves Servidor's URL in place even if an
            // assertion above fails.
            System.setProperty("poxa.server", Servidor.url)
        }
        // Monitoring starts again with the restored URL, and forty seconds add no new failure.
        manager.startMonitoring(dashboard) { downs++ }
        segundos(40)
        assertEquals(1, downs)
    }
}
