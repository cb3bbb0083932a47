/*
 * Wraps a login reply whose data or error stays null when the JSON omits it.
 */
package com.lanvevio.poxa.network.models

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("data") val data: LoginData? = null,
    @SerializedName("error") val error: String? = null
)
