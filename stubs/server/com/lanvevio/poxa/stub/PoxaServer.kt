// Stand-in for the market's server, which can't be had here: its REST API under /apipoxas, the PDF
// storage under /serverstorage and the auction WebSocket at /ws, on 127.0.0.1. Every answer is
// computed from Mercado's data and from what the app sent. The auction clock ticks every
// poxa.tick milliseconds (system property, 1000 by default) so that tests run quickly.
package com.lanvevio.poxa.stub

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.nio.file.Files
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.font.PDType1Font

class PoxaServer(private val tick: Long = System.getProperty("poxa.tick")?.toLong() ?: 1000) {

    var mercado = Mercado()
        private set

    /** Runs on the request's own thread before it is answered, so that a test can hold one back. */
    @Volatile var antes: (RecordedRequest) -> Unit = {}
    private val subastas = mutableMapOf<Int, Subasta>()
    private val storage: File = Files.createTempDirectory("serverstorage").toFile()
    private val gson = Gson()
    private var server: MockWebServer? = null
    private var clock: ScheduledExecutorService? = null
    private val dias = DateTimeFormatter.ofPattern("dd/MM/yyyy")
    private val hora = DateTimeFormatter.ofPattern("HH:mm:ss") // The list parses seconds too, even when they are 0.

    /** Starts on 127.0.0.1 (a free port for 0) and answers the base URL, e.g. http://127.0.0.1:8080. */
    fun start(port: Int = 0): String {
        val web = MockWebServer()
        web.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        }
        web.start(InetAddress.getByName("127.0.0.1"), port)
        server = web
        clock = Executors.newSingleThreadScheduledExecutor().apply {
            scheduleAtFixedRate({ synchronized(subastas) { subastas.values.toList() }.forEach { it.tick() } },
                tick, tick, TimeUnit.MILLISECONDS)
        }
        return "http://127.0.0.1:${web.port}"
    }

    fun stop() {
        clock?.shutdownNow()
        server?.shutdown()
        server = null
    }

    /** Back to the seed, with dates relative to now, no auction clock and no answer held back. */
    fun reset() {
        synchronized(subastas) { subastas.clear() }
        mercado = Mercado()
        antes = {}
    }

    private fun answer(request: RecordedRequest): MockResponse {
        antes(request)
        val url = request.requestUrl!!
        val path = url.encodedPath
        return when {
            path == "/ws" -> {
                val cliente = mercado.cliente(url.queryParameter("token"))
                val poxa = url.queryParameter("id_poxa")?.toIntOrNull()?.let { mercado.poxa(it) }
                if (cliente == null || poxa == null) MockResponse().setResponseCode(401)
                else MockResponse().withWebSocketUpgrade(
                    synchronized(subastas) { subastas.getOrPut(poxa.id) { Subasta(mercado, poxa) } }.conexion(cliente))
            }
            path.startsWith("/serverstorage/") -> {
                val file = File(storage, path.removePrefix("/serverstorage/"))
                val token = request.getHeader("Authorization")?.removePrefix("Bearer ")
                if (mercado.cliente(token) == null || !file.isFile) MockResponse().setResponseCode(if (file.isFile) 401 else 404)
                else MockResponse().setHeader("Content-Type", "application/pdf").setBody(Buffer().write(file.readBytes()))
            }
            path.startsWith("/apipoxas/") -> json(api(path.removePrefix("/apipoxas/"), request))
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun json(body: Any) = MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

    private fun ok(data: Any?) = mapOf("success" to true, "data" to data)

    private fun refused(error: String) = mapOf("success" to false, "error" to error)

    private fun api(call: String, request: RecordedRequest): Any {
        val text = request.body.readUtf8()
        val form = text.split("&").filter { "=" in it }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        val q = { name: String -> request.requestUrl!!.queryParameter(name) ?: form[name] }
        when (call) {
            "android_ping" -> return mapOf("success" to true)
            "android_poxas_login" -> {
                val (token, sesion) = mercado.login(q("user").orEmpty(), q("pass").orEmpty())
                    ?: return refused("Usuario ou contrasinal incorrectos")
                val c = sesion.cliente
                val empresa = mercado.contacto // The session's empresa is the market that runs the auctions.
                return ok(mapOf(
                    "token" to token, "uid" to c.uid, "eid" to empresa.id, "nombre" to c.nombre, "nif" to c.nif,
                    "empNombre" to empresa.nombre, "empCif" to empresa.cif, "permisos" to c.permisos,
                    "autorizado" to c.autorizado, "expires_at" to sesion.expiresAt
                ))
            }
        }
        val body = if (call == "android_poxas_gardarprevias") gson.fromJson(text, JsonObject::class.java) else null
        val cliente = mercado.cliente(body?.get("token")?.asString ?: q("token"))
            ?: return refused("Sesión caducada ou non válida")
        val desde = q("fecha_inicio")?.let { LocalDate.parse(it) } ?: LocalDate.MIN
        val ata = q("fecha_fin")?.let { LocalDate.parse(it) } ?: LocalDate.MAX
        val facturas = mercado.facturas().filter { it.cliente == cliente.uid }
        return when (call) {
            "android_poxas_lotes" -> ok(mercado.poxas.flatMap { it.lotes }.filter { it.comprador == null }.map {
                    mapOf("lote" to it.lote, "espe" to mercado.especie(it.especie), "kilos" to it.kgs,
                        "detalle" to it.detalle, "nombre" to it.proveedor)
                })
            "android_poxas_lista" -> ok(mercado.poxas.map { p ->
                mapOf(
                    "id" to p.id, "fecha" to p.inicio.toLocalDate().toString(), "horaInicio" to p.inicio.format(hora),
                    "estado" to p.estado, "especies" to p.lotes.map { mercado.especie(it.especie) }.distinct().joinToString(", "),
                    "kilos" to p.lotes.sumOf { it.kgs }, "precioSalida" to p.precioSalida,
                    "descripcionTipo" to if (p.tipo == "L") "Por lotes" else "Por especies",
                    "permitePrevia" to p.permitePrevia
                )
            })
            "android_poxas_cargaprevias" -> {
                val poxa = q("id_poxa")?.toIntOrNull()?.let { mercado.poxa(it) } ?: return refused("Poxa descoñecida")
                ok(poxa.lotes.filter { it.comprador == null }.map { l ->
                    val previa = mercado.previas.firstOrNull { it.cliente == cliente.uid && it.poxa == poxa.id && it.item == l.item }
                    mapOf("intItem" to l.item, "intLote" to l.lote, "especie" to mercado.especie(l.especie),
                        "proveedor" to l.proveedor, "kgs" to l.kgs, "precio" to (previa?.prezo ?: 0.0),
                        "tienePrevia" to (previa != null))
                })
            }
            "android_poxas_gardarprevias" -> {
                val poxa = mercado.poxa(body!!.get("id_poxa").asInt) ?: return refused("Poxa descoñecida")
                if (poxa.estado != 0 || !poxa.permitePrevia) return refused("A poxa non admite previas")
                val previas = body.getAsJsonArray("previas").map { it.asJsonObject }
                    .map { Mercado.Previa(cliente.uid, poxa.id, it.get("id_item").asInt, it.get("prezo").asDouble) }
                mercado.gardarPrevias(cliente.uid, poxa.id, previas)
                mapOf("success" to true, "message" to "${previas.size} previas gardadas")
            }
            "android_poxas_compras" -> {
                val poxa = q("id_poxa")?.toIntOrNull()?.let { mercado.poxa(it) } ?: return refused("Poxa descoñecida")
                ok(poxa.lotes.filter { it.comprador == cliente.uid }.map {
                    mapOf("fecha" to poxa.inicio.toLocalDate().toString(), "lote" to it.lote,
                        "especie" to mercado.especie(it.especie), "precio" to it.precio, "kgs" to it.kgs,
                        "total" to it.kgs * it.precio!!)
                })
            }
            "android_facturas_lista" -> ok(facturas.filter { it.fecha in desde..ata }.map {
                mapOf("NUMFRA" to it.numero, "FECHA" to it.fecha.toString(), "FACTURA" to it.nome,
                    "BASE" to it.base, "IMPOSTOS" to it.impostos, "TOTAL" to it.total)
            })
            "android_pagos_lista" -> {
                val estado = q("estado")?.toIntOrNull() ?: -1
                ok(facturas.filter { it.fecha in desde..ata && (estado == -1 || it.estado() == estado) }.map {
                    mapOf("FECHA" to it.fecha.toString(), "CONCEPTO" to "Factura ${it.nome}",
                        "NOMBREESTADO" to ESTADOS[it.estado()], "IMPORTE" to "%.2f".format(it.total),
                        "FECHAPAGO" to if (it.estado() == 2) it.fecha.plusDays(30).toString() else null)
                })
            }
            "android_especies_lista" -> ok(mercado.especies.map { mapOf("CHRCODIGO" to it.codigo, "NOME" to it.nome) })
            "android_estadisticas" -> ok(mercado.vendas.filter { it.especie == q("especie") && it.fecha in desde..ata }
                .groupBy { it.fecha }.toSortedMap().map { (dia, v) ->
                    mapOf("DATA" to dia.format(dias), "NLOTES" to v.size, "PMED" to v.sumOf { it.importe } / v.sumOf { it.kgs },
                        "PMAX" to v.maxOf { it.precio }, "PMIN" to v.minOf { it.precio }, "KILOS" to v.sumOf { it.kgs },
                        "IMPORTE" to v.sumOf { it.importe })
                })
            "android_empresa_contacto" -> ok(mercado.contacto)
            "android_factura_pdf" -> {
                val f = facturas.firstOrNull { it.numero == q("id_factura")?.toIntOrNull() }
                    ?: return pdfRefused("Factura non atopada")
                pdf("factura_${f.numero}", listOf(listOf("Factura ${f.nome}", "Data: ${f.fecha}", cliente.nombre) +
                    f.vendas.map { linha(it) } + listOf("Base: %.2f €".format(f.base), "IVE: %.2f €".format(f.impostos),
                    "Total: %.2f €".format(f.total))))
            }
            "android_doc_rexistro_pdf", "android_etiquetas_pdf" -> {
                val dia = q("fecha")?.let { LocalDate.parse(it) }
                val vendas = mercado.vendas.filter { it.cliente == cliente.uid && it.fecha == dia }
                if (vendas.isEmpty()) return pdfRefused("Non hai compras ese día")
                if (call == "android_etiquetas_pdf") pdf("etiquetas_$dia", vendas.map {
                    listOf("Lote ${it.lote}", mercado.especie(it.especie), "%.2f kg".format(it.kgs), "Data: $dia", cliente.nombre)
                })
                else pdf("rexistro_$dia", listOf(listOf("Documento de rexistro", "Data: $dia", cliente.nombre) +
                    vendas.map { linha(it) }))
            }
            "android_listado_facturas_lonxa" -> {
                val lista = facturas.filter { it.fecha in desde..ata }
                if (lista.isEmpty()) return pdfRefused("Non hai facturas no período")
                pdf("listado_${desde.year}", listOf(listOf("Listado de facturas $desde - $ata", cliente.nombre) +
                    lista.map { "${it.nome}  ${it.fecha}  %.2f €".format(it.total) }))
            }
            else -> refused("Chamada descoñecida")
        }
    }

    private fun linha(v: Mercado.Venda) =
        "Lote ${v.lote}  ${mercado.especie(v.especie)}  %.2f kg x %.2f € = %.2f €".format(v.kgs, v.precio, v.importe)

    private fun pdfRefused(error: String) = mapOf("success" to false, "url" to "", "error" to error)

    /** Writes one page a list of lines to the storage and answers its url relative to it. */
    private fun pdf(nome: String, paxinas: List<List<String>>): Map<String, Any> {
        val url = "docs/${nome.replace('/', '-')}_${System.nanoTime()}.pdf"
        val file = File(storage, url).apply { parentFile.mkdirs() }
        PDDocument().use { doc ->
            for (linhas in paxinas) {
                val page = PDPage(PDRectangle.A4).also { doc.addPage(it) }
                PDPageContentStream(doc, page).use { cs ->
                    cs.beginText()
                    cs.setFont(PDType1Font.HELVETICA, 11f)
                    cs.setLeading(16f)
                    cs.newLineAtOffset(50f, 790f)
                    linhas.forEach { cs.showText(it); cs.newLine() }
                    cs.endText()
                }
            }
            doc.save(file)
        }
        return mapOf("success" to true, "url" to url)
    }

    companion object {
        val ESTADOS = listOf("Pendente", "Remesado", "Pagado")
    }
}
