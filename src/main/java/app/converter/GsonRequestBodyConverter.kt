/*
 * Serializes a value to JSON with the given Gson type adapter and wraps the bytes as an OkHttp
 * request body for Retrofit. Data flows from an okio buffer through a UTF-8 stream writer into
 * Gson's JSON writer.
 */
package app.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter

class GsonRequestBodyConverter<T>(
    private val gson: Gson,
    private val typeAdapter: TypeAdapter<T>
) : Converter<T, RequestBody> {

    companion object {
        private val mediaType = "application/json; charset=UTF-8".toMediaType()
        private val utf8 = Charset.forName("UTF-8")
    }

    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), utf8)
        val jsonWriter = gson.newJsonWriter(writer)
        typeAdapter.write(jsonWriter, value)
        // Closing flushes both writers into the buffer; reading the buffer before this could miss
        // bytes still held in the writers.
        jsonWriter.close()
        return buffer.readByteString().toRequestBody(mediaType)
    }
}
