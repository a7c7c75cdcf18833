/*
 * Switches between two tab holders, mapping position 0 to Station and 1 to IxdaDex.
 */
package app.ixdadex.lines

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.FragmentSwitcher

/**
 * Throws at construction if the view is null or not a FrameLayout.
 */
class IxdaDexPagerAdapter(view: View?, manager: FragmentManager) :
    FragmentSwitcher(view as FrameLayout, manager) {

    override fun createFragment(position: Int): Fragment {
        return TabHolderFragment.newInstance(when (position) {
            0 -> TabType.Station
            1 -> TabType.IxdaDex
            else -> TabType.Station
        })
    }
}
