package com.example.dorpoxa.network.models

/**
 * The common envelope of the list calls: data is there when success is true, error when not.
 */
data class ApiResponse<T>(
    val success: Boolean,
    val data: T? = null,
    val error: String? = null
)
