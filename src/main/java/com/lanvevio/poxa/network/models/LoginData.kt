/*
 * Carries the payload of a successful login, mapping short JSON keys like uid, eid and nif onto
 * descriptive property names.
 */
package com.lanvevio.poxa.network.models

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these non-null properties by reflection, so a key missing from the JSON can still
 * leave one null.
 */
data class LoginData(
    @SerializedName("token") val token: String,
    @SerializedName("uid") val userId: Int,
    @SerializedName("eid") val empresaId: Int,
    @SerializedName("nombre") val clienteNombre: String,
    @SerializedName("nif") val clienteCif: String,
    @SerializedName("empNombre") val empresaNombre: String,
    @SerializedName("empCif") val empresaCif: String,
    @SerializedName("permisos") val permisos: String,
    @SerializedName("autorizado") val autorizado: Int,
    @SerializedName("expires_at") val expiresAt: Long
)
