/*
 * Loads certificate master lists from a zip archive into a saved certificate map, and reports
 * errors through a callback the caller supplies. loadMasterList reads the stream synchronously on
 * the calling thread and gathers items from every entry that parses. It then builds a map with
 * CertificateMapper and saves it under the activity's files directory. The subscriptions it starts
 * are held in a CompositeDisposable, which refresh clears. The callback must be assigned before
 * reportError runs.
 */
package app.passport

import androidx.fragment.app.FragmentActivity
import com.fenrilia.t2pekyccore.service.model.MetaModel
import com.fenrilia.t2pekyccore.service.model.documentupload.DocumentUploaderResponseModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import org.jmrtd.lds.icao.MRZInfo

class DocumentUploader constructor(
    val activity: FragmentActivity
) {
    private val libraryPackage = "com.fenrilia.libs.t2pkyccamera"

    /**
     * This is lateinit, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback : (querystring : String, response : DocumentUploaderResponseModel) -> Unit
    var mrzInfo : MRZInfo? = null

    private val parser = CompositeDisposable()

    fun loadMasterList(`is`: InputStream) {
        val items = mutableListOf<MasterListParserTypes.MasterListItem>()

        // Each file in the archive is parsed as a master list; unreadable ones are skipped
        ZipInputStream(`is`).use { zis ->
            while (true) {
                // nextEntry returns null at the end of the archive, which ends the loop; directory
                // entries carry no data and are skipped.
                val entry: ZipEntry? = zis.nextEntry
                if (entry == null) {
                    break
                } else if (entry.isDirectory) {
                    continue
                }

                try {
                    // readBytes on a ZipInputStream stops at the end of the current entry, so each
                    // parser sees exactly one file.
                    val parser = MasterListParser(zis.readBytes())
                    items.addAll(parser.items)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        items.apply {
            val mapper = CertificateMapper()
            val map = mapper.build(this)
            CertificateMapper().save(map, activity.filesDir ?: File(""))
        }


        val masterListParser = Single.fromCallable{ true }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({}, { error ->
            error.printStackTrace()
        })
        parser.add(masterListParser)
    }

    fun reportError(userMessage: String){
        // Errors reach the callback as a response with code 700 and the given message, under the
        // query string "response".
        val response = DocumentUploaderResponseModel()
        response.meta = MetaModel().apply {
            responseCode = 700
            responseMessage = userMessage
        }
        callback("response", response)
    }

    /**
     * Drops the finished master-list loads, so the next load starts from a clean set.
     */
    fun refresh() {
        parser.clear()
    }
}
