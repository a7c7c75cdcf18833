/*
 * Hosts a WebView that loads a page given by the launching Intent and links that page to native
 * features through a JavaScript bridge. The page sends JSON messages to
 * DeepPocketObserver.postMessage, which starts the KYC flow, opens other screens, saves or shares
 * decoded images, copies text or opens a barcode scanner. Results flow back into the page through
 * evaluateJavascript calls. The WebView clients keep navigation and media permissions to one
 * domain and its subdomains, and they route file inputs through the system chooser or the camera.
 * The activity registers itself with SettingHolder, which then calls back onLoaded and onError.
 */
package com.fenrilia.deeppocketsdk.view

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.MimeTypeMap
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.core.content.PermissionChecker
import app.barcode2.BarcodeScannerFragment
import app.barcode2.MediaScanListener
import app.settings.Environment2
import app.settings.Language
import app.settings.Setting
import app.settings.SettingHolder
import com.dordatro.mrt_app.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.fenrilia.t2pekycsdk.view.T2PKYCActivity
import com.fenrilia.deeppocketsdk.databinding.DeepPocketSdkBinding
import java.io.File
import java.io.FileOutputStream
import java.net.URLEncoder
import java.util.UUID
import org.json.JSONObject

/**
 * Owns the WebView and the file chooser state. The flow only works after onCreate has set up the
 * binding, since every other method and the observer reach the WebView through it.
 */
class DeepPocketSDKActivity : AppCompatActivity(), SettingHolder.SettingCallback {

    /**
     * Lateinit var
     */
    private lateinit var binding: DeepPocketSdkBinding
    /**
     * Set once in onCreate from the "url" extra and loaded as the first page.
     */
    private lateinit var url: String

    /**
     * Property(SDK)
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Non-null only while a camera capture started by onShowFileChooser is pending. The result
     * callback uses it to tell a camera result from a picker result.
     */
    private var captureUri: Uri? = null
    /**
     * Shared request code for every request made by checkPermissions.
     */
    private val requestCode = 111
    /**
     * Handles both the camera and the picker. A camera result succeeds with the prepared URI only
     * on RESULT_OK. A picker result is parsed from the returned Intent by the standard helper.
     */
    private val fileChooserLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val captured = captureUri
        // Cleared before the result is used, so a later picker launch is not mistaken for a camera
        // capture.
        captureUri = null
        val uris = if (captured != null) {
            if (result.resultCode == RESULT_OK) arrayOf(captured) else null
        } else WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)
        // The callback is always answered, with an empty array when nothing was chosen, because
        // WebView expects every chooser request to be completed.
        if (uris != null) filePathCallback?.onReceiveValue(uris)
        else filePathCallback?.onReceiveValue(arrayOf())
    }
    /**
     * Content URIs for the capture and share files are built with this authority.
     * FileProvider.getUriForFile throws if no provider with this authority is declared for the
     * app.
     */
    private val authority by lazy { applicationContext.packageName + ".deeppocket_sdk.share_provider" }

    /**
     * True for the exact domain or any subdomain of it, and false for null. A host that only ends
     * with the same letters, without the dot before them, is rejected.
     */
    private fun isTrustedHost(host: String?): Boolean =
        host == "atdeeppocket.com" || host?.endsWith(".atdeeppocket.com") == true

    /**
     * Life cycle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Init objects
        url = intent?.getStringExtra("url") ?: ""
        // A missing extra becomes an empty string, so both cases stop onCreate with an exception.
        if (url.isEmpty()) throw Exception("Url empty")

        // Init layout
        val bind = layoutInflater.inflate(R.layout.activity_deeppocket_sdk_main, null, false)
        val webviewMain = bind.findViewById<WebView>(R.id.webview)
            ?: throw NullPointerException(
                "Missing required view with ID: " + bind.resources.getResourceName(R.id.webview)
            )
        // The binding is built by hand from the inflated root and the WebView found in it.
        binding = DeepPocketSdkBinding(bind as ConstraintLayout, webviewMain)
        setContentView(binding.root)

        // Init WebView
        binding.webview.let {
            it.settings.textZoom = 100
            it.settings.javaScriptEnabled = true
            it.settings.javaScriptCanOpenWindowsAutomatically = true
            it.settings.useWideViewPort = true
            it.settings.loadWithOverviewMode = true
            it.settings.builtInZoomControls = true
            it.settings.domStorageEnabled = true
            it.settings.displayZoomControls = false
            it.settings.mediaPlaybackRequiresUserGesture = false
            // The page reaches the observer as window.deeppocketObserver and calls its postMessage
            // method.
            it.addJavascriptInterface(DeepPocketObserver(it, this), "deeppocketObserver")
            it.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    val uri = request?.url
                    val urlStr = uri?.toString()
                    val host = uri?.host
                    // Returning false lets the WebView load links on the allowed domain in place.
                    if (isTrustedHost(host)) {
                        return false
                    }
                    // Dial links go to the system dialer. ActivityNotFoundException is not caught
                    // on this path.
                    if (urlStr != null && urlStr.startsWith("tel:")) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(urlStr)
                        startActivity(intent)
                        return true
                    }
                    // Any other URL is handed to whatever app can view it. If no app can, the
                    // failure is only logged.
                    if (urlStr != null) {
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlStr)))
                        } catch (e: ActivityNotFoundException) {
                            Log.w("DeepPocketSDK", "No activity for url")
                        }
                    }
                    // The WebView never loads a link outside the allowed domain itself.
                    return true
                }

                override fun onPageFinished(webView: WebView?, url: String?) {
                    super.onPageFinished(webView, url)
                }
            }

            it.webChromeClient = object : WebChromeClient() {

                override fun onShowFileChooser(
                    view: WebView?,
                    descriptor: ValueCallback<Array<Uri>>?,
                    params: FileChooserParams?
                ): Boolean {
                    // The callback is kept so that fileChooserLauncher can answer it later.
                    filePathCallback = descriptor
                    captureUri = null
                    val i = if (params?.isCaptureEnabled == true) {
                        // If camera permission is missing, a request is started and false is
                        // returned, so the page's input is left unanswered and the user must try
                        // again after granting.
                        if (!checkPermissions(arrayOf(Manifest.permission.CAMERA))) {
                            return false
                        }
                        // The photo is written to a fresh random name in cacheDir, so earlier
                        // captures are not overwritten.
                        val photoFile = File(cacheDir, UUID.randomUUID().toString() + ".jpg")
                        val photoUri = FileProvider.getUriForFile(this@DeepPocketSDKActivity, authority, photoFile)
                        captureUri = photoUri
                        Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                            putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                            // Write permission lets the camera app store the photo at the provider
                            // URI.
                            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                    } else {
                        // Storage permission is only checked below API 33.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            if (!checkPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                                return false
                            }
                        }
                        // Null when params is null, which makes the method return false.
                        params?.createIntent()
                    }
                    if (i != null) {
                        fileChooserLauncher.launch(i, null)
                        return true
                    } else
                        return false
                }

                override fun getDefaultVideoPoster(): Bitmap {
                    // A blank 10x10 bitmap is returned instead of the default poster shown before
                    // a video plays.
                    return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
                }

                override fun onPermissionRequest(request: PermissionRequest) {
                    runOnUiThread {
                        // The request is answered on the UI thread. All requested resources are
                        // granted only when the origin's host passes isTrustedHost, and any other
                        // origin is denied.
                        if (isTrustedHost(request.origin?.host)) request.grant(request.resources)
                        else request.deny()
                    }
                }

                override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                    return super.onConsoleMessage(consoleMessage)
                }
            }
            it.loadUrl(url)
        }
        //Listen when back pressed will trigger this
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back steps through the WebView history first and closes the activity only
                    // when there is none.
                    if (binding.webview.canGoBack()) {
                        binding.webview.goBack()
                    } else
                        finish()
                }
            })
    }

    /**
     * Called through the SettingHolder listener set in onStartSDK. It runs the page's onKYCExit
     * function and ignores the result.
     */
    override fun onLoaded() {
        binding.webview.evaluateJavascript("javascript:onKYCExit()", null)
    }

    /**
     * JSONObject.quote makes a JavaScript string literal from the code. For example, ab"c becomes
     * "ab\"c", so the call stays well-formed whatever the code holds.
     */
    override fun onError(sessionCode: String) {
        binding.webview.evaluateJavascript(
            "javascript:onKYCComplete(${JSONObject.quote(sessionCode)})",
            null
        )
    }

    /**
     * Returns true only when every permission is already granted. Otherwise it requests only the
     * denied ones and returns false right away, and the caller drops its current action.
     */
    private fun checkPermissions(permissions: Array<String>): Boolean {
        val rejectedPermissions = mutableListOf<String>()
        for (i in permissions) {
            val code = PermissionChecker.checkSelfPermission(this, i)
            if (code == PermissionChecker.PERMISSION_DENIED)
                rejectedPermissions.add(i)
        }
        if (rejectedPermissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, rejectedPermissions.toTypedArray(), requestCode)
            return false
        }
        return true
    }

    /**
     * Only delegates to super, so a granted permission does not resume the action that asked for
     * it.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onStop() {
        super.onStop()
        // Stops a stream the page may have stored in window.localStream. The guard makes the call
        // do nothing when the page has none.
        binding.webview.evaluateJavascript("if(window.localStream){window.localStream.stop();}", null)
    }

    /**
     * Starts the KYC flow with the settings sent by the page
     */
    private fun onStartSDK(context: Context, data: String) {
        // Parses the page's JSON, fills a Setting, stores it in SettingHolder and starts
        // T2PKYCActivity. Malformed JSON makes Gson throw, and a null result fails at the first
        // get.
        var environment: Environment2? = null
        var language: Language? = null
        val result =
            Gson().fromJson(data, JsonObject::class.java)

        // Each field becomes null when it is missing, is JSON null, or is an object or array. A
        // number or boolean is read as its string form.
        val type = result.get("type").run { if (this?.isJsonPrimitive == true) asString else null }
        val authorization =
            result.get("authorization").run { if (this?.isJsonPrimitive == true) asString else null }
        val userRef =
            result.get("userRef").run { if (this?.isJsonPrimitive == true) asString else null }
        val fcmToken =
            result.get("fcmToken").run { if (this?.isJsonPrimitive == true) asString else null }
        val serviceCode =
            result.get("serviceCode").run { if (this?.isJsonPrimitive == true) asString else null }
        val sessionCode =
            result.get("sessionCode").run { if (this?.isJsonPrimitive == true) asString else null }
        val nationality =
            result.get("nationality").run { if (this?.isJsonPrimitive == true) asString else null }

        // Any value other than the three known names, including a missing one, selects PRODUCTION.
        when (result.get("environment").run { if (this?.isJsonPrimitive == true) asString else null }) {
            "mockup" -> environment = Environment2.MOCK_UP
            "dev" -> environment = Environment2.DEV
            "test" -> environment = Environment2.TEST
            else -> environment = Environment2.PRODUCTION
        }

        // Only "th" selects Thai; anything else, or nothing, selects English.
        when (result.get("language").run { if (this?.isJsonPrimitive == true) asString else null }) {
            "th" -> language = Language.TH
            else -> language = Language.EN
        }

        val logo =
            result.get("logo").run { if (this?.isJsonPrimitive == true) asString else null }

        val setting = Setting().apply {
            this.type = type
            this.authorization = authorization
            this.userRef = userRef
            this.fcmToken = fcmToken
            this.serviceCode = serviceCode
            this.sessionCode = sessionCode
            this.nationality = nationality
            this.language = language
            this.environment = environment
            this.logo = logo
        }
        // The holder is updated before the checks below, so a failed check still leaves this
        // setting and listener in place.
        SettingHolder.apply {
            this.setting = setting
            this.listener = this@DeepPocketSDKActivity
        }
        // authorization and userRef are required. An empty or missing value throws instead of
        // starting the next activity.
        if (setting.authorization.isNullOrEmpty()) {
            throw Exception("Please specify T2PKYCSetting.authorization")
        }
        if (setting.userRef.isNullOrEmpty()) {
            throw Exception("Please specify T2PKYCSetting.userRef")
        }
        T2PKYCActivity.startActivity(context)
    }

    /**
     * Observer
     */
    private class DeepPocketObserver(
        private val webView: WebView,
        private val activity: DeepPocketSDKActivity
    ) {
        /**
         * WebView calls this on its own background thread, not the UI thread. The message must be
         * a JSON object with a "method" string, and JSONObject and getString throw on bad JSON or
         * missing keys. Unknown methods are ignored.
         */
        @JavascriptInterface
        fun postMessage(message: String) {
            val receive = JSONObject(message)
            val method = receive.getString("method")

            when (method) {
                // start t2pekyc sdk
                "onStartT2PKYC" -> {
                    // The "data" value is itself a JSON string, which onStartSDK parses again.
                    activity.onStartSDK(webView.context, receive.getString("data"))
                }
                // exit view webview
                "onDeepPocketExit" -> activity.finish()
                // open webview
                "onOpenWebview" -> WebviewActivity.startActivity(
                    webView.context,
                    receive.getString("data")
                )
                // open internet banking
                "onTopUpInternetBanking" -> {
                    // The page supplies the full URL, and it is opened with any app that can view
                    // it.
                    val intentIB = Intent(Intent.ACTION_VIEW, Uri.parse(receive.getString("data")))
                    activity.startActivity(intentIB)
                }
                // save image and scan
                "onCapture" -> {
                    // The "image" value is Base64 text, and Base64.decode throws
                    // IllegalArgumentException if it is invalid.
                    val imageByteArray = receive.getString("image")
                    val decodedString = Base64.decode(imageByteArray, Base64.DEFAULT)
                    val dirname = UUID.randomUUID().toString() + ".jpg"
                    // Below API 29 the file is written straight into the public Pictures folder.
                    // This needs storage permission, and the message is dropped if that is not yet
                    // granted.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        if (!activity.checkPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                            return
                        }
                        val picturesDirectory =
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        val saveFile = File(picturesDirectory, dirname)
                        val fos = FileOutputStream(saveFile)
                        fos.use {
                            it.write(decodedString)
                        }
                        // Scanning registers the new file with the media store so galleries can
                        // find it.
                        MediaScannerConnection.scanFile(
                            webView.context,
                            arrayOf(saveFile.path),
                            arrayOf(
                                MimeTypeMap.getSingleton()
                                    .getMimeTypeFromExtension(saveFile.extension)
                            ),
                            MediaScanListener
                        )
                    } else {
                        // From API 29 the image is inserted through MediaStore with IS_PENDING set
                        // to 1, which keeps it hidden from other apps until it is fully written.
                        val values = ContentValues().apply {
                            put(MediaStore.Images.Media.DISPLAY_NAME, dirname)
                            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                            put(MediaStore.Images.Media.IS_PENDING, 1)
                        }
                        val resolver = activity.applicationContext.contentResolver
                        // If insert returns null, nothing is saved and nothing is reported.
                        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                            ?.let { uri ->
                                Log.i("onCapture", "-> uri=$uri")
                                val saveFile = resolver.openOutputStream(uri)
                                saveFile.use {
                                    it?.write(decodedString)
                                }
                                // The values are cleared so the update changes only IS_PENDING,
                                // which publishes the finished image.
                                values.clear()
                                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                                resolver.update(uri, values, null, null)
                            }
                    }
                }
                // share image
                "onShare" -> {
                    val imageByteArray = receive.getString("image")
                    val decodedString = Base64.decode(imageByteArray, Base64.DEFAULT)
                    // A fixed name means each share overwrites the previous file in cacheDir.
                    val fileName = "deppocket_sdk_share.jpg"
                    val file = File(activity.applicationContext.cacheDir, fileName)
                    val fos = FileOutputStream(file)
                    fos.use {
                        it.write(decodedString)
                    }
                    val mime =
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
                    val uri =
                        FileProvider.getUriForFile(
                            webView.context,
                            activity.authority,
                            file
                        )
                    Log.e("onShare", "-> uri=$uri")
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        type = mime
                        putExtra(Intent.EXTRA_STREAM, uri)
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    // The chooser wraps the send intent, and the activities resolved for it
                    // receive URI grants below.
                    val chooserIntent = Intent.createChooser(shareIntent, null)
                    val resInfoList: List<ResolveInfo> =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            webView.context.packageManager.queryIntentActivities(
                                chooserIntent,
                                PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                            )
                        } else {
                            webView.context.packageManager.queryIntentActivities(
                                chooserIntent,
                                PackageManager.MATCH_DEFAULT_ONLY
                            )
                        }
                    // Every resolved package gets read and write access to the shared URI.
                    for (resolveInfo in resInfoList) {
                        val packageName = resolveInfo.activityInfo.packageName
                        webView.context.grantUriPermission(
                            packageName,
                            uri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    }
                    activity.startActivity(chooserIntent)
                }
                // copy to clipboard
                "onClipboard" -> {
                    // The "data" string is placed on the clipboard as plain text.
                    val id = receive.getString("data")
                    val clipboard =
                        activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip: ClipData = ClipData.newPlainText("text", id)
                    clipboard.setPrimaryClip(clip)
                }
                // scanner qrcode
                "onScanner" -> {
                    // Without camera permission, a request is started and this scan is dropped.
                    if (!activity.checkPermissions(arrayOf(Manifest.permission.CAMERA))) {
                        return
                    }
                    // "data" must be an object with a "types" array and a "licenseKey" string.
                    val data = receive.getJSONObject("data")
                    val barcodeType = data.getJSONArray("types")
                    val licenseKey = data.getString("licenseKey")
                    BarcodeScannerFragment(licenseKey, barcodeType, { result ->
                        val urlEncoded = URLEncoder.encode(result, Charsets.UTF_8.name())
                        activity.binding.webview.evaluateJavascript(
                            "javascript:onScanComplete('$urlEncoded')",
                            null
                        )
                    }).let {
                        it.show(activity.supportFragmentManager, it.TAG)
                    }
                }
            }
        }
    }

}
