/*
 * Shows one station's details full screen and lets the user pick it as journey origin or
 * destination, open its detail screen, or switch an arrival alert on or off. The caller fills the
 * station fields through setStationInfo, then setupDialogViews colors the views by the code's
 * first letter, chooses the exit or station-number layout and restores the alert toggle. The
 * toggle state is stored in default shared preferences under the station code, and a geofence with
 * that code as its request id is added or removed to match. View lookups go through a cache that
 * is emptied when the view hierarchy is destroyed.
 */
package address

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton

import androidx.core.content.ContextCompat

import app.base.BaseDialogFragment
import app.base.FailureHandler
import app.base.RxBus
import journey.JourneyNavigationListener
import app.reminder.AddReminderListener
import app.reminder.IgnoreFailureListener
import app.reminder.RemoveReminderListener
import geofence.Reminder

import com.dordatro.mrt_app.MainApplication
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.geofence.ReminderRepository
import com.dordatro.mrt_app.ui.journey.model.DestinationModel
import com.dordatro.mrt_app.ui.journey.model.OriginModel
import com.dordatro.mrt_app.ui.stationinfo.detail.StationDetailActivity
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.maps.model.LatLng

import java.util.LinkedHashMap

class RouteInfoDialog : BaseDialogFragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Set only when the host context implements JourneyNavigationListener; if it doesn't,
     * closeDialog with hasNavigated false throws because this lateinit was never initialized.
     */
    lateinit var journeyNavigationListener: JourneyNavigationListener
    var stationCode: String = ""
    var stationName: String = ""
    /**
     * True shows the exit label in place of the station number and hides the info button.
     */
    var isExitSelected = false
    var exit: String = ""
    /**
     * True makes closeDialog skip asking the host to navigate to the journey screen.
     */
    var hasNavigated = false
    var landmarkName: String = ""
    var landmarkId: String = ""
    var latitude : Double? = 0.0
    var longitude : Double? = 0.0
    /**
     * Its requestId becomes the station code in setStationInfo, and that id is used both to add
     * and to remove the geofence.
     */
    var reminder = Reminder(location = null, radius = null, name = null)
    /**
     * Insertion-ordered cache of lookups, valid only for the current view hierarchy.
     */
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is JourneyNavigationListener) {
            journeyNavigationListener = context
        }
    }

    override fun getDialogLayoutId(): Int {
        return R.layout.dialog_route_info_map
    }

    /**
     * Must run before setupDialogViews, which reads these fields; stationCode must be non-empty by
     * then, since substring(0,1) on an empty string throws.
     */
    fun setStationInfo(stationCode: String, stationName: String, isSelected: Boolean,
                       landmarkName: String, landmarkId: String, exit: String, hasNavigated: Boolean, stationLat: Double?, stationLong: Double?) {
        this.stationCode = stationCode
        this.reminder.requestId = stationCode
        this.stationName = stationName
        this.isExitSelected = isSelected
        this.landmarkName = landmarkName
        this.landmarkId = landmarkId
        this.exit = exit
        this.hasNavigated = hasNavigated
        this.latitude = stationLat
        this.longitude = stationLong
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setFullSize()
    }

    override fun setupDialogViews() {
        findViewCached(R.id.imgClose)!!.setOnClickListener(this)
        findViewCached(R.id.btnSelectStationOrigin)!!.setOnClickListener(this)
        findViewCached(R.id.btnSelectStationDestination)!!.setOnClickListener(this)
        findViewCached(R.id.btnInfo)!!.setOnClickListener(this)
        (findViewCached(R.id.btnSetNotiNearStation) as ToggleButton).setOnCheckedChangeListener(this)
        // Codes starting with uppercase "B" get the blue theme; any other code, a lowercase "b"
        // included, gets purple.
        if(stationCode.substring(0,1) == "B") {
            (findViewCached(R.id.imgStation) as ImageView).setImageResource(R.mipmap.img_icon_station_popup)
            findViewCached(R.id.txtStationNumber)!!.setBackgroundResource(R.drawable.shape_rect_blue)
            (findViewCached(R.id.txtStationNumber) as TextView).setTextColor(this.requireContext().resources.getColor(R.color.color_line_blue))
            (findViewCached(R.id.txtStation) as TextView).setTextColor(this.requireContext().resources.getColor(R.color.color_line_blue))
            (findViewCached(R.id.textExit) as TextView).setTextColor(this.requireContext().resources.getColor(R.color.color_line_blue))
            (findViewCached(R.id.btnSelectStationOrigin) as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.img_icon_train_blue_gra,0,0,0)
            (findViewCached(R.id.btnSelectStationDestination) as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.img_icon_train_blue_gra,0,0,0)
            (findViewCached(R.id.btnInfo) as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.img_icon_journey_popup_info,0, 0, 0)
        } else{
            (findViewCached(R.id.imgStation) as ImageView).setImageResource(R.mipmap.img_icon_station_popup_purple)
            findViewCached(R.id.txtStationNumber)!!.setBackgroundResource(R.drawable.shape_rect_purple)
            (findViewCached(R.id.txtStationNumber) as TextView).setTextColor(this.requireContext().resources.getColor(R.color.colorPurpleDark))
            (findViewCached(R.id.txtStation) as TextView).setTextColor(this.requireContext().resources.getColor(R.color.colorPurpleDark))
            (findViewCached(R.id.textExit) as TextView).setTextColor(this.requireContext().resources.getColor(R.color.colorPurpleDark))
            (findViewCached(R.id.btnSelectStationOrigin) as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.img_icon_ixdadex_train_purple,0,0,0)
            (findViewCached(R.id.btnSelectStationDestination) as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.img_icon_ixdadex_train_purple,0,0,0)
            (findViewCached(R.id.btnInfo) as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.img_icon_journey_popup_info_purple,0, 0, 0)
        }
        // With an exit chosen, the header shows the name and the exit and hides the number;
        // otherwise it shows the number and name and offers the info button.
        if (isExitSelected){
            findViewCached(R.id.textExit)!!.visibility = View.VISIBLE
            findViewCached(R.id.btnInfo)!!.visibility = View.GONE
            findViewCached(R.id.txtStationNumber)!!.visibility = View.GONE
            (findViewCached(R.id.txtStation) as TextView).text = stationName
            (findViewCached(R.id.textExit) as TextView).text = exit

        } else {
            findViewCached(R.id.textExit)!!.visibility = View.GONE
            findViewCached(R.id.btnInfo)!!.visibility = View.VISIBLE
            (findViewCached(R.id.txtStationNumber) as TextView).text = stationCode
            (findViewCached(R.id.txtStation) as TextView).text = stationName
        }
        // The checked-change listener is attached above before this restore, so a stored true
        // state fires onCheckedChanged and requests the geofence again.
        restoreReminderState()
    }

    /**
     * Returns the cached view or finds it in the current view and caches it; a missing id, or a
     * call before the view exists, returns null without caching, so a later call tries again.
     */
    fun findViewCached(id: Int): View? {
        return viewCache[id] ?: view?.findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }
    /**
     * Reads the state stored under the station code, defaulting to off; setChecked calls the
     * listener only when the state actually changes.
     */
    fun restoreReminderState() {
        (findViewCached(R.id.btnSetNotiNearStation) as ToggleButton).setChecked(PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean(stationCode, false))
    }


    fun closeDialog() {
        if (!hasNavigated) {
            journeyNavigationListener.navigateToJourney()
        }
        dismiss()
    }

    /**
     * Requires an attached activity whose application is MainApplication; activity!! throws once
     * the fragment is detached.
     */
    fun getReminderRepository(): ReminderRepository {
        return (activity!!.application as MainApplication).reminderRepository
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops views of the destroyed hierarchy so a recreated view never gets the old
        // references.
        clearViewCache()
    }

    override fun onResume() {
        super.onResume()
        // Resyncs the toggle with the stored state in case it changed while the dialog was paused.
        restoreReminderState()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Persists the new state first, so the read below sees isChecked and picks the add or
        // remove branch.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(stationCode, isChecked).apply()
        if (PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean(stationCode, false)) {
            // geofence with a 300 m radius around the station
            val latLng = LatLng(latitude!!, longitude ?: latitude!!)
            reminder.location = latLng
            reminder.radius = 300.0
            reminder.name = stationName
            val repository = getReminderRepository()
            val reminderLatitude = reminder.location?.latitude
            val reminderLongitude = reminder.location?.longitude
            val radius = reminder.radius
            // The geofence is built only when both coordinates and the radius are non-null;
            // otherwise nothing is registered.
            val geofence = if (reminderLatitude != null && reminderLongitude != null && radius != null) {
                Geofence.Builder()
                        .setRequestId(reminder.requestId)
                        .setCircularRegion(reminderLatitude, reminderLongitude, radius.toFloat())
                        .setExpirationDuration(Geofence.NEVER_EXPIRE)
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                        .build()
            } else {
                null
            }
            // Without fine location permission nothing is added, yet the stored toggle state stays
            // true.
            if (geofence != null && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // An initial trigger of 0 sets none of the initial-trigger flags, so already being
                // inside the circle when it is registered does not fire an enter alert.
                val geofencingRequest = GeofencingRequest.Builder()
                        .setInitialTrigger(0)
                        .addGeofences(listOf(geofence))
                        .build()
                // Registration finishes asynchronously; the toggle and the preference are already
                // updated whether it succeeds or not.
                repository.geofencingClient
                        .addGeofences(geofencingRequest, repository.geofencePendingIntent)
                        .addOnSuccessListener(AddReminderListener(repository, reminder))
                        .addOnFailureListener(IgnoreFailureListener)
            }
        } else {
            // Removal by the station code is requested even if nothing was added before, for
            // example when permission was denied, and failures are ignored.
            val repository = getReminderRepository()
            repository.geofencingClient
                    .removeGeofences(listOf(reminder.requestId))
                    .addOnSuccessListener(RemoveReminderListener(repository, reminder))
                    .addOnFailureListener(FailureHandler.IGNORE_ERROR)
        }
    }

    override fun onClick(v: View?) {
        // v!! throws if the callback gets a null view.
        when (v!!.id) {
            R.id.btnSelectStationOrigin -> {
                // Subscribers on RxBus receive the station as origin; closeDialog then may
                // navigate to the journey screen before dismissing.
                RxBus.post(OriginModel(stationName, stationCode, isExitSelected, landmarkName,landmarkId))
                closeDialog()
            }
            R.id.btnSelectStationDestination -> {
                RxBus.post(DestinationModel(stationName, stationCode, isExitSelected, landmarkName,landmarkId, false))
                closeDialog()
            }
            R.id.btnInfo -> {
                // Opens station details with the code and name as extras and only dismisses,
                // skipping the journey navigation that closeDialog would do.
                val intent = Intent(activity, StationDetailActivity::class.java)
                intent.putExtra("station_code", stationCode)
                intent.putExtra("station_name", stationName)
                activity!!.startActivity(intent)
                dismiss()
            }
            R.id.imgClose -> {
                // The close icon dismisses without posting a selection or navigating.
                dismiss()
            }
        }
    }

    override fun clearViewCache() {
        viewCache.clear()
    }
}
