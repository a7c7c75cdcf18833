/*
 * Serves as one success callback for two kinds of task, and type decides how target and result are
 * cast. For type 0 the target must be a GoogleMap and the result a Location. Any other type needs
 * a MainActivity target and PendingDynamicLinkData result. If the target does not match the type,
 * the cast throws ClassCastException.
 */
package app.map

import android.content.Intent
import android.location.Location
import android.net.Uri
import android.util.Log
import com.dordatro.mrt_app.ui.main.MainActivity
import com.dordatro.mrt_app.ui.web.WebViewActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.karumi.dexter.R
import util.ApiUrls

// Type 0 moves the map to the last known location, any other type opens a received dynamic link.
class ResultHandler(private val target: Any, private val type: Int) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        when (type) {
            0 -> {
                val googleMap = target as GoogleMap
                // A null location, meaning no last known fix, leaves both the map and ApiUrls
                // unchanged.
                val location = result as Location?
                if (location != null) {
                    // Storing the fix here is what lets JourneyMapFragment's positive-coordinate
                    // check pass on later map loads.
                    ApiUrls.latitude = location.getLatitude()
                    ApiUrls.longitude = location.getLongitude()
                    val currentLatLng = LatLng(location.getLatitude(), location.getLongitude())
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 13.0f))
                }
            }
            else -> {
                val mainActivity = target as MainActivity
                val pendingData = result as PendingDynamicLinkData?

                if (pendingData != null) {
                    val deepLink: Uri? = pendingData.link
                    val url = deepLink.toString()

                    Log.e("deepLink", url)
                    // Only a non-empty link string starts the web view.
                    if (url != "") {
                        // The title and subject both use app_name, sharing is turned off, and the
                        // image key is empty.
                        val intent2 = Intent(mainActivity, WebViewActivity::class.java)
                        intent2.putExtra("title", mainActivity.getString(R.string.app_name))
                        intent2.putExtra("url", url)
                        intent2.putExtra("share", false)
                        intent2.putExtra("strSubject", mainActivity.getString(R.string.app_name))
                        intent2.putExtra("key_image", "")
                        mainActivity.startActivity(intent2)
                    }
                }
            }
        }
    }
}
