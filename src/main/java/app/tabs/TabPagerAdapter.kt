/*
 * Supplies FragmentSwitcher with a HolderFragment for each position; the view must be a
 * FrameLayout or the cast throws.
 */
package app.tabs

import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import app.base.FragmentSwitcher

class TabPagerAdapter(
    view: View, manager: FragmentManager
) : FragmentSwitcher(view as FrameLayout, manager) {

    override fun createFragment(position: Int): Fragment {

        // Position 1 gives Station and 3 gives Landmark; any other, e.g. 0 or 2, gives Map.
        val tab = when (position) {
            1 -> TabType.Station
            3 -> TabType.Landmark
            else -> TabType.Map
        }

        return HolderFragment.newInstance(tab)
    }
}
