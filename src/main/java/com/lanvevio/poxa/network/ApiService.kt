/*
 * Declares the backend endpoints as Retrofit suspend functions, which the proxy built in
 * RetrofitClient turns into HTTP calls. Paths are relative, so each is appended to the base URL.
 * Every call other than login and guardarPrevias passes the session token as a token query
 * parameter. Each method returns Response, so HTTP error codes come back as a value the caller
 * must check with isSuccessful instead of as exceptions. Connection failures still throw.
 */
package com.lanvevio.poxa.network

import com.lanvevio.poxa.network.models.CargarPreviasResponse
import com.lanvevio.poxa.network.models.Compra
import com.lanvevio.poxa.network.models.EmpresaContactoResponse
import com.lanvevio.poxa.network.models.Especie
import com.lanvevio.poxa.network.models.Estadistica
import com.lanvevio.poxa.network.models.Factura
import com.lanvevio.poxa.network.models.GuardarPreviaRequest
import com.lanvevio.poxa.network.models.GuardarPreviaResponse
import com.lanvevio.poxa.network.models.LoginResponse
import com.lanvevio.poxa.network.models.Pago
import com.lanvevio.poxa.network.models.PdfResponse
import com.lanvevio.poxa.network.models.PoxaResponse
import com.example.dorpoxa.network.models.ApiResponse
import com.example.dorpoxa.network.models.ComprasResponse
import com.example.dorpoxa.network.models.Lote
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {

    @FormUrlEncoded
    @POST("android_poxas_login")
    suspend fun login(
        @Field("user") username: String,
        @Field("pass") password: String
    ): Response<LoginResponse>

    @GET("android_poxas_lotes")
    suspend fun getLotesVenda(
        @Query("token") token: String
    ): Response<ApiResponse<List<Lote>>>

    @GET("android_poxas_cargaprevias")
    suspend fun getPrevias(
        @Query("token") token: String,
        @Query("id_poxa") idPoxa: Int
    ): Response<CargarPreviasResponse>

    /**
     * The Gson converter serializes the whole request object to JSON as the body, and no token
     * query parameter is added here.
     */
    @POST("android_poxas_gardarprevias")
    suspend fun guardarPrevias(
        @Body request: GuardarPreviaRequest
    ): Response<GuardarPreviaResponse>

    /**
     * estado is -1 when omitted. Because it comes before the date parameters, a caller that skips
     * it must pass fechaInicio and fechaFin by name.
     */
    @GET("android_pagos_lista")
    suspend fun getPagosLista(
        @Query("token") token: String,
        @Query("estado") estado: Int = -1,
        @Query("fecha_inicio") fechaInicio: String,
        @Query("fecha_fin") fechaFin: String
    ): Response<ApiResponse<List<Pago>>>

    @GET("android_facturas_lista")
    suspend fun getFacturasLista(
        @Query("token") token: String,
        @Query("fecha_inicio") fechaInicio: String,
        @Query("fecha_fin") fechaFin: String
    ): Response<ApiResponse<List<Factura>>>

    @GET("android_estadisticas")
    suspend fun getEstadisticas(
        @Query("token") token: String,
        @Query("especie") especie: String,
        @Query("fecha_inicio") fechaInicio: String,
        @Query("fecha_fin") fechaFin: String
    ): Response<ApiResponse<List<Estadistica>>>

    @GET("android_especies_lista")
    suspend fun getEspeciesLista(
        @Query("token") token: String
    ): Response<ApiResponse<List<Especie>>>

    @GET("android_empresa_contacto")
    suspend fun getEmpresaContacto(
        @Query("token") token: String
    ): Response<EmpresaContactoResponse>

    @GET("android_poxas_lista")
    suspend fun getPoxas(
        @Query("token") token: String
    ): Response<PoxaResponse>

    /**
     * This endpoint, like the other PdfResponse ones, takes a date or id as a query parameter and
     * decodes the JSON reply into PdfResponse.
     */
    @GET("android_doc_rexistro_pdf")
    suspend fun getDocRexistroPdf(
        @Query("token") token: String,
        @Query("fecha") fecha: String
    ): Response<PdfResponse>

    @GET("android_etiquetas_pdf")
    suspend fun getEtiquetasPdf(
        @Query("token") token: String,
        @Query("fecha") fecha: String
    ): Response<PdfResponse>

    @GET("android_factura_pdf")
    suspend fun getFacturaPdf(
        @Query("token") token: String,
        @Query("id_factura") idFactura: Int
    ): Response<PdfResponse>

    /**
     * The reply is decoded through ComprasResponse, a separate wrapper from the ApiResponse used
     * by the other list endpoints.
     */
    @GET("android_poxas_compras")
    suspend fun getMisCompras(
        @Query("token") token: String,
        @Query("id_poxa") idPoxa: Int
    ): Response<ComprasResponse<List<Compra>>>

    @GET("android_listado_facturas_lonxa")
    suspend fun getListadoFacturasLonxa(
        @Query("token") token: String,
        @Query("fecha_inicio") fechaInicio: String,
        @Query("fecha_fin") fechaFin: String
    ): Response<PdfResponse>
}
