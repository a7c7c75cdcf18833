/*
 * Hosts the app's bottom-tab screen. Tab taps are mapped to page indexes 0 to 4 and passed to a
 * page switcher that swaps fragments in the fl_show container. The stored language is applied
 * before any view exists. onCreate then wires the navigation, dynamic-link handling and a
 * permission handler. Successful activity results and all permission results are forwarded to the
 * fragments and to that handler. The navigation view, the switcher and the permission handler live
 * in a companion object, so other code reaches them statically and each new MainActivity replaces
 * them.
 */
package com.dordatro.mrt_app.ui.main

import com.tapadoo.alerter.Alerter as AlertManager
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.LocaleList
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.base.RxBus
import app.home.ErrorHandlers
import app.map.ResultHandler
import com.dordatro.mrt_app.R
import app.base.FragmentSwitcher as FragmentStateManager
import com.dordatro.mrt_app.customs.SharedPrefs
import com.dordatro.mrt_app.ui.inbox.InboxActivity
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks as DeepLinkProvider
import holder.ActivityListener
import holder.ActivityObserver
import holder.HolderPagerAdapter
import io.reactivex.android.schedulers.AndroidSchedulers as MainThreadSchedulers
import notification.NotificationData
import util.ApiUrls
import app.support.PermissionHandler
import io.reactivex.schedulers.Schedulers as WorkerSchedulers
import java.lang.reflect.Field
import java.util.Locale
import java.util.Observable
import java.util.Observer

class MainActivity : AppCompatActivity(), Observer, ActivityListener, View.OnClickListener {

    /**
     * These static fields outlive the activity and are overwritten by every onCreate; they stay
     * null until the first onCreate, and the select*Tab methods' !! throws before that.
     */
    companion object {
        var fragmentStateManager: FragmentStateManager? = null
        var bottomNavigation: BottomNavigationView? = null
        var permissionHandler: PermissionHandler? = null
    }

    /**
     * Always returns true, so the tapped item is shown as selected; the page index comes from
     * getTabIndex.
     */
    val itemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        fragmentStateManager?.showPage(getTabIndex(item))
        return@OnNavigationItemSelectedListener true
    }

    /**
     * Setting a reselect listener, even an empty one, stops a tap on the current tab from calling
     * itemSelectedListener again, so the page is not reshown.
     */
    val itemReselectedListener = BottomNavigationView.OnNavigationItemReselectedListener { item -> }

    /**
     * Runs before onCreate, so resources and views resolve in the chosen locale: setting 1 gives
     * Thai and anything else English. The base configuration is edited in place, a context is
     * built from it and wrapped before it reaches the superclass. LocaleList.setDefault also
     * changes the process-wide default, and base!! throws on null.
     */
    override fun attachBaseContext(base: Context?) {
        val language = if (SharedPrefs(base!!).applicationPrefs.language == 1) {
            Locale("th")
        } else {
            Locale("en")
        }
        val configuration = base.resources.configuration
        configuration.setLocale(language)
        LocaleList.setDefault(LocaleList(language))

        val updatedContext = base.createConfigurationContext(configuration)

        super.attachBaseContext(ContextWrapper(updatedContext))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        ActivityObserver(this).addObserver(this)

        bottomNavigation = findViewById(R.id.navigation)
        val navigation: BottomNavigationView = findViewById(R.id.navigation)
        navigation.itemIconTintList = null
        val container: View? = findViewById(R.id.fl_show)
        // fl_show must exist in activity_main or the !! throws; the adapter is stored in the
        // companion so the tab listener and the first-page logic share it.
        fragmentStateManager = HolderPagerAdapter(container!!, supportFragmentManager)

        // This disables the bottom tab animation when an item is selected.
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.navigation)
        // Assumes the menu view is the navigation view's first child; the cast throws if it is
        // not.
        val menuView: BottomNavigationMenuView = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
        try {
            // Reads the private mShiftingMode field by reflection; if it is absent, the catch only
            // logs, the loop below is skipped and shifting stays as the library set it.
            val shiftingMode: Field = menuView.javaClass.getDeclaredField("mShiftingMode")
            shiftingMode.isAccessible = true
            shiftingMode.setBoolean(menuView, false)
            shiftingMode.isAccessible = false
            for (i in 0 until menuView.childCount) {
                val item: BottomNavigationItemView = menuView.getChildAt(i) as BottomNavigationItemView
                item.setShifting(false)
                // set once again checked value, so view will be updated
                item.setChecked(item.itemData.isChecked)
            }
        } catch (e: NoSuchFieldException) {
            Log.e("ERROR NO SUCH FIELD", "Unable to get shift mode field")
        } catch (e: IllegalAccessException) {
            Log.e("ERROR ILLEGAL ALG", "Unable to change value of shift mode")
        }

        findViewById<BottomNavigationView>(R.id.navigation).setOnNavigationItemSelectedListener(itemSelectedListener)
        findViewById<BottomNavigationView>(R.id.navigation).setOnNavigationItemReselectedListener(itemReselectedListener)

        val deepLink = intent

        // Resolves any dynamic link in the launching intent; a success goes to ResultHandler,
        // bound to this activity's lifecycle, and a failure is ignored.
        DeepLinkProvider.getInstance().getDynamicLink(deepLink)
            .addOnSuccessListener(this, ResultHandler(this, 1))
            .addOnFailureListener(this) { }

        permissionHandler = PermissionHandler()

        // Page 0 is shown only on a fresh start; after recreation the page is left to the restored
        // fragment state.
        if (savedInstanceState == null) {
            (fragmentStateManager as FragmentStateManager).showPage(0)
        }

        intent.getDoubleArrayExtra("EXTRA_LAT_LNG")
    }

    /**
     * Setting selectedItemId fires itemSelectedListener, so the page switches too.
     */
    override fun selectPromotionTab() {
        bottomNavigation!!.selectedItemId = R.id.navigation_promotion
    }

    override fun selectMoreTab() {
        bottomNavigation!!.selectedItemId = R.id.navigation_more
    }

    override fun selectMainTab() {
        bottomNavigation!!.selectedItemId = R.id.navigation_main
    }

    /**
     * Maps menu ids to page indexes; for example navigation_info gives 3, and navigation_main or
     * any unknown id gives 0.
     */
    fun getTabIndex(item: MenuItem): Int {
        return when (item.itemId) {
            R.id.navigation_journey_planer -> {
                2
            }
            R.id.navigation_promotion -> {
                1
            }
            R.id.navigation_info -> {
                3
            }
            R.id.navigation_more -> {
                4
            }
            else -> 0
        }
    }

    /**
     * Nothing is forwarded while finishing or when the result is not RESULT_OK; otherwise every
     * attached fragment receives it and must filter by requestCode itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (isFinishing) {
            return
        }
        if (resultCode == Activity.RESULT_OK) {
            for (fragment in supportFragmentManager.fragments) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Results go to the shared PermissionHandler, skipped while finishing or while it is still
     * null.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (isFinishing) {
            return
        }
        permissionHandler?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun update(o: Observable?, arg: Any?) {
        if (o is ActivityObserver) {
        }
    }

    /**
     * Subscribed when the activity object is built; NotificationData events are observed on the
     * main thread and errors go to ErrorHandlers.handle.
     */
    val disposable = RxBus.eventsOf(NotificationData::class)
        .subscribeOn(WorkerSchedulers.io())
        .observeOn(MainThreadSchedulers.mainThread())
        .subscribe({
        }, ErrorHandlers::handle)



    override fun onClick(view: View?) {
        // Clears any current Alerter banner before opening the inbox.
        AlertManager.clearCurrent(this, null, null)
        startActivity(Intent(this, InboxActivity::class.java))
    }

    /**
     * Alerter banners are hidden on stop, resume and destroy, so none is left showing as the
     * activity leaves or returns.
     */
    override fun onDestroy() {
        super.onDestroy()
        this@MainActivity?.let { AlertManager.hide() }
    }

    override fun onResume() {
        super.onResume()
        findViewById<ImageView>(R.id.fab_add_new_item).setImageResource(R.drawable.img_icon_journey)
        this@MainActivity?.let { AlertManager.hide() }
        // Resumes also reset the floating button icon and set ApiUrls.resumed to true.
        ApiUrls.resumed = true
    }

    override fun onStop() {
        super.onStop()
        this@MainActivity?.let { AlertManager.hide() }
    }
}
