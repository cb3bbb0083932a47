/*
 * Reply wrapping one EmpresaContacto; without annotations, Gson matches keys by property name.
 */
package com.lanvevio.poxa.network.models

data class EmpresaContactoResponse(
    val success: Boolean,
    val data: EmpresaContacto,
    val error: String? = null
)
