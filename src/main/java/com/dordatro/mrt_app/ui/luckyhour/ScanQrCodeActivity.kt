/*
 * Shows a full-screen ZXing camera scanner and returns the first decoded text to the caller.
 * setupViews builds the scanner but puts it in the layout only when every permission in
 * Permissions.requiredPermissions is already granted. Otherwise it asks for them with request code
 * 101, and onRequestPermissionsResult adds the scanner after the grant. The camera runs from
 * onResume to onPause. A scan ends the activity with RESULT_OK and the text in the "DATA_ID"
 * extra.
 */
package com.dordatro.mrt_app.ui.luckyhour

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import app.base.BaseActivity
import com.dordatro.mrt_app.R
import androidx.core.content.PermissionChecker
import me.dm7.barcodescanner.zxing.ZXingScannerView
import util.Permissions

class ScanQrCodeActivity : BaseActivity() {
    lateinit var scannerView: ZXingScannerView
    /**
     * Runs on a decoded code: the caller reads the text from "DATA_ID" in its onActivityResult,
     * and finishing closes the screen, which stops the camera through onPause.
     */
    val resultHandler = ZXingScannerView.ResultHandler { rawResult ->
        val resultIntent = Intent().apply {
            putExtra("DATA_ID", rawResult.text)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }
    val language: String = "th"

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_qr
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

    override fun setupViews() {
        scannerView = ZXingScannerView(this)
        scannerView.setAutoFocus(true)
        val appName = getString(R.string.scan_title)
        setToolbarTitle(appName)

        if (Permissions.requiredPermissions.all { PermissionChecker.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
            addScannerToLayout()
        } else {
            // Code 101 must match the branch in onRequestPermissionsResult, which adds the scanner
            // once the user grants access.
            ActivityCompat.requestPermissions(this, Permissions.requiredPermissions, 101)
        }
    }

    override fun onResume() {
        super.onResume()
        // The handler is set again on every resume, before the camera restarts.
        scannerView.setResultHandler(resultHandler)
        scannerView.startCamera()
    }

    override fun onPause() {
        super.onPause()
        scannerView.stopCamera()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            101 -> {
                // Rechecks the current grant state of each requested permission instead of reading
                // grantResults; an empty permissions array makes all true.
                if (permissions.all { PermissionChecker.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
                    addScannerToLayout()
                }
                return
            }

        }
    }

    /**
     * scannerView must already be created by setupViews; the view goes into the flScanQrCode
     * container.
     */
    fun addScannerToLayout() {
        val frameLayout = this.findViewById<FrameLayout>(R.id.flScanQrCode)
        frameLayout.addView(scannerView)
    }


}
