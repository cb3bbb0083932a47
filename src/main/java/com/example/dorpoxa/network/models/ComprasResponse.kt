package com.example.dorpoxa.network.models

/**
 * Envelope of android_poxas_compras: data is there when success is true, error when not.
 */
data class ComprasResponse<T>(
    val success: Boolean,
    val data: T? = null,
    val error: String? = null
)
