/*
 * Shows one page fragment at a time inside a container, keyed by position. Each page is created
 * once through the subclass's createFragment and tagged from the container id and position. It is
 * later found by that tag and shown instead of recreated. The visible page is tracked as the
 * FragmentManager's primary navigation fragment, which showPage hides before making the new page
 * primary.
 */
package app.base

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

abstract class FragmentSwitcher(
    var container: ViewGroup,
    val fragmentManager: FragmentManager
) {
    fun showPage(position: Int): Fragment {
        val name = makeFragmentTag(
            container.id,
            position.toLong()
        )
        val ft = fragmentManager.beginTransaction()
        // A page added by an earlier call is found here by its tag and only shown again.
        var fragment = fragmentManager.findFragmentByTag(name)
        if (fragment == null) {
            fragment = createFragment(position)
            ft.add(container.id, fragment, name)
        } else {
            ft.show(fragment)
        }
        // The identity check keeps a repeated call for the same page from hiding the page it is
        // showing.
        if (fragmentManager.primaryNavigationFragment != null && fragmentManager.primaryNavigationFragment !== fragment) {
            ft.hide(fragmentManager.primaryNavigationFragment!!)
        }
        ft.setPrimaryNavigationFragment(fragment)
        ft.setReorderingAllowed(true)
        // commitAllowingStateLoss commits even after the host's state has been saved.
        ft.commitAllowingStateLoss()
        return fragment!!
    }

    fun removePage(position: Int) {
        val ft = fragmentManager.beginTransaction()
        val fragment = fragmentManager.findFragmentByTag(
            makeFragmentTag(
                container.id,
                position.toLong()
            )
        )
        // This throws NullPointerException when no fragment carries this position's tag.
        ft.remove(fragment!!)
        ft.commitAllowingStateLoss()
    }

    abstract fun createFragment(position: Int): Fragment

    companion object {
        fun makeFragmentTag(
            viewId: Int,
            id: Long
        ): String {
            // For example, container id 100 and position 2 give "android:switcher:100:2".
            return "android:switcher:$viewId:$id"
        }
    }
}
