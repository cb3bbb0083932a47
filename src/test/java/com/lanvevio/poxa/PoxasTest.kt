/*
 * Robolectric tests of the daily auctions list, the pre-bid (previa) screen and the purchases
 * screen, run against the shared Servidor data. Every test first calls lista, which signs in,
 * opens the list from the dashboard and waits for its three seeded rows. Row views are then
 * reached through fila, which scrolls the row in and waits until the row has a view holder. Tests
 * change Servidor.server.mercado directly to set up a state, or read it to check what a screen
 * saved.
 */
package com.lanvevio.poxa

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvevio.poxa.ui.activities.MisComprasActivity
import com.lanvevio.poxa.ui.activities.PoxaDetailActivity
import com.lanvevio.poxa.ui.activities.PoxaListActivity
import com.lanvevio.poxa.ui.activities.PoxaPreviaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The daily auctions, pre-bids and purchases. */
@RunWith(RobolectricTestRunner::class)
class PoxasTest {

    /**
     * Clicking the dashboard's online-bids button only records the start, so abrir takes that
     * started PoxaListActivity. The wait then holds until the recycler reports three rows.
     */
    private fun lista(): PoxaListActivity {
        val dashboard = entrar()
        dashboard.findViewById<View>(R.id.btnPujasOnline).performClick()
        val lista = abrir<PoxaListActivity>(dashboard)
        until { filas(lista, R.id.recyclerView) == 3 }
        return lista
    }

    /**
     * Gives the adapter's item count only once the recycler has laid out at least one child, and 0
     * before that or with no adapter. A wait on it therefore ends only when rows are both loaded
     * and on screen.
     */
    private fun filas(activity: Activity, list: Int) =
        activity.findViewById<RecyclerView>(list).let { it.adapter?.itemCount?.takeIf { _ -> it.childCount > 0 } ?: 0 }

    /**
     * A position has a view holder only once it is laid out, so the row is scrolled in first. The
     * method waits for that holder before reading its itemView.
     */
    private fun fila(activity: Activity, list: Int, position: Int): View {
        val recycler = activity.findViewById<RecyclerView>(list)
        recycler.scrollToPosition(position)
        until { recycler.findViewHolderForAdapterPosition(position) != null }
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both give false.
     */
    private fun View.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun eachStateShowsItsButtonsAndTimeLeft() {
        val lista = lista()
        // Seed: 1 in standby three hours ahead, 2 in standby a minute ahead, 3 finished.
        val lonxe = fila(lista, R.id.recyclerView, 0)
        // botons lists Participar, Previa and Compras in that order, so the far auction offers
        // Participar and Previa but not Compras.
        assertEquals(listOf(true, true, false), botons(lonxe))
        // A start three hours ahead reads 02:59:xx once any time has passed, so the pattern
        // accepts 02 or 03 hours.
        assertTrue(tempo(lonxe), tempo(lonxe).matches(Regex("Tempo restante: 0[23]:\\d\\d:\\d\\d")))
        val cerca = fila(lista, R.id.recyclerView, 1)
        // The auction a minute away shows Participar alone.
        assertEquals(listOf(true, false, false), botons(cerca))
        // Either an hh:mm or mm:ss form or a "NN seg" form of the remaining time is accepted.
        assertTrue(tempo(cerca), tempo(cerca).matches(Regex("Tempo restante: (\\d\\d:\\d\\d|\\d\\d seg)")))
        val rematada = fila(lista, R.id.recyclerView, 2)
        assertEquals(listOf(false, false, true), botons(rematada))
        // A finished auction shows this text in place of a countdown.
        assertEquals("Poxa Rematada", tempo(rematada))
    }

    /** Whether Participar, Previa and Compras show. */
    private fun botons(row: View) = listOf(R.id.btnParticipar, R.id.btnPrevia, R.id.btnCompras).map { row.visible(it) }

    private fun tempo(row: View) = row.findViewById<TextView>(R.id.tvTiempoRestante).text.toString()

    @Test
    fun participarOpensTheAuctionAndAResultOkReloadsTheList() {
        val lista = lista()
        // The button starts PoxaDetailActivity for a result, which Robolectric records rather than
        // runs, so the next line can check the intent.
        fila(lista, R.id.recyclerView, 1).findViewById<View>(R.id.btnParticipar).performClick()
        val started = shadowOf(lista).nextStartedActivityForResult
        assertEquals(PoxaDetailActivity::class.java.name, started.intent.component!!.className)
        // Auction 1 is the first row, not the auction joined. Changing it before the result
        // arrives means row 0 can change only if the list is reloaded.
        Servidor.server.mercado.poxa(1)!!.estado = 5
        // Delivers RESULT_OK to the list as though the detail screen had closed with it.
        shadowOf(lista).receiveResult(started.intent, Activity.RESULT_OK, null)
        until { !fila(lista, R.id.recyclerView, 0).visible(R.id.btnPrevia) }
    }

    @Test
    fun comprasOfAFinishedAuctionShowsThePurchasesAndTheirTotal() {
        val lista = lista()
        // Row 2 is the finished auction, the only one showing Compras.
        fila(lista, R.id.recyclerView, 2).findViewById<View>(R.id.btnCompras).performClick()
        val compras = abrir<MisComprasActivity>(lista)
        // Waits for both purchases: 20 × 7.80 = 156.00, plus 9.5 × 11.20 = 106.40, gives the
        // 262.40 total checked next.
        until { filas(compras, R.id.rvCompras) == 2 }
        // Ana bought lot 8 (20 kg at 7.80) and lot 9 (9.5 kg at 11.20) in the finished auction.
        assertEquals("Total: 262.40 €", compras.binding.tvTotal.text.toString())
    }

    @Test
    fun previasAreSavedAndComeBackOnTheNextLoad() {
        val lista = lista()
        fila(lista, R.id.recyclerView, 0).findViewById<View>(R.id.btnPrevia).performClick()
        val previa = abrir<PoxaPreviaActivity>(lista)
        until { filas(previa, R.id.rvLotesPrevia) == 3 }
        // A price typed with a decimal comma is accepted and comes back below as "9.50".
        fila(previa, R.id.rvLotesPrevia, 1).findViewById<EditText>(R.id.etPrecio).setText("9,5")
        previa.findViewById<View>(R.id.btnGuardar).performClick()
        // Saving closes the pre-bid screen, and the wait ends then.
        until { previa.isFinishing }

        fila(lista, R.id.recyclerView, 0).findViewById<View>(R.id.btnPrevia).performClick()
        val again = abrir<PoxaPreviaActivity>(lista)
        until { filas(again, R.id.rvLotesPrevia) == 3 }
        // The first lot got no price, so its field comes back empty.
        assertEquals("", fila(again, R.id.rvLotesPrevia, 0).findViewById<EditText>(R.id.etPrecio).text.toString())
        assertEquals("9.50", fila(again, R.id.rvLotesPrevia, 1).findViewById<EditText>(R.id.etPrecio).text.toString())
        // One price for all replaces each lot's price.
        again.findViewById<EditText>(R.id.etPrezoUnico).setText("7")
        // The single price fills every lot. Saving then stores three pre-bids of 7.0, and the
        // earlier 9.5 is gone because Mercado.gardarPrevias removes all of a buyer's pre-bids for
        // the auction before adding the new ones.
        again.findViewById<View>(R.id.btnAplicarPrezoUnico).performClick()
        again.findViewById<View>(R.id.btnGuardar).performClick()
        until { again.isFinishing }
        assertEquals(listOf(7.0, 7.0, 7.0), Servidor.server.mercado.previas.filter { it.poxa == 1 }.map { it.prezo })
    }

    @Test
    fun singlePriceAndSaveRefuseWhatIsNotAPrice() {
        val lista = lista()
        fila(lista, R.id.recyclerView, 0).findViewById<View>(R.id.btnPrevia).performClick()
        val previa = abrir<PoxaPreviaActivity>(lista)
        until { filas(previa, R.id.rvLotesPrevia) == 3 }
        // An empty single price is refused first, and "abc" is refused next with a different
        // message.
        previa.findViewById<View>(R.id.btnAplicarPrezoUnico).performClick()
        assertEquals("Introduce un prezo", ShadowToast.getTextOfLatestToast())
        previa.findViewById<EditText>(R.id.etPrezoUnico).setText("abc")
        previa.findViewById<View>(R.id.btnAplicarPrezoUnico).performClick()
        assertEquals("Introduce un prezo válido", ShadowToast.getTextOfLatestToast())
        // No lot was given a price, so saving is refused.
        previa.findViewById<View>(R.id.btnGuardar).performClick()
        assertEquals("No hay previas para guardar", ShadowToast.getTextOfLatestToast())
        // Nothing reached the market data for auction 1.
        assertTrue(Servidor.server.mercado.previas.none { it.poxa == 1 })
    }
}
