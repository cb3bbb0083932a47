package com.lanvevio.poxa.network.models

import com.google.gson.annotations.SerializedName

// Request para guardar previas
data class GuardarPreviaRequest(
    @SerializedName("token") val token: String,
    @SerializedName("id_poxa") val idPoxa: Int,
    @SerializedName("previas") val previas: List<PreviaItem>
)
