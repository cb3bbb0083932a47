/*
 * Holds one shared OkHttp client with 30-second connect, read and write timeouts. Retrofit and the
 * ApiService proxy are built lazily, the first time apiService is used.
 */
package com.lanvevio.poxa.network

import com.lanvevio.poxa.utils.Constantes
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    // Requests carry the password and session token, so nothing is logged
    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.NONE
    }

    private val client = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * The base URL is read once, on first access. The trailing slash is added because Retrofit
     * rejects base URLs that do not end in one.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl("${Constantes.getBASE_URL()}/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * lazy is synchronized by default, so concurrent first calls still share one proxy.
     */
    val apiService: ApiService by lazy {
        retrofit.create(ApiService::class.java)
    }
}
