/*
 * Builds one Retrofit service for ApiUrls.apiUrl the first time this object is used, and every
 * later access reuses it. The OkHttp client has 60-second connect and read timeouts and Gson for
 * body conversion. Its one network interceptor forces a JSON Content-Type header on every request
 * before it goes out.
 */
package app.network

import util.ApiUrls
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiClientHolder {
    /**
     * The run block executes during the object's initialization, so the client and service are
     * created once and then shared by every caller.
     */
    val service: RetrofitService = run {
        // 网络请求日志拦截器（未添加到客户端）
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addNetworkInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    // header replaces any Content-Type already on the request, while method and
                    // body are copied from the original, so only that header changes.
                    val request = chain.request().newBuilder()
                        .header("Content-Type", "application/json")
                        .method(chain.request().method, chain.request().body)
                        .build()
                    return chain.proceed(request)
                }
            })
            .build()

        Retrofit.Builder()
            .baseUrl(ApiUrls.apiUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(RetrofitService::class.java)
    }
}
