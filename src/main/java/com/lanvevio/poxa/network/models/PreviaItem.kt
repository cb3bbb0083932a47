package com.lanvevio.poxa.network.models

// Prezo previo dun lote
data class PreviaItem(
    val lot: Int,
    val prezo: Double,
    val id_item: Int
)
