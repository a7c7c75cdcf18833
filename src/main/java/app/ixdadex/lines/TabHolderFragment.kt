/*
 * Container for one tab: it reads the tab kind from its arguments and puts a StationFragment or an
 * IxdaDexFragment into holderFrame. It also serves as FragmentNavigation for the fragments it
 * holds, stacking or swapping them in that same frame. Activity results it receives are passed on
 * to every child.
 */
package app.ixdadex.lines

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.base.FragmentNavigation
import app.station.StationFragment
import com.dordatro.mrt_app.R
import java.util.HashMap

/**
 * Shows the TAB Station or TAB IxdaDex
 */

class TabHolderFragment: Fragment(), FragmentNavigation {

    lateinit var holderFrame: FrameLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_holder, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        holderFrame = view.findViewById(R.id.holderFrame)

        // The key is TabType's simple class name, written by newInstance. If the arguments are
        // missing, no child is added.
        arguments?.getInt(TabType::class.java.simpleName, 0)?.let {

            // Maps the stored number back to a tab. Any number other than 0 or 1 makes the !!
            // throw.
            val tabType = with(HashMap<Int, TabType>()) {
                this[0] = TabType.Station
                this[1] = TabType.IxdaDex
                this[it]!!
            }

            // After recreation the restored child is already in the frame, so a second one is not
            // added.
            if (childFragmentManager.findFragmentById(R.id.holderFrame) == null) {
                val tabFragment =  when (tabType) {
                    TabType.Station -> StationFragment().apply {
                        arguments = Bundle().apply {
                            putBoolean("key_type_station_route", false)
                            putBoolean("key_type_station_around", false)
                        }
                    }
                    TabType.IxdaDex -> IxdaDexFragment()
                }

                childFragmentManager.beginTransaction().apply {
                    replace(R.id.holderFrame, tabFragment)
                    // Commits even if the state was already saved; the change may then be lost on
                    // restore.
                    commitAllowingStateLoss()
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        for (fragment in childFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Lays the fragment over the current one and records it, so Back removes it again.
     */
    override fun addFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction().apply {
            addToBackStack(null)
            setReorderingAllowed(true)
            add(R.id.holderFrame, fragment)
            commit()
        }
    }

    /**
     * A back stack entry is recorded only when isBackStack is true.
     */
    override fun replaceFragment(fragment: Fragment, isBackStack: Boolean) {
        val ft = if (isBackStack) {
            childFragmentManager.beginTransaction().apply {
                addToBackStack(null)
            }
        } else {
            childFragmentManager.beginTransaction()
        }

        ft.apply {
            setReorderingAllowed(true)
            replace(R.id.holderFrame, fragment)
            commitAllowingStateLoss()
        }
    }

    override fun onBackPressed() {
        // Throws if the fragment is detached from its activity.
        activity!!.onBackPressed()
    }


    companion object {
        /**
         * Stores the tab's ordinal under the same key that onViewCreated reads.
         */
        fun newInstance(tabType: TabType): TabHolderFragment {
            return TabHolderFragment().apply {
                arguments = Bundle().apply {
                    putInt(TabType::class.java.simpleName, tabType.ordinal)
                }
            }
        }
    }
}
