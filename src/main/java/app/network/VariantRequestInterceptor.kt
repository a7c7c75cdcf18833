/*
 * An interceptor with shared instances for modes 0 and 1. Both branches pass on an unmodified copy
 * of the request, so the two instances produce identical traffic.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class VariantRequestInterceptor(
    private val mode: Int
) : Interceptor {

    companion object {
        val FIRST = VariantRequestInterceptor(0)
        val SECOND = VariantRequestInterceptor(1)
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        // Only 0 is matched explicitly, and 1 or any other value goes through else.
        when (mode ) {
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
