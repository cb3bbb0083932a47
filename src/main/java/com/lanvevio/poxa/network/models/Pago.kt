/*
 * Maps one payment row from JSON through Gson. The amount is kept as text, and fechaPago may be
 * null.
 */
package com.lanvevio.poxa.network.models

import com.google.gson.annotations.SerializedName

data class Pago(
   @SerializedName("FECHA") val fecha: String,
   @SerializedName("CONCEPTO") val concepto: String,
   @SerializedName("NOMBREESTADO") val estado: String,
   @SerializedName("IMPORTE") val importe: String,
   @SerializedName("FECHAPAGO") val fechaPago: String? = null
)
