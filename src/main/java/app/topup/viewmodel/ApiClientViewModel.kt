/*
 * Builds an OkHttp client and a Retrofit-backed RetrofitService inside the initializer, so the
 * work runs each time the view model is constructed. The client gets one-minute timeouts and the
 * variant interceptor, plus body logging outside production builds. Retrofit then targets
 * ApiUrls.apiUrl with Gson conversion and RxJava2 call adapters.
 */
package app.topup.viewmodel

import androidx.lifecycle.ViewModel
import com.dordatro.mrt_app.BuildConfig
import util.ApiUrls
import app.util.LiveResult
import app.network.RetrofitService
import app.network.VariantRequestInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class ApiClientViewModel : ViewModel() {

    init {
        // The value is in minutes, and it sets the connect, write and read timeouts alike.
        val HTTP_TIMEOUT = 1L //minute
        val interceptor = VariantRequestInterceptor.SECOND
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }

        val okHttpClientBuilder: OkHttpClient.Builder
        okHttpClientBuilder = OkHttpClient.Builder()

        okHttpClientBuilder.connectTimeout(HTTP_TIMEOUT, TimeUnit.MINUTES)
        okHttpClientBuilder.writeTimeout(HTTP_TIMEOUT, TimeUnit.MINUTES)
        okHttpClientBuilder.readTimeout(HTTP_TIMEOUT, TimeUnit.MINUTES)
        // Application interceptors run in the order they are added, so this one runs before the
        // logger, and the logger sees the request as this interceptor leaves it.
        okHttpClientBuilder.interceptors().add(interceptor)

        // Any build type other than exactly "production" logs full request and response bodies.
        if (BuildConfig.BUILD_TYPE.toString() != "production") {
            okHttpClientBuilder.addInterceptor(loggingInterceptor)
        }

        val mHttpClient: OkHttpClient = okHttpClientBuilder.build()

        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(ApiUrls.apiUrl)
        retrofitBuilder.client(mHttpClient)
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        val retrofit = retrofitBuilder.build()

        val mRetrofit: RetrofitService = retrofit.create(RetrofitService::class.java)

        LiveResult<Any>()
        LiveResult<Any>()
        LiveResult<Any>()
        LiveResult<Any>()
    }
}
