/*
 * Configures the given Retrofit builder in place for one backend and returns a new Gson converter
 * factory. The builder is changed even if the caller never adds the factory.
 */
package app.service

import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Points a Retrofit builder at a backend: sets the base URL and the HTTP client on it and returns
 * the Gson converter factory the caller adds to the builder.
 */
object RetrofitSetup {

    fun converterFactory(builder: Retrofit.Builder, baseUrl: String, client: OkHttpClient): Converter.Factory {
        builder.baseUrl(baseUrl).client(client)
        return GsonConverterFactory.create()
    }
}
