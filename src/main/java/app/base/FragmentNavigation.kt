/*
 * SuccessDialogListener calls onBackPressed on this to leave the edit screen, and falls back to
 * the activity when the fragment has no holder.
 */
package app.base

import androidx.fragment.app.Fragment

/**
 * A tab's holder fragment, which stacks the pages opened inside the tab: push a page on top, swap
 * the current page, or go back.
 */
interface FragmentNavigation {
    fun addFragment(fragment: Fragment)

    fun replaceFragment(fragment: Fragment, addToBackStack: Boolean)

    fun onBackPressed()
}
