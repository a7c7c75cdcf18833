/*
 * Creates a fresh OkHttp client and Retrofit service on each call, with nothing kept between
 * calls. Both factories use Gson and the RxJava2 call adapter, and both add full body logging as a
 * network interceptor unless BUILD_TYPE is "production". createService targets the part of
 * ApiUrls.bemApi before "ApiForMobile/", with 1-minute timeouts and TypedRequestInterceptor.THIRD.
 * createDefaultService targets ApiUrls.apiUrl, with 1-day timeouts, no retry and
 * ModeRequestInterceptor.FIRST.
 */
package app.network

import android.content.Context
import android.util.Log
import com.dordatro.mrt_app.BuildConfig
import util.ApiUrls
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class ApiServiceFactory {
    fun createService(context: Context): RetrofitService {
        Log.e("createApiBem", ApiUrls.bemApi.substringBefore("ApiForMobile/"))

        val requestInterceptor = TypedRequestInterceptor.THIRD

        // 网络请求日志拦截器
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        // okHttp请求客户端
        val okHttpBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
            .readTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)
            .connectTimeout(1, TimeUnit.MINUTES)
            .addInterceptor(requestInterceptor)


        // Only non-production builds log. BODY level writes headers and full request and response
        // bodies.
        if (BuildConfig.BUILD_TYPE != "production") {
            okHttpBuilder.addNetworkInterceptor(loggingInterceptor)

        }

        val okHttpClient = okHttpBuilder.build()

        // 创建Retrofit 并获取请求服务实例
        return Retrofit.Builder()
            .baseUrl(ApiUrls.bemApi.substringBefore("ApiForMobile/"))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(RetrofitService::class.java)
    }

    /**
     * callTimeout bounds the whole call, so together with the 1-day connect, read and write limits
     * a request can run up to a day. retryOnConnectionFailure(false) makes a connection failure
     * surface to the caller instead of being retried.
     */
    fun createDefaultService():RetrofitService{
        // 网络请求日志拦截器
        val requestInterceptor = ModeRequestInterceptor.FIRST
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        //  网络请求客户端
        val okHttpBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
            .addInterceptor(requestInterceptor)
            .connectTimeout(1, TimeUnit.DAYS)
            .readTimeout(1, TimeUnit.DAYS)
            .writeTimeout(1, TimeUnit.DAYS)
            .retryOnConnectionFailure(false)
            .callTimeout(1, TimeUnit.DAYS)


        if (BuildConfig.BUILD_TYPE != "production") {
            okHttpBuilder.addNetworkInterceptor(loggingInterceptor)

        }


        val okHttpClient = okHttpBuilder.build()

        //调用 Retrofit 请求服务实例
        return Retrofit.Builder()
            .baseUrl(ApiUrls.apiUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(RetrofitService::class.java)
    }
}
