/*
 * Gson reply to a PDF request with a success flag, a url and an optional error text.
 */
package com.lanvevio.poxa.network.models

import com.google.gson.annotations.SerializedName

data class PdfResponse(
   @SerializedName("success") val success: Boolean,
   @SerializedName("url") val url: String,
   @SerializedName("error") val error: String? = null
)
