/*
 * Gson reply wrapping a success flag, an optional list of PoxaResumen rows and an optional error
 * text.
 */
package com.lanvevio.poxa.network.models

import com.google.gson.annotations.SerializedName

data class PoxaResponse(
   @SerializedName("success") val success: Boolean,
   @SerializedName("data") val data: List<PoxaResumen>? = null,
   @SerializedName("error") val error: String? = null
)
