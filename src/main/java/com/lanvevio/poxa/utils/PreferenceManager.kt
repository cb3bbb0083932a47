/*
 * Wraps the private "DORPoxa" SharedPreferences file to keep the session token, the company
 * contact fields and a notifications flag. Every write uses apply(), which updates the in-memory
 * values at once and saves to disk in the background.
 */
package com.lanvevio.poxa.utils

import android.content.Context
import android.content.SharedPreferences

import com.lanvevio.poxa.network.models.EmpresaContacto

class PreferenceManager(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("DORPoxa", Context.MODE_PRIVATE)

    fun saveToken(token: String) {
        prefs.edit().putString("token", token).apply()
    }

    fun getToken(): String? = prefs.getString("token", null)

    /**
     * This clears every key, including the notifications flag, which then reads back as true.
     */
    fun clear() {
        prefs.edit().clear().apply()
    }

    fun getEmpresaNombre(): String? = prefs.getString("empresaNombre", null)
    fun getEmpresaCif(): String? = prefs.getString("empresaCif", null)
    fun getTelefono(): String? = prefs.getString("telefono", null)
    fun getEmail(): String? = prefs.getString("email", null)
    fun getWeb(): String? = prefs.getString("web", null)

    /**
     * The default is true, so notifications count as on until saveNotificaciones(false) is stored.
     */
    fun getNotificaciones(): Boolean = prefs.getBoolean("notificaciones", true)

    fun saveNotificaciones(activado: Boolean) {
        prefs.edit().putBoolean("notificaciones", activado).apply()
    }

    /**
     * This does the same as clear(): all keys are removed, not just the token.
     */
    fun logout() {
        prefs.edit().clear().apply()
    }

    /**
     * The value compared is an epoch-millisecond expiry that none of this class's methods store.
     * When it is missing, the default 0 makes this return false.
     */
    fun isTokenValid(): Boolean {
        val expiresAt = prefs.getLong("expiresAt", 0)
        return System.currentTimeMillis() < expiresAt
    }

    /**
     * All five fields go through one editor and one apply(), so they are saved together.
     */
    fun saveEmpresaContacto(contacto: EmpresaContacto){
        val editor = prefs.edit()
        editor.putString("empresaNombre", contacto.nombre)
        editor.putString("empresaCif", contacto.cif)
        editor.putString("telefono", contacto.telefono)
        editor.putString("email", contacto.email)
        editor.putString("web", contacto.web)
        editor.apply()
    }


}
