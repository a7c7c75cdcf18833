/*
 * Extension that turns a string into an OkHttp request body with a fixed content type.
 */
package app.support

import okhttp3.MediaType.Companion.toMediaTypeOrNull

object JsonBodyFactory{
    @JvmStatic
    fun String.toRequestBody(): okhttp3.RequestBody {
        val contentType = "text/plane".toMediaTypeOrNull()
        return okhttp3.RequestBody.create(contentType, this)
    }
}
