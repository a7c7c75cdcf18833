/*
 * An interceptor whose two modes behave alike. Each copies the incoming request through a builder
 * unchanged and proceeds, so mode 0 and any other value send the same request. FIRST and SECOND
 * are shared instances.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ModeRequestInterceptor(
    private val modeForInterceptor: Int
) : Interceptor {

    companion object {
        val FIRST = ModeRequestInterceptor(0)
        val SECOND = ModeRequestInterceptor(1)
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        // Mode 0 takes the first branch, and every other value, including 1, falls to else.
        when (modeForInterceptor ) {
            0 -> {
                val originalRequest: Request = chain.request()
                val newRequestBuilder: Request.Builder = originalRequest.newBuilder()
                return chain.proceed(newRequestBuilder.build())
            }

            else -> {
                val originalRequest: Request = chain.request()
                val newRequestBuilder: Request.Builder = originalRequest.newBuilder()
                return chain.proceed(newRequestBuilder.build())
            }
        }
    }
}
