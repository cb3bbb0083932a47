/*
 * Gson reply for loading previas: a success flag plus either a LotePrevia list or an error
 * message.
 */
package com.lanvevio.poxa.network.models

import com.google.gson.annotations.SerializedName

data class CargarPreviasResponse(
    @SerializedName("success")
    val success: Boolean,

    @SerializedName("data")
    val data: List<LotePrevia>? = null,

    @SerializedName("error")
    val error: String? = null
)
