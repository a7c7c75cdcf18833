// Stand-in for the wallet SDK's media scan callback (app.barcode2, part of the SDK that is not served): it logs
// where the saved picture was put in the media store, as DeepPocketSDKActivity's "onCapture" passes it.
package app.barcode2

import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log

/** Logs the path and content URI of each file the media scanner has finished with. */
object MediaScanListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        Log.i("onCapture", "-> path=$path uri=$uri")
    }
}
