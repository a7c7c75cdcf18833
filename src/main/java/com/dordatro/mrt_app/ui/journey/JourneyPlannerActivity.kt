/*
 * Runs the journey planner screen: setupViews wires a bottom navigation bar to a TabPagerAdapter
 * over flJourney, and every selection, tapped or set through selectStationTab or selectMapTab,
 * goes through onSelectedListener and getTabIndex to showPage. The bar and pager sit in companion
 * fields shared by all instances, and onDestroy clears them only for the instance that still owns
 * them. A DestinationModel from the intent is re-posted on RxBus, and window alerts are faded out
 * on stop, on destroy and before the inbox opens.
 */
package com.dordatro.mrt_app.ui.journey

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import util.ApiUrls
import app.base.BaseActivity
import app.base.FragmentSwitcher
import app.base.RxBus
import app.home.ErrorHandlers
import notification.NotificationData
import app.tabs.ActivityObservable
import app.tabs.TabCallbacks
import app.tabs.TabPagerAdapter
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.inbox.InboxActivity
import com.dordatro.mrt_app.ui.journey.model.DestinationModel
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tapadoo.alerter.Alert
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import journey.JourneyNavigationListener
import java.util.Observable
import java.util.Observer

class JourneyPlannerActivity : BaseActivity(), Observer, TabCallbacks, JourneyNavigationListener, View.OnClickListener {
    /**
     * Registering even an empty reselect listener stops the bar from calling onSelectedListener on
     * a reselect, so tapping the current tab leaves its page as it is.
     */
    val onReselectedListener = BottomNavigationView.OnNavigationItemReselectedListener { }
    /**
     * Maps the tapped item to a page through getTabIndex and returns true so the bar marks the
     * item selected; journey_station, for example, shows page 1.
     */
    val onSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener {
            tabController?.showPage(getTabIndex(it))
            return@OnNavigationItemSelectedListener true
        }

    override fun setupViews() {
        ApiUrls.isDebug = false
        val observable = ActivityObservable(this)
        observable.addObserver(this)
        // The bar goes into the shared companion field, and onDestroy later compares against it to
        // decide whether to clear it.
        navigationView = findViewById(R.id.navigationJourney)

        // A null tint list keeps the icons in their own drawable colors rather than the bar's
        // tint.
        findViewById<BottomNavigationView>(R.id.navigationJourney).setItemIconTintList(null)
        tabController = TabPagerAdapter(
            findViewById(R.id.flJourney),
            supportFragmentManager
        )
        disableShiftMode(findViewById(R.id.navigationJourney))

        findViewById<BottomNavigationView>(R.id.navigationJourney).setOnNavigationItemSelectedListener(
            onSelectedListener
        )
        findViewById<BottomNavigationView>(R.id.navigationJourney).setOnNavigationItemReselectedListener(
            onReselectedListener
        )
        // Starts on page 0, which getTabIndex also returns for journey_map and any unlisted item.
        tabController?.showPage(0)

        intent?.let {
            val destinationModel = it.getParcelableExtra<DestinationModel>("destinationModel")
            // Only when the extra is present is a fresh DestinationModel carrying the same six
            // values sent over RxBus.
            destinationModel?.let { model ->
                // Posted once the screen is up: the journey page only gets the picks sent after it listens.
                window.decorView.post { RxBus.post(
                    DestinationModel(
                        model.stationName,
                        model.stationCode,
                        model.isLandmark,
                        model.toLandmarkName,
                        model.toLandmarkId,
                        model.isAroundTo
                    )
                ) }
            }
        }
    }

    // Turns off the shifting animation of the bottom navigation items via reflection
    private fun disableShiftMode(view: BottomNavigationView) {
        val menuView = view.getChildAt(0) as BottomNavigationMenuView
        try {
            // The field is looked up by name, so a menu view without mShiftingMode lands in the
            // NoSuchFieldException branch and its items stay unchanged.
            val shiftingMode = menuView.javaClass.getDeclaredField("mShiftingMode")
            shiftingMode.isAccessible = true
            shiftingMode.setBoolean(menuView, false)
            shiftingMode.isAccessible = false
            // Each item is also set not to shift and gets its checked state back from its menu
            // data.
            for (i in 0 until menuView.childCount) {
                val item = menuView.getChildAt(i) as BottomNavigationItemView
                item.setShifting(false)
                item.setChecked(item.itemData.isChecked)
            }
        } catch (e: NoSuchFieldException) {
            Log.e("ERROR NO SUCH FIELD", "Unable to get shift mode field")
        } catch (e: IllegalAccessException) {
            Log.e("ERROR ILLEGAL ALG", "Unable to change value of shift mode")
        }
    }

    /**
     * Setting selectedItemId fires onSelectedListener, so page 1 shows just as on a tap;
     * setupViews must have run first.
     */
    override fun selectStationTab() {
        navigationView!!.selectedItemId = R.id.journey_station
    }

    override fun selectMapTab() {
        navigationView!!.selectedItemId = R.id.journey_map
    }

    // A station picked in the pop-up brings back the journey page.
    override fun navigateToJourney() = selectMapTab()

    override fun update(o: Observable, arg: Any?) {
        val isActivityObservable = o is ActivityObservable
    }

    override fun getLayoutId(): Int = R.layout.activity_journey_planner
    /**
     * Nothing is forwarded while finishing, and only RESULT_OK goes to every attached fragment; a
     * cancelled result reaches none of them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (isFinishing) return

        if (resultCode == Activity.RESULT_OK) {
            supportFragmentManager.fragments.forEach {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    val disposable: Disposable = RxBus.eventsOf(NotificationData::class)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
        }, ErrorHandlers.onError, Functions.EMPTY_ACTION, Functions.emptyConsumer())

    override fun onStop() {
        super.onStop()
        clearAlerts()
    }

    override fun onDestroy() {
        // Only the instance whose bar is still in the companion fields clears them, so a newer
        // instance that already replaced them keeps its references.
        if (navigationView === findViewById<BottomNavigationView>(R.id.navigationJourney)) {
            tabController = null
            navigationView = null
        }
        super.onDestroy()
        clearAlerts()
    }

    override fun onClick(v: View?) {
        clearAlerts()
        startActivity(Intent(this, InboxActivity::class.java))
    }

    // Fades out every alert still attached to the alert container
    private fun clearAlerts() {
        (window.decorView as ViewGroup?)?.let {
            for (i in 0..it.childCount) {
                val alert = if (it.getChildAt(i) is Alert) it.getChildAt(i) as Alert else null
                // Only alerts still attached to a window are faded; each removes itself from its
                // parent when the fade ends.
                if (alert != null && alert.windowToken != null) {
                    ViewCompat.animate(alert).alpha(0f).withEndAction { (alert.parent as ViewGroup?)?.removeView(alert) }
                }
            }
        }
    }

    /**
     * return [Int] - tab index
     */
    fun getTabIndex(item: MenuItem): Int {
        // Unlisted ids, journey_map among them, fall back to 0; journey_landmark gives 3 and
        // journey_station 1.
        var position = 0
        when (item.itemId) {
            R.id.journey_station -> position = 1
            R.id.journey_landmark -> position = 3
        }
        return position
    }

    companion object {
        var tabController: FragmentSwitcher? = null
        var navigationView: BottomNavigationView? = null
    }
}
