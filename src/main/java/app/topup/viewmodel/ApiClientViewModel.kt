package app.topup.viewmodel

import androidx.lifecycle.ViewModel
import com.dordatro.mrt_app.BuildConfig
import util.ApiUrls
import app.util.LiveResult
import app.network.RetrofitService
import app.network.VariantRequestInterceptor
import java.util.concurrent.TimeUnit

class ApiClientViewModel : ViewModel() {

    /**
     * All clients built here are local to init and dropped afterwards; only construction side
     * effects remain.
     */
    init {
        // Used as minutes for the three timeouts below, so each limit is sixty seconds.
        val HTTP_TIMEOUT = 1L //minute
        val interceptor = VariantRequestInterceptor
        val loggingInterceptor = fp.a_2(null, 1).apply {
            c(fp.a_2.a_3.BODY)
        }

        val okHttpClientBuilder: so.d0_2.a_2
        okHttpClientBuilder = so.d0_2.a_2()

        okHttpClientBuilder.c(HTTP_TIMEOUT, TimeUnit.MINUTES)
        okHttpClientBuilder.e(HTTP_TIMEOUT, TimeUnit.MINUTES)
        okHttpClientBuilder.b(HTTP_TIMEOUT, TimeUnit.MINUTES)
        okHttpClientBuilder.c.add(interceptor)

        // Body logging is added for every build type except production, keeping request and
        // response bodies out of production logs.
        if (BuildConfig.BUILD_TYPE.toString() != "production") {
            okHttpClientBuilder.a(loggingInterceptor)
        }

        // The client is built only after all interceptors are added, since later changes to the
        // builder would not reach it.
        val mHttpClient: so.d0_2 = so.d0_2(okHttpClientBuilder)

        val retrofitBuilder = up.y_2.b_2()
        retrofitBuilder.a(ApiUrls.apiUrl)
        retrofitBuilder.c(mHttpClient)
        retrofitBuilder.d.add(wp.a_2.c())
        retrofitBuilder.e_3.add(vp.g_2.b())
        val retrofit = retrofitBuilder.b()

        val mRetrofit: RetrofitService = retrofit.b(RetrofitService::class.java)

        // These results are created and discarded; nothing holds a reference to them.
        LiveResult<Any>()
        LiveResult<Any>()
        LiveResult<Any>()
        LiveResult<Any>()
    }
}
