/*
 * Fetches the station route list through its own Retrofit service on the main API base and
 * publishes the outcome through two LiveResult fields. getStation stores a 2xx body in
 * routesResult and an exception message in routesError, and it writes nothing for a non-2xx reply.
 */
package app.myroute

import com.dordatro.mrt_app.ui.stationinfo.model.RoutesModel
import app.network.RetrofitService
import app.network.VariantRequestInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import util.ApiUrls
import app.util.LiveResult
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * MyRouteRepository — handles API calls for route/station data.
 */
class MyRouteRepository {

    /**
     * This initializer runs during construction and calls createClient, which reads no instance
     * state, so it does not matter that routesResult is declared later.
     */
    val retrofitService: RetrofitService = Retrofit.Builder()
        .baseUrl(ApiUrls.apiUrl)
        .client(createClient())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(RetrofitService::class.java)

    val routesResult = LiveResult<RoutesModel?>()
    val routesError = LiveResult<String?>()

    /**
     * Builds a fresh client per repository instance with one-minute connect, read and write
     * timeouts and the same request interceptor as the main stack in LoginMrtRepository.
     */
    private fun createClient(): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
        val clientBuilder = OkHttpClient.Builder().apply {
            connectTimeout(1L, TimeUnit.MINUTES)
            readTimeout(1L, TimeUnit.MINUTES)
            writeTimeout(1L, TimeUnit.MINUTES)
            interceptors().add(VariantRequestInterceptor.SECOND)
            // Body logging is only added outside the production build
            if ("production" != "production") {
                addInterceptor(loggingInterceptor)
            }
        }
        return clientBuilder.build()
    }

    suspend fun getStation() {
        try {
            val response = retrofitService.getStation()
            if (response.isSuccessful) {
                routesResult.setValue(response.body())
            }
        } catch (e: Exception) {
            routesError.setValue(e.message)
        }
    }
}
