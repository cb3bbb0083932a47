/*
 * Holds the integer codes for the auction states, the string tags used as socket message types and
 * actions, and chooses the base addresses for HTTP calls, PDF access and the websocket. Each of
 * the three getters first checks the poxa.server system property and, when it is set, derives its
 * base from it. Otherwise the DEBUG switch picks between the debug and production constants.
 */
package com.lanvevio.poxa.utils

object Constantes {

    // Estados de la poxa
    const val POXA_STANDBY: Int = 0
    const val POXA_INICIADA: Int = 1
    const val POXA_DETENIDA: Int = 2
    const val POXA_ADXUDICACION: Int = 3
    const val POXA_CANCELADA: Int = 4
    const val POXA_TERMINADA: Int = 5

    // Mensajes del socket
    const val MSG_STANDBY: String = "standby"
    const val MSG_INICIADA: String = "iniciada"
    const val MSG_PRECIO: String = "precio"
    const val MSG_DETIDA: String = "detida"
    const val MSG_CANCELADA: String = "cancelar"
    const val MSG_REANUDAR: String = "reanudar"
    const val MSG_REMATADA: String = "rematada"
    const val MSG_COMPRAR: String = "comprar"
    const val MSG_SALIR: String = "salir"
    const val MSG_LOTES: String = "lotes"
    const val MSG_DATOSINI: String = "datosini"
    /**
     * MSG_UNIRSE and MSG_SALIR also share their text with ACCION_UNIRSE and ACCION_SALIR.
     */
    const val MSG_UNIRSE: String  = "unirse"
    const val MSG_CONEXION: String  = "conexion"
    const val MSG_DESCONEXION: String  = "desconexion"
    const val MSG_TIMEOUT: String  = "timeout"
    const val MSG_PREVIA: String  = "previa"
    const val MSG_NUMCLI: String  = "numcli"
    const val MSG_ERROR: String  = "error"
    const val MSG_CONFIRMAR: String  = "confirmar"
    const val MSG_LOTE_VENDIDO: String  = "loteventa"


    // Acciones; son las mismas que las de los mensajes comprar/confirmar/cancelar
    // "unirse"
    const val ACCION_UNIRSE: String  = "unirse"
    // "salir"
    const val ACCION_SALIR: String  = "salir"
    // "comprar"
    const val ACCION_COMPRAR: String  = "comprar"
    // "confirmar"
    const val ACCION_CONFIRMAR: String  = "confirmar"
    // "cancelar"
    const val ACCION_CANCELAR: String  = "cancelar"

    /**
     * This is a compile-time constant. With it false, every getter returns the production
     * constants unless poxa.server is set.
     */
    private const val DEBUG: Boolean  = false

    // http queries
    private const val SERVER_BASE_URL: String  = "https://www.lonxa.example"
    private const val PROD_BASE_URL: String  = "https://www.lonxa.example/apipoxas"
    private const val SERVER_DEBUG_URL: String  = "http://192.168.1.99"
    private const val DEBUG_BASE_URL: String  = "http://192.168.1.99/apipoxas"

    // ws
    private const val PROD_WS_URL: String  = "wss://www.lonxa.example/ws"
    private const val DEBUG_WS_URL: String  = "ws://192.168.1.99:8080"



    /**
     * Given a property value V, this returns V followed by "/apipoxas".
     */
    fun getBASE_URL(): String  = server()?.let { "$it/apipoxas" } ?: if (DEBUG) DEBUG_BASE_URL else PROD_BASE_URL
    /**
     * The PDF base is the bare server value, with no path added.
     */
    fun getBASE_PDFURL(): String  = server() ?: if (DEBUG) SERVER_DEBUG_URL else SERVER_BASE_URL
    fun getWS_URL(): String  = server()?.let { "ws" + it.removePrefix("http") + "/ws" } ?: if (DEBUG) DEBUG_WS_URL else PROD_WS_URL

    /**
     * The JVM system property poxa.server (e.g. http://127.0.0.1:8080) points all three bases at
     * that server; unset, the constants above stay.
     */
    private fun server(): String? = System.getProperty("poxa.server")

}
