/*
 * Hosts one tab in its own child fragment manager, so each tab keeps a separate page stack inside
 * holderFrame. newInstance stores the tab's ordinal in the arguments. onViewCreated turns the
 * ordinal back into a tab and installs that tab's root fragment, but only when the container is
 * empty. replaceFragment and addFragment push further pages. onBackPressed pops them before
 * handing back to the activity.
 */
package holder

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.base.BaseFragment
import app.base.FragmentNavigation
import app.home.HomeFragment
import info.InfoFragment
import app.more.MoreFragment
import promotion2.PromotionFragment
import app.tabs.CachedViewFragment
import com.dordatro.mrt_app.R

class HolderFragment : Fragment(), FragmentNavigation {

    private val views = mutableMapOf<Int, View>()

    /**
     * Drops the cached views along with the view hierarchy, so they are not held after it is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        views.clear()
    }

    override fun replaceFragment(fragment: Fragment, addToBackStack: Boolean) {
        // Only transactions added to the back stack can later be undone by onBackPressed.
        // commitAllowingStateLoss lets this run after state is saved, but then the change may be
        // lost on restore.
        val fragmentTransaction = when (addToBackStack) {
            true -> childFragmentManager.beginTransaction().addToBackStack(null)
            false -> childFragmentManager.beginTransaction()
        }
        fragmentTransaction.setReorderingAllowed(true)
            .replace(R.id.holderFrame, fragment)
            .commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        // With at least one page pushed on this tab, the tab's own stack is popped; otherwise
        // the activity handles back.
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        } else {
            // Throws if the fragment is no longer attached to an activity.
            activity!!.onBackPressed()
        }
    }

    private lateinit var viewPager: FrameLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager = view.findViewById(R.id.holderFrame)

        val args = this.arguments
        if (args != null) {
            // The key matches the one written in newInstance. A missing value defaults to 0, which
            // is Home.
            val position = args.getInt(HolderTab::class.java.simpleName, 0)
            val tabs = hashMapOf(
                0 to HolderTab.Home,
                1 to HolderTab.Promotion,
                2 to HolderTab.JourneyPlaner,
                3 to HolderTab.Info,
                4 to HolderTab.More
            )
            // An ordinal outside 0 to 4 gives null here, and the cast throws.
            val tabss = tabs[position] as HolderTab
            // After recreation, the child manager has already restored the earlier fragment, so
            // this check stops a second root from being stacked on it.
            if (childFragmentManager.findFragmentById(R.id.holderFrame) == null) {
                val fragment: BaseFragment = when (tabss) {
                    HolderTab.Home -> HomeFragment()
                    HolderTab.Promotion -> PromotionFragment()
                    HolderTab.JourneyPlaner -> CachedViewFragment()
                    HolderTab.Info -> InfoFragment()
                    HolderTab.More -> MoreFragment()
                }
                childFragmentManager.beginTransaction()
                    .replace(R.id.holderFrame, fragment)
                    .commitAllowingStateLoss()
            }
        }

    }

    /**
     * Unlike replaceFragment, add keeps the previous page in the container underneath. Plain
     * commit throws if it is called after state is saved.
     */
    override fun addFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .addToBackStack(null)
            .setReorderingAllowed(true)
            .add(R.id.holderFrame, fragment)
            .commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_holder, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are passed on to every child fragment, so the page that started the request
        // receives them.
        childFragmentManager.fragments.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        fun newInstance(tabs: HolderTab): HolderFragment {
            val fragment = HolderFragment()
            val bundle = Bundle()
            bundle.putInt(HolderTab::class.java.simpleName, tabs.ordinal)
            fragment.arguments = bundle
            return fragment
        }
    }
}
