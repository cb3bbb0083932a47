/*
 * Robolectric tests of the live auction screen, PoxaDetailActivity, while the stub server's
 * auction runs. unirse signs in, opens the list, records the Participar start from a row, and
 * builds the detail activity from that intent itself; the controller is kept in detalle. comprar
 * then presses Poxar, ticks lots one at a time and presses Comprar. The tests check the screen
 * text and the lots marked as sold in Servidor.server.mercado. After each test, sair resets the
 * server, tears the activity down and drains the main looper, and @Before registers sound info so
 * MediaPlayer can prepare the app's sounds.
 */
package com.lanvevio.poxa

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanvevio.poxa.ui.activities.PoxaDetailActivity
import com.lanvevio.poxa.ui.activities.PoxaListActivity
import com.lanvevio.poxa.ui.adapters.LotesAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

/** The live auction over the stand-in's WebSocket (its clock ticks every 25 ms here). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp") // a phone's screen: the lots list needs room below the info

class SubastaTest {

    /**
     * Null until unirse runs, so sair's safe calls skip teardown when a test failed before
     * joining.
     */
    private var detalle: ActivityController<PoxaDetailActivity>? = null

    /** Leaves the auction, so that no message of this test reaches the next one's looper. */
    @After
    fun sair() {
        Servidor.server.reset()
        detalle?.pause()?.stop()?.destroy()
        // Real time passes here so that messages from other threads are posted before the idle
        // below runs them.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Before
    fun sounds() {
        // The device would play the raw sounds; Robolectric needs to be told they exist.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(200, 0) }
    }

    /** Signs in, opens the auctions list and joins the auction in the given row. */
    private fun unirse(row: Int, user: String = "ana", pass: String = "ana123"): PoxaDetailActivity {
        val dashboard = entrar(user, pass)
        dashboard.findViewById<View>(R.id.btnPujasOnline).performClick()
        val lista = abrir<PoxaListActivity>(dashboard)
        val recycler = lista.findViewById<RecyclerView>(R.id.recyclerView)
        recycler.scrollToPosition(row)
        until { recycler.findViewHolderForAdapterPosition(row) != null }
        recycler.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.btnParticipar).performClick()
        // Robolectric records the start without launching the activity, so the recorded intent is
        // used to build PoxaDetailActivity here.
        val intent = shadowOf(lista).nextStartedActivityForResult.intent
        detalle = Robolectric.buildActivity(PoxaDetailActivity::class.java, intent).setup()
        return detalle!!.get()
    }

    /** Poxar, then tick the first n lots offered (every one offered for 0) and Comprar. */
    private fun comprar(poxa: PoxaDetailActivity, cuantos: Int) {
        // Poxar is pressed only once it is enabled.
        until { poxa.findViewById<View>(R.id.btnPoxar).isEnabled }
        poxa.findViewById<View>(R.id.btnPoxar).performClick()
        val recycler = poxa.findViewById<RecyclerView>(R.id.rvLotes)
        val lotes = { recycler.adapter as LotesAdapter }
        // With cuantos 0, the wait needs at least one lot and a laid-out first row.
        until { lotes().currentList.size >= maxOf(cuantos, 1) && recycler.findViewHolderForAdapterPosition(0) != null }
        // With 0, every lot in the list at that moment is ticked; otherwise only the first cuantos
        // lots are.
        val n = if (cuantos == 0) lotes().currentList.size else cuantos
        for (i in 0 until n) {
            recycler.scrollToPosition(i)
            until { recycler.findViewHolderForAdapterPosition(i) != null }
            recycler.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            // Each tick has to register before the next row is clicked, so that clicks are not
            // lost while the list is still updating.
            until { lotes().getSelectedLotes().size == i + 1 }
        }
        poxa.findViewById<View>(R.id.btnComprar).performClick()
    }

    /**
     * Splits the last-sales text into lines and drops blank ones, so each entry is one sale.
     */
    private fun ventas(poxa: Activity) = texto(poxa, R.id.tvUltimasVentas).lines().filter { it.isNotBlank() }

    @Test
    fun joinStartPoxarAndBuyTwoLots() {
        // Row 1 is auction 2, the one checked in the market data below.
        val poxa = unirse(1)
        until { texto(poxa, R.id.tvTipoPoxa) == "Tipo Poxa: POR ESPECIES" }
        assertEquals("Lotes: 7", texto(poxa, R.id.tvLotes))
        // "0m" shows the auction starts within the minute.
        until { texto(poxa, R.id.tvEstadoPuja).startsWith("Comenza en 0m ") }
        comprar(poxa, 2)
        until { ventas(poxa).count { it.startsWith("🛒") } == 2 }
        // Buyer 1 is Ana, so exactly the two lots ticked were sold to her.
        assertEquals(2, Servidor.server.mercado.poxa(2)!!.lotes.count { it.comprador == 1 })
        // The price goes on falling after the purchase.
        val precio = texto(poxa, R.id.tvPrecioActual)
        // The test passes once the price shown moves on from the one read after the purchase.
        until { texto(poxa, R.id.tvPrecioActual) != precio }
    }

    @Test
    fun theLastFiveSalesAreShownAndRematadaClosesWithResultOk() {
        val poxa = unirse(1)
        // Buys every lot shown, which brings the auction to its end.
        comprar(poxa, 0)
        until { texto(poxa, R.id.tvEstadoPuja) == "Poxa rematada" }
        val ventas = ventas(poxa)
        // All lots end up sold, yet only five sale lines are shown.
        assertEquals(5, ventas.size)
        assertEquals(0, Servidor.server.mercado.poxa(2)!!.lotes.count { it.comprador == null })
        // RESULT_OK is set before the screen finishes, so the list that started it reloads.
        assertEquals(Activity.RESULT_OK, shadowOf(poxa).resultCode)
        until { poxa.isFinishing }
    }

    @Test
    fun noneTickedIsRefusedAndCancelarResumes() {
        val poxa = unirse(1)
        until { poxa.findViewById<View>(R.id.btnPoxar).isEnabled }
        poxa.findViewById<View>(R.id.btnPoxar).performClick()
        // Pressing Poxar stops the auction until Comprar or Cancelar.
        until { texto(poxa, R.id.tvEstadoPuja).startsWith("Poxa detida") }
        poxa.findViewById<View>(R.id.btnComprar).performClick()
        // Comprar with nothing ticked is refused with a toast.
        assertEquals("Selecciona ao menos un lote", ShadowToast.getTextOfLatestToast())
        poxa.findViewById<View>(R.id.btnCancelar).performClick()
        until { texto(poxa, R.id.tvEstadoPuja) == "Poxa reanudada" }
        // Cancelar brings back the main view.
        assertEquals(View.VISIBLE, poxa.findViewById<View>(R.id.layoutVistaPrincipal).visibility)
    }

    @Test
    fun aBuyerNotAuthorisedWatchesWithPoxarDisabled() {
        val poxa = unirse(1, "carme", "carme123")
        // Waiting until the price falls below 12.0 makes the check below happen while the auction
        // is running, not before it starts.
        until { texto(poxa, R.id.tvPrecioActual).toDoubleOrNull()?.let { it < 12.0 } == true }
        assertFalse(poxa.findViewById<View>(R.id.btnPoxar).isEnabled)
    }

    @Test
    fun theCountdownShowsHoursMinutesAndSeconds() {
        // Row 0 starts about three hours ahead, so the countdown shows 2h 5xm, the price field
        // holds the time left, and Poxar stays disabled.
        val poxa = unirse(0)
        until { texto(poxa, R.id.tvEstadoPuja).matches(Regex("Comenza en 2h 5\\dm \\d+s")) }
        assertTrue(texto(poxa, R.id.tvPrecioActual).matches(Regex("02:5\\d:\\d\\d")))
        assertFalse(poxa.findViewById<View>(R.id.btnPoxar).isEnabled)
    }
}
