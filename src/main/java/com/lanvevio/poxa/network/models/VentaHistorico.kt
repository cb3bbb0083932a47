package com.lanvevio.poxa.network.models

/**
 * One sale of the auction; tipo is "previa" for a pre-bid sale and "online" otherwise.
 */
data class VentaHistorico(
    val tipo: String,
    val lote: Int,
    val especie: String,
    val precio: Double
)
