// Stand-in for the market's data behind its server (buyers, sessions, auctions, lots, pre-bids and
// sales), loaded from stubs/server/seed.json with dates relative to now. Sales made in the auction
// are added here and feed purchases, invoices, payments and statistics.
package com.lanvevio.poxa.stub

import com.google.gson.Gson
import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.UUID

class Mercado(seed: File = File("stubs/server/seed.json")) {

    class Contacto(
        val id: Int, val nombre: String, val cif: String, val telefono: String, val email: String, val web: String
    )
    class Especie(val codigo: String, val nome: String)
    class Cliente(
        val uid: Int, val user: String, val pass: String, val nombre: String, val nif: String,
        val permisos: String, val autorizado: Int
    )
    class Lote(
        val item: Int, val lote: Int, val especie: String, val kgs: Double, val proveedor: String,
        val detalle: String, var comprador: Int? = null, var precio: Double? = null
    )
    class Poxa(
        val id: Int, val minutos: Long, val tipo: String, val precioSalida: Double, val precioMinimo: Double,
        val paso: Double, val permitePrevia: Boolean, val lotes: List<Lote>
    ) {
        @Transient var inicio: LocalDateTime = LocalDateTime.now()
        @Transient var estado: Int = 0
    }
    class Previa(val cliente: Int, val poxa: Int, val item: Int, val prezo: Double)
    class Venda(
        val dias: Long, val cliente: Int, val lote: Int, val especie: String, val kgs: Double, val precio: Double
    ) {
        @Transient var fecha: LocalDate = LocalDate.now()
        val importe get() = kgs * precio
    }
    class Sesion(val cliente: Cliente, val expiresAt: Long)

    private class Seed(
        val contacto: Contacto, val especies: List<Especie>, val clientes: List<Cliente>,
        val poxas: List<Poxa>, val previas: List<Previa>, val vendas: List<Venda>
    )

    private val data = Gson().fromJson(seed.readText(), Seed::class.java)
    val contacto = data.contacto
    val especies = data.especies
    val poxas = data.poxas
    val previas = data.previas.toMutableList()
    val vendas = data.vendas.toMutableList()
    private val sesiones = mutableMapOf<String, Sesion>()

    init {
        val now = LocalDateTime.now().withNano(0)
        for (poxa in poxas) {
            poxa.inicio = now.plusMinutes(poxa.minutos)
            // Lots sold in the seed mean the auction is over; their sales happened at its start.
            if (poxa.lotes.any { it.comprador != null }) {
                poxa.estado = 5
                for (lote in poxa.lotes) {
                    vendas += venda(poxa, lote, lote.comprador!!, lote.precio!!)
                }
            }
        }
        for (venda in data.vendas) venda.fecha = now.toLocalDate().plusDays(venda.dias)
    }

    private fun venda(poxa: Poxa, lote: Lote, cliente: Int, precio: Double) =
        Venda(0, cliente, lote.lote, lote.especie, lote.kgs, precio).also { it.fecha = poxa.inicio.toLocalDate() }

    @Synchronized
    fun login(user: String, pass: String, horas: Long = 8): Pair<String, Sesion>? {
        val cliente = data.clientes.firstOrNull { it.user == user && it.pass == pass } ?: return null
        val token = UUID.randomUUID().toString()
        val sesion = Sesion(cliente, System.currentTimeMillis() + horas * 3_600_000)
        sesiones[token] = sesion
        return token to sesion
    }

    /** The buyer of a live token, or null for an unknown or expired one. */
    @Synchronized
    fun cliente(token: String?): Cliente? =
        sesiones[token]?.takeIf { it.expiresAt > System.currentTimeMillis() }?.cliente

    fun especie(codigo: String) = especies.firstOrNull { it.codigo == codigo }?.nome ?: codigo

    fun poxa(id: Int) = poxas.firstOrNull { it.id == id }

    @Synchronized
    fun vender(poxa: Poxa, lote: Lote, cliente: Int, precio: Double) {
        lote.comprador = cliente
        lote.precio = precio
        vendas += venda(poxa, lote, cliente, precio)
    }

    @Synchronized
    fun gardarPrevias(cliente: Int, poxa: Int, novas: List<Previa>) {
        previas.removeAll { it.cliente == cliente && it.poxa == poxa }
        previas += novas
    }

    /** The highest pre-bid at or above the price for a lot, the earliest saved winning a tie. */
    @Synchronized
    fun previaGanadora(poxa: Int, item: Int, precio: Double): Previa? =
        previas.filter { it.poxa == poxa && it.item == item && it.prezo >= precio - 1e-9 }
            .maxByOrNull { it.prezo }

    class Factura(val numero: Int, val cliente: Int, val fecha: LocalDate, val vendas: List<Venda>) {
        val base get() = vendas.sumOf { it.importe }
        val impostos get() = base * IVE
        val total get() = base + impostos
        val nome get() = "FR-%d/%04d".format(fecha.year, numero)

        /** 0 Pendente for a week, 1 Remesado up to 30 days, 2 Pagado after that. */
        fun estado(hoxe: LocalDate = LocalDate.now()) = when {
            fecha.plusDays(30) < hoxe -> 2
            fecha.plusDays(7) < hoxe -> 1
            else -> 0
        }
    }

    /** One invoice a buyer and day of sales, numbered in date order across the market. */
    @Synchronized
    fun facturas(): List<Factura> =
        vendas.groupBy { it.cliente to it.fecha }.entries.sortedWith(compareBy({ it.key.second }, { it.key.first }))
            .mapIndexed { i, e -> Factura(i + 1, e.key.first, e.key.second, e.value.toList()) }

    companion object {
        const val IVE = 0.10
    }
}
