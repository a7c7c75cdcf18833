/*
 * Builds one tab's content from its arguments and lets child screens navigate inside one shared
 * frame. newInstance packs a tab ordinal and a copied list into the arguments. onViewCreated reads
 * them back, chooses the child fragment for that tab, and places it only when the frame is empty.
 * addFragment and replaceFragment both target that same frame through the child fragment manager,
 * while back presses go to the host activity.
 */
package app.around

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.around2.AroundMrtFragment
import app.base.FragmentNavigation
import app.station.StationFragment
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.around.model.viewmodel.BrabeVelViewModel

/**
 * Hosts a single tab's content in holderFrame and forwards navigation and activity results to
 * its child fragment manager.
 */
class AroundHolderFragment : Fragment(), FragmentNavigation {

    /**
     * Starts empty and is filled from the "extra_around" argument once onViewCreated finds
     * arguments.
     */
    private var aroundTypes: List<BrabeVelViewModel> = ArrayList()

    override fun addFragment(fragment: Fragment) {
        childFragmentManager.commit {
            // Records a back-stack entry so the child manager can pop this added fragment and show
            // the one beneath it.
            addToBackStack(null)
            setReorderingAllowed(true)
            add(R.id.holderFrame, fragment)
        }
    }

    override fun replaceFragment(fragment: Fragment, addToBackStack: Boolean) {
        // Allowing state loss keeps the commit from throwing after state is saved; unlike
        // addFragment, the back-stack entry is up to the caller.
        childFragmentManager.commit(allowStateLoss = true) {
            if (addToBackStack) {
                addToBackStack(null)
            }
            setReorderingAllowed(true)
            replace(R.id.holderFrame, fragment)
        }
    }

    /**
     * Every fragment in the child manager receives the result, not only the one that started the
     * request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val fragmentList = childFragmentManager.fragments
        for (fragment: Fragment in fragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // The non-null assertion throws if the fragment is not attached to an activity.
        activity!!.onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_holder, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val holderFrame: FrameLayout = view.findViewById(R.id.holderFrame)

        arguments?.let {
            // The key is the tab class's simple name, the same key newInstance writes; if it is
            // missing, GoAround's ordinal is used.
            val aroundTabIndex: Int = it.getInt(AroundTab::class.java.simpleName, AroundTab.GoAround.ordinal)
            // Looks up the tab by ordinal; any ordinal other than the two listed gives null, and
            // the assertion then throws.
            val aroundTab = hashMapOf(
                Pair(AroundTab.GoAround.ordinal, AroundTab.GoAround),
                Pair(AroundTab.AroundStation.ordinal, AroundTab.AroundStation)
            )[aroundTabIndex]!!
            // Throws if the list is absent, so the arguments must come from newInstance.
            aroundTypes = it.getParcelableArrayList<BrabeVelViewModel>("extra_around")!!
            val currentFragment = childFragmentManager.findFragmentById(R.id.holderFrame)
            // A fragment restored after recreation already occupies the frame, so a new child is
            // built only when the frame is empty.
            if (currentFragment == null) {
                val newFragment = when (aroundTab) {
                    AroundTab.GoAround -> {
                        AroundMrtFragment().apply {
                            arguments = Bundle().apply {
                                putParcelableArrayList(
                                    "key_recommended",
                                    ArrayList<BrabeVelViewModel>().apply { addAll(this@AroundHolderFragment.aroundTypes) }
                                )
                            }
                        }
                    }
                    AroundTab.AroundStation -> {
                        StationFragment().apply {
                            arguments = Bundle().apply {
                                // Marks the station screen as the around variant rather than the
                                // route variant.
                                putBoolean("key_type_station_route", false)
                                putBoolean("key_type_station_around", true)
                            }
                        }
                    }
                }
                // No back-stack entry is made, so this first child stays as the base beneath later
                // additions.
                childFragmentManager.commit(allowStateLoss = true) {
                    replace(R.id.holderFrame, newFragment)
                }
            }
        }
    }

    companion object {
        fun newInstance(tabs: AroundTab, result: List<BrabeVelViewModel>) =
            AroundHolderFragment().apply {
                arguments = Bundle().apply {
                    // The tab is stored as its ordinal and mapped back to an enum constant in
                    // onViewCreated.
                    putInt(AroundTab::class.java.simpleName, tabs.ordinal)
                    // The result is copied into an ArrayList because the Bundle call accepts only
                    // that type.
                    putParcelableArrayList("extra_around", ArrayList<BrabeVelViewModel>().apply { addAll(result) })
                }
            }
    }
}
