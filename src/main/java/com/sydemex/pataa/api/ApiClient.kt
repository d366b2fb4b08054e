package com.sydemex.pataa.api

import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one place the server address lives. baseUrl defaults to the system property pataa.server,
 * else this machine's loopback; service is rebuilt the next time it is read after baseUrl changes.
 */
object ApiClient {
    @Volatile var baseUrl: String = System.getProperty("pataa.server") ?: "http://127.0.0.1:8080/"

    private val http = OkHttpClient()
    private var cached: Pair<String, ApiService>? = null

    val service: ApiService
        @Synchronized get() {
            // Retrofit needs the trailing slash, so one is added when missing.
            val url = baseUrl.trimEnd('/') + "/"
            cached?.let { if (it.first == url) return it.second }
            val s = Retrofit.Builder()
                .baseUrl(url)
                .client(http)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService::class.java)
            cached = url to s
            return s
        }

    fun bearer(token: String) = "Bearer $token"

    /** A refused call's JSON body as [type] (the server gives its reason there), or null without one. */
    fun <T> errorBody(e: HttpException, type: Class<T>): T? =
        runCatching { Gson().fromJson(e.response()?.errorBody()?.string(), type) }.getOrNull()
}
