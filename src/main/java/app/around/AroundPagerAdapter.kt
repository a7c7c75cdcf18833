/*
 * Gives a FragmentSwitcher, placed over a FrameLayout, one AroundHolderFragment per position. Each
 * fragment is built with the list the activity holds when createFragment runs. Positions matching
 * neither tab's ordinal fall back to GoAround.
 */
package app.around

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.FragmentSwitcher
import com.dordatro.mrt_app.ui.around.AroundActivity

/**
 * A viewPager that is not a FrameLayout throws ClassCastException here.
 */
class AroundPagerAdapter(private val activity: AroundActivity, viewPager: View, fragmentManager: FragmentManager)
    : FragmentSwitcher(viewPager as FrameLayout, fragmentManager){

    override fun createFragment(position: Int): Fragment {
        val aroundTypes = activity.aroundTypes
        return AroundHolderFragment.newInstance(
            when(position){
                AroundTab.GoAround.ordinal -> AroundTab.GoAround
                AroundTab.AroundStation.ordinal -> AroundTab.AroundStation
                else -> AroundTab.GoAround
            },
            aroundTypes
        )
    }
}
