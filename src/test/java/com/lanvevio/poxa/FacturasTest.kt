/*
 * Opens the invoice list as a signed-in buyer and checks that its rows, row buttons and list
 * button each start VisorPDFActivity with a pdf_url under the server's docs storage, that a year
 * change reloads, and that the viewer pages, saves, shares and closes on bad input. lista() is the
 * shared entry: sign in, open the list, wait for its first row. pdfAberto consumes the next
 * started activity, so each click that opens a document needs its own pdfAberto call before the
 * next click.
 */
package com.lanvevio.poxa

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvevio.poxa.ui.activities.FacturasListActivity
import com.lanvevio.poxa.ui.activities.VisorPDFActivity
import java.io.ByteArrayOutputStream
import java.util.Calendar
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Invoices and the PDF viewer. */
@RunWith(RobolectricTestRunner::class)
class FacturasTest {

    /**
     * The current year: the year the list shows first and the one named in the listado path.
     */
    private val ano = Calendar.getInstance().get(Calendar.YEAR)

    /**
     * Counted from the server's data for client 1, so the expected numbers follow whatever the
     * reset seeded.
     */
    private fun facturas(year: Int) = Servidor.server.mercado.facturas().count { it.cliente == 1 && it.fecha.year == year }

    private fun lista(): FacturasListActivity {
        val dashboard = entrar()
        dashboard.findViewById<View>(R.id.btnFacturas).performClick()
        val lista = abrir<FacturasListActivity>(dashboard)
        until { lista.findViewById<RecyclerView>(R.id.rvFacturas).childCount > 0 }
        return lista
    }

    /** The PDF the screen opens: its url is relative to the server's storage. */
    private fun pdfAberto(from: Activity, kind: String): Intent {
        // peek waits without consuming; the next line consumes, so a later call sees only later
        // starts.
        until { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(VisorPDFActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getStringExtra("pdf_url")!!.startsWith("${Servidor.url}/serverstorage/docs/$kind"))
        return intent
    }

    @Test
    fun eachRowAndButtonOpensItsDocument() {
        val lista = lista()
        val recycler = lista.findViewById<RecyclerView>(R.id.rvFacturas)
        assertEquals(facturas(ano), recycler.adapter!!.itemCount)
        val last = recycler.adapter!!.itemCount - 1
        recycler.scrollToPosition(last)
        // A holder for a row that is not laid out is null, so the test scrolls and waits before
        // touching the last row.
        until { recycler.findViewHolderForAdapterPosition(last) != null }
        val row = recycler.findViewHolderForAdapterPosition(last)!!.itemView
        row.performClick()
        pdfAberto(lista, "factura_")
        row.findViewById<View>(R.id.btnDocRexistro).performClick()
        pdfAberto(lista, "rexistro_")
        row.findViewById<View>(R.id.btnEtiquetas).performClick()
        pdfAberto(lista, "etiquetas_")
        // A long click shows a toast naming the invoice instead of opening a document.
        row.performLongClick()
        assertEquals("Pagos da factura ${row.findViewById<TextView>(R.id.tvFactura).text}", ShadowToast.getTextOfLatestToast())
        lista.findViewById<View>(R.id.btnListado).performClick()
        // The listado PDF's path carries the year the spinner has selected.
        pdfAberto(lista, "listado_$ano")
    }

    @Test
    fun anotherYearReloadsAndTheServerSaysWhenItHasNothingToMake() {
        val lista = lista()
        val spinner = lista.findViewById<Spinner>(R.id.spinnerAno)
        // The last year entry, which the test treats as 2020, a year with no invoices, as the next
        // check confirms.
        spinner.setSelection(spinner.count - 1)
        until { lista.findViewById<View>(R.id.tvEmpty).visibility == View.VISIBLE }
        assertEquals(0, facturas(2020))
        lista.findViewById<View>(R.id.btnListado).performClick()
        // The server refuses the listado for an empty year and the screen reports it in a
        // snackbar.
        until { snackbar(lista) == "Non hai facturas no período" }
        // The loader hid the empty view; it shows again.
        assertEquals(View.VISIBLE, lista.findViewById<View>(R.id.tvEmpty).visibility)
        // Position 0 is the current year, whose rows come back.
        spinner.setSelection(0)
        until { lista.findViewById<RecyclerView>(R.id.rvFacturas).visibility == View.VISIBLE }
        assertEquals(facturas(ano), lista.findViewById<RecyclerView>(R.id.rvFacturas).adapter!!.itemCount)
    }

    @Test
    fun theViewerPagesSavesAndShares() {
        val lista = lista()
        val recycler = lista.findViewById<RecyclerView>(R.id.rvFacturas)
        val last = recycler.adapter!!.itemCount - 1
        recycler.scrollToPosition(last)
        until { recycler.findViewHolderForAdapterPosition(last) != null }
        // Today's invoice: Ana bought two lots in the finished auction, one label each.
        recycler.findViewHolderForAdapterPosition(last)!!.itemView.findViewById<View>(R.id.btnEtiquetas).performClick()
        val visor = Robolectric.buildActivity(VisorPDFActivity::class.java, pdfAberto(lista, "etiquetas_")).setup().get()
        // Anterior on page 1 stays on page 1; two Siguiente clicks stop at page 2 of 2.
        until { texto(visor, R.id.tvPagina) == "Página 1 de 2" }
        visor.findViewById<View>(R.id.btnAnterior).performClick()
        assertEquals("Página 1 de 2", texto(visor, R.id.tvPagina))
        visor.findViewById<View>(R.id.btnSiguiente).performClick()
        visor.findViewById<View>(R.id.btnSiguiente).performClick()
        assertEquals("Página 2 de 2", texto(visor, R.id.tvPagina))

        visor.findViewById<View>(R.id.btnDescargar).performClick()
        // Descargar asks for a target through ACTION_CREATE_DOCUMENT; the test answers with a
        // content URI whose output stream it captures.
        val create = shadowOf(visor).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.action)
        val copia = ByteArrayOutputStream()
        val destino = Uri.parse("content://documents/copia.pdf")
        shadowOf(visor.contentResolver).registerOutputStream(destino, copia)
        shadowOf(visor).receiveResult(create, Activity.RESULT_OK, Intent().setData(destino))
        // Exactly one temp_ file must be in the cache (single throws otherwise), and the copy must
        // match it byte for byte.
        val descargado = visor.cacheDir.listFiles()!!.single { it.name.startsWith("temp_") }
        assertArrayEquals(descargado.readBytes(), copia.toByteArray())
        // The first five bytes are the PDF header.
        assertTrue(String(copia.toByteArray(), 0, 5) == "%PDF-")

        visor.findViewById<View>(R.id.btnCompartir).performClick()
        // Compartir starts a chooser that wraps the send intent, read back through EXTRA_INTENT;
        // the file goes out through the app's FileProvider authority.
        val send = shadowOf(visor).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.lanvevio.poxa.fileprovider", stream.authority)
        assertEquals("application/pdf", send.type)
    }

    @Test
    fun noUrlOrAnHttpErrorClosesTheViewer() {
        entrar()
        // No pdf_url extra: the viewer finishes during setup and shows a toast.
        val sinUrl = Robolectric.buildActivity(VisorPDFActivity::class.java).setup().get()
        assertTrue(sinUrl.isFinishing)
        assertEquals("URL non válida", ShadowToast.getTextOfLatestToast())
        // A path the server answers with 404, which also closes the viewer.
        val intent = Intent().putExtra("pdf_url", "${Servidor.url}/serverstorage/docs/non_existe.pdf")
        val visor = Robolectric.buildActivity(VisorPDFActivity::class.java, intent).setup().get()
        until { visor.isFinishing }
        assertEquals("Error 404", ShadowToast.getTextOfLatestToast())
    }
}
