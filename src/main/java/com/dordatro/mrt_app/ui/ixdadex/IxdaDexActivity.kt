/*
 * Hosts a bottom-navigation screen that swaps the pages of a pager adapter inside flIxdaDex and
 * picks the first page from the launching intent's "type" extra. setupViews wires the navigation
 * view, its listeners and the shared companion references, and onActivityResult passes successful
 * results on to the hosted fragments. Alert banners attached to the decor view are faded out and
 * detached when the user clicks through to the inbox, and again on stop and destroy. The activity
 * also observes an IxdaDexObservable and listens for notification events on RxBus.
 */
package com.dordatro.mrt_app.ui.ixdadex

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.base.FragmentSwitcher
import app.base.RxBus
import app.listeners.ViewEventDispatcher
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.inbox.InboxActivity
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tapadoo.alerter.Alert
import util.ApiUrls
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import app.ixdadex.lines.IxdaDexPagerAdapter
import app.ixdadex.lines.IxdaDexObservable
import notification.NotificationData
import java.util.Observable
import java.util.Observer

class IxdaDexActivity : BaseActivity(),Observer,View.OnClickListener {
    /**
     * Defaults to "station"; only "metro_mall" changes which page is shown first.
     */
    var navigationType = "station"

    companion object {
        /**
         * Companion fields outlive any single activity instance, and each new instance's
         * setupViews overwrites them.
         */
        var mallFragmentNavigator: FragmentSwitcher? = null
        var navigationView: BottomNavigationView? = null

    }

    override fun setupViews() {
        ApiUrls.flag = false

        val bundle: Intent? = intent
        if (bundle != null) {
            // The launching intent must carry a "type" string extra, or the !! throws here.
            navigationType = bundle.getStringExtra("type")!!
        }

        val ixdaDexObservable = IxdaDexObservable(this)
        ixdaDexObservable.addObserver(this)



        navigationView = findViewById(R.id.navigationIxdaDex)

        // A null tint list makes the menu icons draw in their own colours instead of a uniform
        // tint.
        findViewById<BottomNavigationView>(R.id.navigationIxdaDex).itemIconTintList = null
        mallFragmentNavigator = IxdaDexPagerAdapter(findViewById(R.id.flIxdaDex), supportFragmentManager)
        disableShiftMode(findViewById(R.id.navigationIxdaDex))

        findViewById<BottomNavigationView>(R.id.navigationIxdaDex).setOnNavigationItemSelectedListener(onSelectListener)
        findViewById<BottomNavigationView>(R.id.navigationIxdaDex).setOnNavigationItemReselectedListener(onReselectListener)
        // Selecting the mall item in code goes through the selection listener set just above, so
        // the listeners must be attached before this line; any other type shows page 0 directly.
        if (navigationType == "metro_mall")
            navigationView!!.selectedItemId = R.id.metro_mall_navigation_ixdadex
        else
            mallFragmentNavigator?.showPage(0)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_metro_mall
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results that arrive while the activity is closing are dropped.
        if (isFinishing) {
            return
        }

        if (resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK results reach the fragments, and every fragment currently in the
            // manager receives the same request code and data.
            val uiFragments: List<Fragment> = supportFragmentManager!!.getFragments()
            for (uiFragment in uiFragments) {
                uiFragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun update(o: Observable?, arg: Any?) {
        val onBackEvent = o is IxdaDexObservable
    }

    private fun disableShiftMode(view: BottomNavigationView) {
        // Assumes the first child of the navigation view is its menu view; this cast is outside
        // the try.
        val menuView = view.getChildAt(0) as BottomNavigationMenuView
        try {
            // Reaches a private field by reflection, so a missing field ends up in the
            // NoSuchFieldException branch and leaves the shifting of every item unchanged.
            val shiftingMode = menuView.javaClass.getDeclaredField("mShiftingMode")
            shiftingMode.isAccessible = true
            shiftingMode.setBoolean(menuView, false)
            shiftingMode.isAccessible = false
            for (i in 0 until menuView.childCount) {
                val item = menuView.getChildAt(i) as BottomNavigationItemView
                item.setShifting(false)
                // set once again checked value, so view will be updated
                item.setChecked(item.itemData.isChecked)
            }
        } catch (e: NoSuchFieldException) {
            Log.e("ERROR NO SUCH FIELD", "Unable to get shift mode field")
        } catch (e: IllegalAccessException) {
            Log.e("ERROR ILLEGAL ALG", "Unable to change value of shift mode")
        }

    }

    /**
     * Shows the page of the tapped item's index, and so marks the item as selected.
     */
    private val onSelectListener = ViewEventDispatcher(this, 4)

    private val onReselectListener = BottomNavigationView.OnNavigationItemReselectedListener {

    }

    /**
     * Maps a menu item to its page index: the mall item gives 1 and any other item gives 0, which
     * matches the page 0 default in setupViews.
     */
    fun getMenuItemIndex(item: MenuItem): Int {
        return when (item.itemId) {

            R.id.metro_mall_navigation_ixdadex -> 1

            else -> 0

        }
    }


    /**
     * The subscription is created when the activity object is constructed, before setupViews runs;
     * events are delivered on the main thread and errors are logged with their message as the tag.
     */
    private val subscription: Disposable = RxBus.eventsOf(NotificationData::class)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({


            }, { throwable -> Log.e(throwable.message,"") }, Functions.EMPTY_ACTION, Functions.emptyConsumer())

    override fun onClick(v: View?) {
        // fade out any alerts still attached to the decor view
        (window.decorView as? ViewGroup)?.let { alert ->
            for (i in 0..alert.childCount){
                (alert.getChildAt(i) as? Alert)?.let { it ->
                    if(it.windowToken!=null)


                        ViewCompat.animate(it).alpha(0f).withEndAction { (it.parent as? ViewGroup)?.removeView(it) }}
            }
        }
        // The inbox opens at once, while the fades are still running.
        startActivity(Intent(this, InboxActivity::class.java))

    }

    override fun onDestroy() {

        // Repeats the same alert cleanup as onClick, so banners do not stay on screen after the
        // activity is destroyed.
        super.onDestroy()
        (window.decorView as? ViewGroup)?.let { alert ->
            for (i in 0..alert.childCount){
                (alert.getChildAt(i) as? Alert)?.let { it ->
                    if(it.windowToken!=null)
                        ViewCompat.animate(it).alpha(0f).withEndAction { (it.parent as? ViewGroup)?.removeView(it) }}
            }
        }
    }

    override fun onStop() {
        // Runs the same fade-and-remove pass when the activity is no longer visible.
        super.onStop()
        (window.decorView as? ViewGroup)?.let { alert ->
            for (i in 0..alert.childCount){
                (alert.getChildAt(i) as? Alert)?.let { it ->
                    if(it.windowToken!=null)
                        ViewCompat.animate(it).alpha(0f).withEndAction { (it.parent as? ViewGroup)?.removeView(it) }}
            }
        }
    }

}
