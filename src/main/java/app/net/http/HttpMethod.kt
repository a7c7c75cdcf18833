package app.net.http

/**
 * Returns false for "GET" and "HEAD", true for any other method.
 */
fun requiresRequestBody(method: String): Boolean {
    // The match is case-sensitive, so "get" or "head" counts as needing a body.
    return when (method) {
        "GET", "HEAD" -> false
        else -> true  // POST, PUT, DELETE, etc.
    }
}
