/*
 * Species entry; Gson maps the keys CHRCODIGO and NOME onto codigo and nombre.
 */
package com.lanvevio.poxa.network.models

import com.google.gson.annotations.SerializedName

data class Especie(
    @SerializedName("CHRCODIGO") val codigo: String,
    @SerializedName("NOME") val nombre: String
)
