/*
 * Wraps an Activity and swaps a fragment into the flMapView container of the given
 * FragmentManager, replacing any fragment already there; commit schedules the change rather than
 * applying it at once.
 */
package app.journey

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dordatro.mrt_app.R

class MapFragmentHost(val activity: Activity) {

    fun showFragment(childFragmentManager: FragmentManager, fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.flMapView, fragment)
        transaction.commit()
    }
}
