/*
 * Signs in as a buyer against the test server, opens each query screen from the dashboard and
 * checks what it shows against the server's own data. The spinner screens share two helpers:
 * dousCargas waits out the loads a screen starts when opened, and respostaAtrasada holds one
 * request at the server through its antes hook to check that a late answer does not overwrite a
 * later pick. Each test starts through entrar, which resets the server first.
 */
package com.lanvevio.poxa

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.lanvevio.poxa.ui.activities.EstadisticasActivity
import com.lanvevio.poxa.ui.activities.LotesVendaActivity
import com.lanvevio.poxa.ui.activities.PagosListActivity
import com.lanvevio.poxa.ui.activities.PreferenciasActivity
import com.lanvevio.poxa.stub.PoxaServer
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Today's lots, payments, statistics, the market's contact and preferences. */
@RunWith(RobolectricTestRunner::class)
class ConsultasTest {

    /**
     * Zero while the list has no adapter, so wait conditions built on it stay false until one is
     * set.
     */
    private fun itemCount(activity: android.app.Activity, list: Int) =
        activity.findViewById<RecyclerView>(list).adapter?.itemCount ?: 0

    /**
     * Waits for the two loads a spinner screen starts (the spinner's first layout reports its
     * selection once more), so that neither answer lands after a later pick's.
     */
    private fun dousCargas(activity: android.app.Activity, list: Int) {
        // The pause gives the second load time to start, so the GONE check below is less likely to
        // pass in the gap between the two loads.
        until { itemCount(activity, list) > 0 }
        Thread.sleep(1000)
        until { activity.findViewById<View>(R.id.progressBar).visibility == View.GONE }
    }

    @Test
    fun todaysLotsAreListedAndATapShowsItsToast() {
        val dashboard = entrar()
        dashboard.findViewById<View>(R.id.btnLotesVenta).performClick()
        val lotes = abrir<LotesVendaActivity>(dashboard)
        until { lotes.findViewById<RecyclerView>(R.id.rvLotes).childCount > 0 }
        // Ten lots on sale; the two texts come from the first matching row that findViewById
        // meets.
        assertEquals(10, itemCount(lotes, R.id.rvLotes))
        assertEquals("Lote: 1", texto(lotes, R.id.tvLote))
        assertEquals("Kilos: 25.50 kg", texto(lotes, R.id.tvKilos))
        lotes.findViewById<RecyclerView>(R.id.rvLotes).getChildAt(0).performClick()
        assertEquals("Lote 1 seleccionado", ShadowToast.getTextOfLatestToast())

        // Giving every lot of every auction a buyer leaves none on sale, so a freshly opened
        // screen shows the empty text.
        Servidor.server.mercado.poxas.flatMap { it.lotes }.forEach { it.comprador = 2 }
        dashboard.findViewById<View>(R.id.btnLotesVenta).performClick()
        val none = abrir<LotesVendaActivity>(dashboard)
        until { texto(none, R.id.tvEmpty) == "Non hai lotes dispoñibles hoxe" }
    }

    @Test
    fun paymentsFollowTheStateFilter() {
        val dashboard = entrar()
        dashboard.findViewById<View>(R.id.btnEstadoPagos).performClick()
        val pagos = abrir<PagosListActivity>(dashboard)
        val year = LocalDate.now().year
        // The expected rows: invoices of client 1 dated this year, counted from the server's data.
        val facturas = Servidor.server.mercado.facturas().filter { it.cliente == 1 && it.fecha.year == year }
        dousCargas(pagos, R.id.rvPagos)
        assertEquals(facturas.size, itemCount(pagos, R.id.rvPagos))
        val rows = pagos.findViewById<RecyclerView>(R.id.rvPagos)
        fun mostra(estado: Int): Boolean {
            val expected = facturas.count { it.estado() == estado }
            // No match means the list hides and the empty text shows; otherwise each laid-out
            // row's tvEstado must equal the server's label for that state.
            return if (expected == 0) texto(pagos, R.id.tvEmpty) == "Non hai pagos" && rows.visibility == View.GONE
            else rows.visibility == View.VISIBLE && itemCount(pagos, R.id.rvPagos) == expected &&
                (0 until rows.childCount).all {
                    rows.getChildAt(it).findViewById<TextView>(R.id.tvEstado).text.toString() == PoxaServer.ESTADOS[estado]
                }
        }
        // Todos, Pendente, Remesado, Pagado send -1, 0, 1, 2.
        val spinner = pagos.findViewById<Spinner>(R.id.spinnerEstado)
        for (estado in 0..2) {
            spinner.setSelection(estado + 1)
            until { mostra(estado) }
        }
        // Holds the answer for state 0 (position 1) while position 2 (state 1) is picked;
        // mostra(1) must still hold after the held answer arrives.
        respostaAtrasada(spinner, "estado" to "0", 1, 2) { mostra(1) }
    }

    /**
     * The server holds back the answer to the spinner's pick `antiga` (the request whose query
     * parameter has that value) until the later pick `nova` shows; that answer then changes nothing.
     */
    private fun respostaAtrasada(
        spinner: Spinner, query: Pair<String, String>, antiga: Int, nova: Int, mostra: () -> Boolean
    ) {
        val chegou = CountDownLatch(1)
        val solta = CountDownLatch(1)
        // Called with each incoming request; blocking on solta delays only the one whose query
        // parameter matches.
        Servidor.server.antes = {
            if (it.requestUrl!!.queryParameter(query.first) == query.second) {
                chegou.countDown()
                solta.await()
            }
        }
        spinner.setSelection(antiga)
        // Waits until the old request has reached the server, so the new pick is made while it is
        // held.
        chegou.await(10, TimeUnit.SECONDS)
        spinner.setSelection(nova)
        until(mostra)
        solta.countDown()
        // Each until { true } idles the looper for 50 ms once; ten rounds with sleeps give the
        // released answer time to arrive and be handled.
        repeat(10) { until { true }; Thread.sleep(50) }
        assertTrue(mostra())
        // Found through spinner.rootView because the helper gets no activity.
        assertEquals(View.GONE, spinner.rootView.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun aBuyerWithoutInvoicesHasNoPayments() {
        val dashboard = entrar("carme", "carme123")
        dashboard.findViewById<View>(R.id.btnEstadoPagos).performClick()
        val pagos = abrir<PagosListActivity>(dashboard)
        until { texto(pagos, R.id.tvEmpty) == "Non hai pagos" }
    }

    @Test
    fun statisticsOfTheLastThreeMonthsWithOuriPreselected() {
        val dashboard = entrar()
        dashboard.findViewById<View>(R.id.btnEstadisticas).performClick()
        val stats = abrir<EstadisticasActivity>(dashboard)
        val spinner = stats.findViewById<Spinner>(R.id.spinnerEspe)
        dousCargas(stats, R.id.rvEstads)
        assertEquals(View.VISIBLE, stats.findViewById<View>(R.id.chartCon).visibility)
        // The spinner starts on Ourizo, and the first loads are for that species.
        assertEquals("Ourizo", spinner.selectedItem)
        // OURI sold 85, 60, 40, 20 and 5 days ago and today; the sale 100 days ago is outside.
        assertEquals(6, itemCount(stats, R.id.rvEstads))
        val chart = stats.findViewById<LineChart>(R.id.lineChart)
        val first = LocalDate.now().minusDays(85).format(DateTimeFormatter.ofPattern("dd/MM"))
        // Index 0 on the x axis is the oldest sale, formatted dd/MM; the chart has one entry per
        // sale.
        assertEquals(first, chart.xAxis.valueFormatter!!.getFormattedValue(0f))
        assertEquals(6, chart.data!!.dataSets[0].entries.size)

        val ouri = spinner.selectedItemPosition
        // Holds the answer for the species at position 4 while switching back to Ourizo; its six
        // rows and visible chart must survive that late answer.
        respostaAtrasada(spinner, "especie" to stats.especies[4].codigo, 4, ouri) {
            stats.findViewById<View>(R.id.rvEstads).visibility == View.VISIBLE && itemCount(stats, R.id.rvEstads) == 6 &&
                stats.findViewById<View>(R.id.chartCon).visibility == View.VISIBLE
        }
        // Picking position 4 for real yields no data: empty text shown, chart hidden.
        spinner.setSelection(4)
        until {
            stats.findViewById<View>(R.id.tvEmpty).visibility == View.VISIBLE &&
                stats.findViewById<View>(R.id.chartCon).visibility == View.GONE
        }
    }

    @Test
    fun contactIsShownSavedAndOpensItsIntentsAndTheSwitchIsSaved() {
        val dashboard = entrar()
        dashboard.findViewById<View>(R.id.btnPreferencias).performClick()
        val pref = abrir<PreferenciasActivity>(dashboard)
        // The contact loads from the server; the email is also written to the DORPoxa preferences.
        until { texto(pref, R.id.tvEmpresaNombre) == "Lonxa de Exemplo" }
        assertEquals("G15000000", texto(pref, R.id.tvEmpresaCif))
        assertEquals("oficina@lonxa.example", prefs().getString("email", null))
        val intents = mapOf(
            R.id.tvTelefono to "https://wa.me/34600111222", R.id.tvEmail to "mailto:oficina@lonxa.example",
            R.id.tvWeb to "https://www.lonxa.example"
        )
        // Each contact view starts an intent whose data is its URI; the phone opens as a wa.me
        // link.
        for ((view, uri) in intents) {
            pref.findViewById<View>(view).performClick()
            assertEquals(uri, shadowOf(pref).nextStartedActivity.data.toString())
        }

        val switch = pref.findViewById<SwitchCompat>(R.id.switchNotificaciones)
        assertTrue(switch.isChecked)
        switch.isChecked = false
        // The switch's listener has written the preference at once, with no looper run in between.
        assertFalse(prefs().getBoolean("notificaciones", true))
        // A new instance reads the saved value back into the switch.
        val again = Robolectric.buildActivity(PreferenciasActivity::class.java).setup().get()
        assertFalse(again.findViewById<SwitchCompat>(R.id.switchNotificaciones).isChecked)
    }
}
