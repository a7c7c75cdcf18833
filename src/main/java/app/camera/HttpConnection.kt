/*
 * Wraps one HTTPS connection that is built from connectionFactory on first use. IOExceptions from
 * reading the response headers or from opening the request body stream become RequestException
 * subtypes.
 */
package app.camera

import java.io.IOException
import java.io.OutputStream
import java.net.UnknownServiceException
import javax.net.ssl.HttpsURLConnection

internal class HttpConnection(connectionFactory: HttpsRequestSpec) {
    val connectionFactory: ConnectionFactory = connectionFactory

    @get:Throws(RequestException::class)
    val responseHeaders: Map<String, List<String>>
        get() = try {
            connection.headerFields
        } catch (ex: IOException) {
            throw RequestException.WriteFailure(ex)
        }

    @Throws(RequestException::class)
    fun openOutputStream(): OutputStream? =
        try {
            // Returns null when the connection is not set for output, so callers must check before
            // writing a body.
            if (connection.doOutput) {
                connection.outputStream
            } else null
        } catch (ex: UnknownServiceException) {
            throw RequestException.UnsupportedServiceFailure(ex)
        } catch (ex: IOException) {
            throw RequestException.ReadFailure(ex)
        }

    /**
     * Built once, on the first access from any member, and the same connection is returned on
     * every later read.
     */
    val connection: HttpsURLConnection by lazy {
        HttpsURLConnectionInitializer(connectionFactory).initializeConnection()
    }
}
