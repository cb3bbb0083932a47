// Stand-in for the market's auction WebSocket: one falling-price clock per auction, driven by the
// server's tick, speaking the messages PoxaDetailActivity reads (type, data, message, tipo).
package com.lanvevio.poxa.stub

import com.google.gson.Gson
import java.time.Duration
import java.time.LocalDateTime
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class Subasta(private val mercado: Mercado, private val poxa: Mercado.Poxa) {

    private val gson = Gson()
    private val clientes = mutableMapOf<WebSocket, Mercado.Cliente>()
    // Seconds left before the start; each tick is one second of the auction's clock.
    private var tempo = maxOf(0L, Duration.between(LocalDateTime.now(), poxa.inicio).seconds)
    private var precio = poxa.precioSalida
    private var detidaPor: Mercado.Cliente? = null

    private val pendentes get() = poxa.lotes.filter { it.comprador == null }

    /** The listener of one buyer's connection. */
    fun conexion(cliente: Mercado.Cliente) = object : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            @Suppress("UNCHECKED_CAST")
            val msg = gson.fromJson(text, Map::class.java) as Map<String, Any?>
            recibir(webSocket, cliente, msg)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
            sair(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: okhttp3.Response?) {
            sair(webSocket)
        }
    }

    @Synchronized
    private fun recibir(ws: WebSocket, cliente: Mercado.Cliente, msg: Map<String, Any?>) {
        when (msg["type"]) {
            "unirse" -> {
                clientes[ws] = cliente
                enviar(ws, "datosini", datosIni(), "Benvido á poxa ${poxa.id}")
                difundir("conexion", mapOf("clientes" to clientes.size), "${cliente.nombre} uniuse á poxa", ws)
            }
            "salir" -> sair(ws)
            "comprar" -> when {
                poxa.estado != 1 -> erro(ws, "A poxa non está en curso")
                cliente.autorizado != 1 -> erro(ws, "Cliente non autorizado para poxar")
                else -> {
                    poxa.estado = 2
                    detidaPor = cliente
                    difundir("detida", estadoPuja(), "Poxa detida por ${cliente.nombre} a %.2f €".format(precio))
                    enviar(ws, "lotes", pendentes.map {
                        mapOf(
                            "INTITEM" to it.item, "INTLOTE" to it.lote, "DOBKGS" to it.kgs.toString(),
                            "CHRESPECIE" to mercado.especie(it.especie), "CHRNOMBRE" to it.proveedor
                        )
                    })
                }
            }
            "confirmar" -> {
                val items = (msg["lotes_seleccionados"] as? List<*>)?.map { (it as Number).toInt() }.orEmpty()
                val lotes = pendentes.filter { it.item in items }
                when {
                    poxa.estado != 2 || detidaPor?.uid != cliente.uid -> erro(ws, "A poxa non está detida por ti")
                    lotes.isEmpty() -> erro(ws, "Ningún lote dispoñible seleccionado")
                    else -> {
                        lotes.forEach { vender(it, cliente.uid, "online") }
                        reanudar()
                    }
                }
            }
            "cancelar" -> {
                if (poxa.estado != 2 || detidaPor?.uid != cliente.uid) erro(ws, "A poxa non está detida por ti")
                else reanudar()
            }
            else -> erro(ws, "Mensaxe descoñecida")
        }
    }

    @Synchronized
    private fun sair(ws: WebSocket) {
        val cliente = clientes.remove(ws) ?: return
        if (poxa.estado == 2 && detidaPor?.uid == cliente.uid) reanudar()
        difundir("desconexion", mapOf("clientes" to clientes.size), "${cliente.nombre} saíu da poxa")
    }

    /** One second of the clock: the countdown, the start, or one price step down. */
    @Synchronized
    fun tick() {
        when (poxa.estado) {
            0 -> {
                if (tempo > 0) tempo--
                difundir("standby", mapOf("tempo" to tempo, "clientes" to clientes.size), "Agardando o inicio")
                if (tempo == 0L) {
                    poxa.estado = 1
                    difundir("iniciada", estadoPuja(), "Poxa iniciada")
                }
            }
            1 -> {
                precio = Math.round((precio - poxa.paso) * 100) / 100.0
                if (precio < poxa.precioMinimo - 1e-9) {
                    rematar()
                    return
                }
                difundir("precio", mapOf("pvp" to precio, "clientes" to clientes.size))
                for (lote in pendentes) {
                    mercado.previaGanadora(poxa.id, lote.item, precio)?.let { vender(lote, it.cliente, "previa") }
                }
                if (pendentes.isEmpty()) rematar()
            }
        }
    }

    private fun vender(lote: Mercado.Lote, cliente: Int, tipo: String) {
        mercado.vender(poxa, lote, cliente, precio)
        val data = mapOf(
            "lote" to lote.lote, "precio" to precio, "especie" to mercado.especie(lote.especie),
            "lotes" to pendentes.size, "quilos" to pendentes.sumOf { it.kgs }
        )
        val texto = gson.toJson(mapOf("type" to "loteventa", "tipo" to tipo, "data" to data,
            "message" to "Lote ${lote.lote} vendido"))
        clientes.keys.forEach { it.send(texto) }
    }

    private fun reanudar() {
        detidaPor = null
        if (pendentes.isEmpty()) {
            rematar()
        } else {
            poxa.estado = 1
            difundir("reanudar", estadoPuja(), "Poxa reanudada")
        }
    }

    private fun rematar() {
        poxa.estado = 5
        difundir("rematada", estadoPuja(), "Poxa rematada")
    }

    private fun datosIni() = estadoPuja() + mapOf(
        "tipopoxa" to poxa.tipo,
        "peixes" to poxa.lotes.map { mercado.especie(it.especie) }.distinct().joinToString(", "),
        "lote1" to poxa.lotes.minOf { it.lote }, "lote2" to poxa.lotes.maxOf { it.lote },
        "nempresa" to mercado.contacto.nombre, "cempresa" to mercado.contacto.cif,
        "clientes" to clientes.size
    )

    private fun estadoPuja() = mapOf(
        "pvp" to precio, "lotes" to pendentes.size, "quilos" to pendentes.sumOf { it.kgs }, "estado" to poxa.estado
    )

    private fun erro(ws: WebSocket, texto: String) = enviar(ws, "error", emptyMap<String, Any>(), texto)

    private fun enviar(ws: WebSocket, type: String, data: Any, message: String = "") {
        ws.send(gson.toJson(mapOf("type" to type, "data" to data, "message" to message)))
    }

    private fun difundir(type: String, data: Any, message: String = "", except: WebSocket? = null) {
        clientes.keys.filter { it != except }.forEach { enviar(it, type, data, message) }
    }
}
