/*
 * An interceptor with three shared instances for modes 0, 1 and 2. All three branches rebuild the
 * request with no changes and proceed, so the output does not depend on mode. Any value other than
 * 0 or 1 takes the else branch.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class TypedRequestInterceptor(
    private val mode: Int
) : Interceptor {

    companion object {
        val FIRST = TypedRequestInterceptor(0)
        val SECOND = TypedRequestInterceptor(1)
        /**
         * Mode 2 has no branch of its own and is handled by else. ApiServiceFactory.createService
         * uses this instance.
         */
        val THIRD = TypedRequestInterceptor(2)

    }

    override fun intercept(chain: Interceptor.Chain): Response {

        // Each branch returns chain.proceed, so exactly one request goes on per call.
        when (mode ) {
            0 -> {
                val originalRequest: Request = chain.request()
                val newRequestBuilder: Request.Builder = originalRequest.newBuilder()

                return chain.proceed(newRequestBuilder.build())
            }


            1 -> {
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
