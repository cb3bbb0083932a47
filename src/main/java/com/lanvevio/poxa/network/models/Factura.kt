/*
 * Describes one invoice that Gson decodes from JSON keys such as NUMFRA and IMPOSTOS.
 */
package com.lanvevio.poxa.network.models

import com.google.gson.annotations.SerializedName

/**
 * Changing an annotation string breaks decoding of that field.
 */
data class Factura(
    @SerializedName("NUMFRA") val numfra: Int,
    @SerializedName("FECHA") val fecha: String,
    @SerializedName("FACTURA") val factura: String,
    @SerializedName("BASE") val base: Double,
    @SerializedName("IMPOSTOS") val impostos: Double,
    @SerializedName("TOTAL") val total: Double
)
