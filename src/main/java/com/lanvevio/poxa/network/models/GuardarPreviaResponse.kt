package com.lanvevio.poxa.network.models

import com.google.gson.annotations.SerializedName

// Response
data class GuardarPreviaResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String? = null,
    @SerializedName("error") val error: String? = null
)
