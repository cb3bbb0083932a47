/*
 * Holds one statistics record that Gson fills from a JSON object whose keys are uppercase names.
 */
package com.lanvevio.poxa.network.models

import com.google.gson.annotations.SerializedName

/**
 * Only the SerializedName strings must match the server; properties can be renamed freely.
 */
data class Estadistica(
    @SerializedName("DATA") val fecha: String,
    @SerializedName("NLOTES") val lotes: Int,
    @SerializedName("PMED") val precioMedio: Double,
    @SerializedName("PMAX") val precioMax: Double,
    @SerializedName("PMIN") val precioMin: Double,
    @SerializedName("KILOS") val kilos: Double,
    @SerializedName("IMPORTE") val importe: Double
)
