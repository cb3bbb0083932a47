/*
 * Downloads a PDF from the URL in the "pdf_url" extra on a background thread, adding a bearer
 * token from PreferenceManager when one is stored, and writes it to a timestamped file in the
 * cache directory. Back on the main thread it opens that file with PdfRenderer and shows one page
 * at a time as a bitmap; the previous and next buttons move currentPage. currentPdfFile is set
 * when display starts and is the file used by both share and save. Saving goes through a
 * CreateDocument picker on Android 10 and later, and otherwise copies the file into the public
 * Downloads folder once write permission is granted. The renderer stays open until onDestroy
 * closes it.
 */
package com.lanvevio.poxa.ui.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.lanvevio.poxa.R
import com.lanvevio.poxa.databinding.ActivityVisorPdfBinding
import com.lanvevio.poxa.utils.PreferenceManager
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

class VisorPDFActivity : AppCompatActivity() {

    private lateinit var binding: ActivityVisorPdfBinding
    /**
     * Stays null until mostrarPDF opens the file, so page navigation does nothing before then.
     */
    private var pdfRenderer: PdfRenderer? = null
    /**
     * Zero-based index of the page on screen; it changes only after a page has rendered.
     */
    private var currentPage = 0
    /**
     * Points at the downloaded file in the cache directory and is null until the download
     * completes.
     */
    private var currentPdfFile: File? = null
    private var nombreArchivoReal = ""

    // Launcher moderno para Android 10+
    private val descargarLauncher = registerForActivityResult(
        ActivityResultContracts.CreateDocument("application/pdf")
    ) { uri ->
        uri?.let { guardarPDFEnUri(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Color status bar
        window.statusBarColor = ContextCompat.getColor(this, R.color.primary_dark)

        binding = ActivityVisorPdfBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The buttons are wired before the download starts, so each handler must cope with a null
        // renderer or file.
        setupToolbar()
        setupButtons()

        // A missing extra closes the activity before any network work begins.
        val pdfUrl = intent.getStringExtra("pdf_url")
        if (pdfUrl == null) {
            Toast.makeText(this, "URL non válida", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        descargarYMostrarPDF(pdfUrl)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Flecha blanca (volver atrás)
        binding.toolbar.navigationIcon?.setColorFilter(
            Color.WHITE,
            PorterDuff.Mode.SRC_ATOP
        )

        supportActionBar?.title = "Visor de Informes"
    }

    private fun setupButtons() {
        binding.btnAnterior.setOnClickListener {
            if (currentPage > 0) mostrarPagina(currentPage - 1)
        }

        binding.btnSiguiente.setOnClickListener {
            // With no renderer the fallback count of 1 gives a limit of 0, so the button does
            // nothing; with 5 pages and currentPage 4, the check 4 < 4 stops at the last page.
            if (currentPage < (pdfRenderer?.pageCount ?: 1) - 1)
                mostrarPagina(currentPage + 1)
        }

        binding.btnDescargar.setOnClickListener {
            guardarPDF()
        }

        binding.btnCompartir.setOnClickListener { compartirPDF() }
    }



    /**
     * All UI work, including the error toasts and finish, is posted back with runOnUiThread
     * because views may only be touched on the main thread.
     */
    private fun descargarYMostrarPDF(url: String) {
        binding.progressBar.visibility = View.VISIBLE

        // Necesitamos ejecutar la petición en un hilo secundario para no congelar la interfaz
        Thread {
            // Declared outside try so the finally block can disconnect even when a later step
            // throws.
            var conexion: HttpURLConnection? = null
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                conexion = connection
                connection.requestMethod = "GET"
                // Connecting and reading each fail after 15 seconds of waiting, and the failure
                // lands in the catch block.
                connection.connectTimeout = 15000
                connection.readTimeout = 15000

                // Recuperar el token y enviarlo en la cabecera
                val prefs = PreferenceManager(this)
                val token = prefs.getToken()

                // With no stored token, the request is sent without an Authorization header.
                if (!token.isNullOrEmpty()) {
                    connection.setRequestProperty("Authorization", "Bearer $token")
                }

                connection.connect()

                // Only 200 counts as success; a 404, for example, shows "Error 404" and closes the
                // activity.
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    // Guardamos el PDF descargado temporalmente
                    val tempFile = File(cacheDir, "temp_${System.currentTimeMillis()}.pdf")

                    // use closes the file even if the copy throws; the body is written as
                    // received, and mostrarPDF is what rejects non-PDF bytes.
                    FileOutputStream(tempFile).use { output ->
                        connection.inputStream.copyTo(output)
                    }

                    // Volver al hilo principal para mostrar el PDF
                    runOnUiThread {
                        binding.progressBar.visibility = View.GONE
                        // After onDestroy nothing would close the renderer, so none is opened.
                        if (!isDestroyed) mostrarPDF(tempFile)
                    }
                } else {
                    runOnUiThread {
                        binding.progressBar.visibility = View.GONE
                        Toast.makeText(this, "Error ${connection.responseCode}", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }

            } catch (e: Exception) {
                // A bad URL, a timeout or an I/O error all end here and close the viewer.
                runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    Toast.makeText(this, "Error ao descargar PDF", Toast.LENGTH_SHORT).show()
                    finish()
                }
            } finally {
                // Runs after both the success and the failure paths, so the connection is released
                // either way.
                conexion?.disconnect()
            }
        }.start()
    }

    /**
     * The file is recorded before opening, and any failure to open or render the first page closes
     * the activity.
     */
    private fun mostrarPDF(file: File) {
        currentPdfFile = file // Para que Guardar y Compartir sepan dónde está
        try {
            val pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            // A file that isn't a PDF makes the renderer throw; the descriptor is closed then.
            pdfRenderer = runCatching { PdfRenderer(pfd) }.onFailure { pfd.close() }.getOrThrow()
            // Rendering starts on the first page; an exception thrown while rendering it is also
            // caught below.
            mostrarPagina(0)
        } catch (e: Exception) {
            Toast.makeText(this, "Error al abrir PDF", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * openPage throws for an index outside 0 until pageCount, so callers keep the index in range.
     */
    private fun mostrarPagina(index: Int) {
        pdfRenderer?.let { renderer ->
            renderer.openPage(index).apply {
                // The bitmap takes the page's size in points, so each page is rendered at its own
                // dimensions.
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                // Null clip and transform render the whole page scaled to fill the bitmap.
                render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                binding.photoView.setImageBitmap(bitmap)
                binding.tvPagina.text = "Página ${index + 1} de ${renderer.pageCount}"
                currentPage = index
                // PdfRenderer allows only one open page at a time, so the page must be closed
                // before the next call to openPage.
                close()
            }
        }
    }




    /**
     * Shares the cached file itself, not the copy made by a save.
     */
    private fun compartirPDF() {
        val pdf = currentPdfFile

        if (pdf == null) {
            Toast.makeText(this, "Aínda non hai PDF cargado", Toast.LENGTH_SHORT).show()
            return
        }

        if (!pdf.exists()) {
            Toast.makeText(this, "Non hai PDF para compartir", Toast.LENGTH_SHORT).show()
            return
        }

        // getUriForFile throws if no provider with this authority exposes the file's directory.
        val uri = FileProvider.getUriForFile(
            this, "${packageName}.fileprovider", pdf
        )

        val intent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_STREAM, uri)
            type = "application/pdf"
            // Without this flag the receiving app could not read the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        startActivity(Intent.createChooser(intent, "Compartir PDF con..."))
    }

    /**
     * Both the picker path and the legacy path read from currentPdfFile, so both checks run first.
     */
    private fun guardarPDF() {
        val pdf = currentPdfFile ?: run {
            Toast.makeText(this, "No hay PDF para guardar", Toast.LENGTH_SHORT).show()
            return
        }

        if (!pdf.exists()) {
            Toast.makeText(this, "No hay PDF para guardar", Toast.LENGTH_SHORT).show()
            return
        }

        // EXTRAER nombre del archivo de la URL pasada al Activity
        val url = intent.getStringExtra("pdf_url") ?: ""
        // A URL ending in /informes/abc.pdf gives "abc.pdf", which is used as the suggested file
        // name.
        val nombreDesdeURL = url.substringAfterLast("/")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The user picks the destination; the launcher callback passes the chosen URI to
            // guardarPDFEnUri, and a null URI (picker cancelled) writes nothing.
            descargarLauncher.launch(nombreDesdeURL)
        } else {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
                guardarPDFLegacy(nombreDesdeURL)
            } else {
                // Request code 1001 is matched in onRequestPermissionsResult, which saves under a
                // timestamped name instead of the URL name.
                requestPermissions(
                    arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1001
                )
            }
        }
    }

    /**
     * Copies into the public Downloads folder; overwrite replaces any existing file with the same
     * name.
     */
    private fun guardarPDFLegacy(nombreArchivo: String) {
        val downloads = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS
        )

        // USAR el nombre del archivo de la URL
        val archivoDestino = File(downloads, nombreArchivo)

        try {
            currentPdfFile?.copyTo(archivoDestino, overwrite = true)
            Toast.makeText(
                this,
                "Guardado en: ${archivoDestino.absolutePath}",
                Toast.LENGTH_LONG
            ).show()

            // The media-scanner broadcast makes the new file visible to apps that browse shared
            // storage.
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(archivoDestino)))
        } catch (e: Exception) {
            Toast.makeText(
                this,
                "Error al guardar: ${e.message}",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * use closes both streams even if the copy fails; the exception is then reported in a toast.
     */
    private fun guardarPDFEnUri(uri: Uri) {
        try {
            contentResolver.openOutputStream(uri)?.use { output ->
                currentPdfFile?.inputStream()?.use { input ->
                    input.copyTo(output)
                }
            }
            Toast.makeText(this, "PDF guardado correctamente", Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            Toast.makeText(this, "Error al guardar: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Like the one-argument version, except the target name is "documento_" followed by the
     * current milliseconds.
     */
    private fun guardarPDFLegacy() {
        val downloads = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS
        )

        val archivoDestino = File(
            downloads,
            "documento_${System.currentTimeMillis()}.pdf"
        )

        try {
            currentPdfFile?.copyTo(archivoDestino, overwrite = true)
            Toast.makeText(
                this,
                "Guardado en: ${archivoDestino.absolutePath}",
                Toast.LENGTH_LONG
            ).show()

            sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(archivoDestino)
                )
            )
        } catch (e: Exception) {
            Toast.makeText(
                this,
                "Error al guardar: ${e.message}",
                Toast.LENGTH_SHORT
            ).show()
        }
    }




    /**
     * grantResults is empty when the request is cancelled, and that case is treated the same as a
     * denial.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 1001 && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            guardarPDFLegacy("informe_${System.currentTimeMillis()}.pdf")
        } else {
            Toast.makeText(this, "Permiso denegado", Toast.LENGTH_SHORT).show()
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        // Closing the renderer also releases the file descriptor it was given.
        pdfRenderer?.close()
    }

    // Botón atrás de la toolbar
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Sends the toolbar arrow through the dispatcher so it behaves the same as the system back
        // action.
        return if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
