/*
 * A closed set of request failures, each wrapping its cause, so callers can match exhaustively on
 * the subclass and still read the underlying exception.
 */
package app.camera

import java.io.IOException
import java.net.MalformedURLException
import java.net.UnknownServiceException

sealed class RequestException(cause: Throwable) : Exception(cause) {
	class CastFailure(origin: ClassCastException): RequestException(origin)
	/**
	 * A single shared instance, so every throw carries the same cause and stack trace.
	 */
	object CanceledFailure: RequestException(
		IllegalStateException("Task canceled")
	)
	class ConnectionFailure(origin: IOException): RequestException(origin)
	class InterruptedFailure(origin: Throwable): RequestException(origin)
	class MalformedUrlFailure(origin: MalformedURLException): RequestException(origin)
	/**
	 * The text becomes an IOException cause, so getMessage yields "java.io.IOException: " followed
	 * by that text.
	 */
	class MessageFailure(message: String): RequestException(IOException(message))
	class NetworkFailure(origin: IOException): RequestException(origin)
	class ParseFailure(origin: Throwable): RequestException(origin)
	class ReadFailure(origin: IOException): RequestException(origin)
	/**
	 * From "a" to "b", the cause reads: Request was routed from "a" to "b".
	 */
	class RequestRoutedFailure(
		from: String,
		to: String
	): RequestException(
		IllegalStateException("Request was routed from \"$from\" to \"$to\"")
	)
	class SocketFailure(origin: IOException): RequestException(origin)
	class StreamFailure(origin: IOException): RequestException(origin)
	class TimeoutFailure(origin: IOException): RequestException(origin)
	class UnsupportedServiceFailure(origin: UnknownServiceException): RequestException(origin)
	class WriteFailure(origin: IOException): RequestException(origin)
	class UnknownFailure(origin: Throwable): RequestException(origin)
	class UnknownServiceFailure(
		origin: UnknownServiceException
	): RequestException(origin)
	class WrappedFailure(origin: Throwable): RequestException(origin)
}
