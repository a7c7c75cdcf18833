/*
 * Hosts one home tab inside its own child container, R.id.holderFrame. newInstance stores the
 * tab's ordinal in the arguments, keyed by the TabType class's simple name. onViewCreated reads
 * that value back, maps it to a tab and, only while the container is still empty, places a
 * JourneyFragment, StationFragment or LandmarkFragment there. Later navigation goes through
 * replaceFragment and addFragment on the child fragment manager, and activity results are handed
 * on to the child fragments.
 */
package app.tabs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import app.base.FragmentNavigation
import app.journey.JourneyFragment
import app.station.StationFragment
import app.topup.LandmarkFragment

import com.dordatro.mrt_app.R

class HolderFragment : Fragment(), FragmentNavigation {

    private val viewCache = mutableMapOf<Int, View?>()

    override fun onDestroyView() {
        super.onDestroyView()

        viewCache.clear()
    }

    /**
     * Swaps the container content; with addToBackStack the entry lets Back restore the previous
     * child. commitAllowingStateLoss lets the call run even after state was saved, at the cost of
     * the change being lost on restore.
     */
    override fun replaceFragment(fragment: Fragment, addToBackStack: Boolean) {

        val transaction = if (addToBackStack) {

            childFragmentManager.beginTransaction().addToBackStack(null)

        } else {

            childFragmentManager.beginTransaction()
        }

        transaction.apply {

            replace(R.id.holderFrame, fragment)
            setReorderingAllowed(true)
            commitAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val v: FrameLayout = view.findViewById(R.id.holderFrame)

        // Nothing is shown without arguments
        val tabIndex = arguments?.getInt(TabType::class.java.simpleName) ?: return

        // Keys must equal the ordinals newInstance stored; an index missing from this map makes
        // the !! below throw.
        val homeTabs = mapOf(
            0 to TabType.Map,
            1 to TabType.Station,
            2 to TabType.Landmark
        )

        val currentTab = homeTabs[tabIndex]!!

        // Skips adding a child when the fragment manager has already restored one, for example
        // after a configuration change.
        if (childFragmentManager.findFragmentById(R.id.holderFrame) == null) {

            when (currentTab) {

                TabType.Map -> {

                    val fragment = JourneyFragment()

                    childFragmentManager.beginTransaction().apply {

                        replace(R.id.holderFrame, fragment)
                        commitAllowingStateLoss()
                    }
                }

                TabType.Station -> {

                    val fragment = StationFragment()

                    val bundle = Bundle().apply {

                        putBoolean("key_type_station_route", true)
                        putBoolean("key_type_station_around", false)
                    }

                    fragment.arguments = bundle

                    childFragmentManager.beginTransaction().apply {

                        replace(R.id.holderFrame, fragment)
                        commitAllowingStateLoss()
                    }
                }

                TabType.Landmark -> {

                    val fragment = LandmarkFragment()

                    childFragmentManager.beginTransaction().apply {

                        replace(R.id.holderFrame, fragment)
                        commitAllowingStateLoss()
                    }
                }

            }
        }
    }

    /**
     * Unlike replaceFragment, this adds on top of the current child and always pushes a back stack
     * entry, so Back removes just this fragment.
     */
    override fun addFragment(fragment: Fragment) {

        childFragmentManager.beginTransaction().apply {

            addToBackStack(null)
            setReorderingAllowed(true)
            add(R.id.holderFrame, fragment)
            commit()
        }
    }

    override fun onBackPressed() {

        activity!!.onBackPressed()
    }

    companion object {

        fun newInstance(tabs: TabType): HolderFragment =
            HolderFragment().also {

                it.arguments = Bundle().apply { putInt(TabType::class.java.simpleName, tabs.ordinal) }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_holder, container, false)
    }

    /**
     * Hands each result to every child fragment, without calling super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        childFragmentManager.fragments.forEach {

            it.onActivityResult(requestCode, resultCode, data)
        }
    }
}
