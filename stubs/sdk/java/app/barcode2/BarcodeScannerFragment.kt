// Stand-in for the wallet SDK's Scandit barcode scanner dialog (app.barcode2, Scandit is not served): it scans with
// the ZXing-based ZXingScannerView instead, so the Scandit license key and symbology list go unused.
package app.barcode2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.json.JSONArray

/** Dialog that shows the camera, hands the first code read to [onResult] and closes. */
class BarcodeScannerFragment(
    private val licenseKey: String,
    private val barcodeTypes: JSONArray,
    private val onResult: (String) -> Unit
) : DialogFragment() {

    val TAG = "BarcodeScannerFragment"

    private var scannerView: ZXingScannerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ZXingScannerView(requireContext()).also { scannerView = it }
    }

    override fun onResume() {
        super.onResume()
        scannerView?.setResultHandler { result ->
            onResult(result.text)
            dismissAllowingStateLoss()
        }
        scannerView?.startCamera()
    }

    override fun onPause() {
        scannerView?.stopCamera()
        super.onPause()
    }

    override fun onDestroyView() {
        scannerView = null
        super.onDestroyView()
    }
}
