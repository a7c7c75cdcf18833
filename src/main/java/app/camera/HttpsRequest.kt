/*
 * Carries URL, method, headers and socket handler for an HTTPS request, with a new SessionGuard
 * made per instance.
 */
package app.camera

import com.scandit.datacapture.core.internal.module.https.NativeHttpsMethod

class HttpsRequest(
	override val url: String,
	override val method: NativeHttpsMethod,
	headers: HashMap<String, String>,
	override val sslSocketHandler: SslSocketHandler
): HttpsRequestSpec {
	override val headers: Map<String, String> = headers
	override val hostValidator: SessionGuard = SessionGuard()
}
