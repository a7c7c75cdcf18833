/*
 * Completes a service in one call: registers the call adapter factory, builds Retrofit and creates
 * the given interface. If creation yields null, checkNotNull throws IllegalStateException with
 * expression in its message.
 */
package app.retrofit

import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Finishes a Retrofit service as the inbox screen builds it: adds the call adapter factory to the
 * builder's list, builds Retrofit and creates the service interface.
 */
object RetrofitFactory {
    fun createService(
        callAdapterFactories: MutableList<CallAdapter.Factory>,
        factory: CallAdapter.Factory,
        builder: Retrofit.Builder,
        service: Class<*>,
        expression: String
    ): Any {
        callAdapterFactories.add(factory)
        // expression names the call for the message when the service comes back null.
        return checkNotNull(builder.build().create(service)) { "$expression must not be null" }
    }
}
