/*
 * Company contact record decoded by Gson, with each field read from the JSON key of the same name.
 */
package com.lanvevio.poxa.network.models

import com.google.gson.annotations.SerializedName

data class EmpresaContacto(
    @SerializedName("nombre") val nombre: String,
    @SerializedName("cif") val cif: String,
    @SerializedName("email") val email: String,
    @SerializedName("web") val web: String,
    @SerializedName("telefono") val telefono: String
)
