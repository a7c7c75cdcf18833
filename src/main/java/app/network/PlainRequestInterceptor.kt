/*
 * A stateless singleton interceptor that forwards each request as an unaltered rebuilt copy.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

object PlainRequestInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val newRequestBuilder: Request.Builder = originalRequest.newBuilder()

        return chain.proceed(newRequestBuilder.build())
    }
}
