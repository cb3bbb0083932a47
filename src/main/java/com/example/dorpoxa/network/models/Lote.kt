package com.example.dorpoxa.network.models

/**
 * One of today's lots on sale: number, species, kilos, detail and supplier.
 */
data class Lote(
    val lote: Int,
    val espe: String,
    val kilos: Double,
    val detalle: String,
    val nombre: String
)
