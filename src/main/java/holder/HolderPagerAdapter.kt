/*
 * Gives FragmentSwitcher one HolderFragment per tab position: indices 1 to 4 map to Promotion,
 * JourneyPlaner, Info and More, and 0 or any other index falls back to Home.
 */
package holder

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.FragmentSwitcher

class HolderPagerAdapter(view: View, manager: FragmentManager) : FragmentSwitcher(view as FrameLayout, manager)
{

	override fun createFragment(i : Int) : Fragment {
		val tabs = HolderTab.Home
		return HolderFragment.newInstance(
			when (i) {
				1 -> HolderTab.Promotion
				2 -> HolderTab.JourneyPlaner
				3 -> HolderTab.Info
				4 -> HolderTab.More
				else -> tabs
			}
		)
	}
}
