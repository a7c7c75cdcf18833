package app.ui.dialog2

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Dialog fragment that keeps a map of views and clears it when its view is destroyed.
 */
open class CachedViewDialogFragment : DialogFragment() {

    var views: MutableMap<Int, View> = mutableMapOf()

    /**
     * Adds this dialog to the given [FragmentManager] unless a dialog with the same tag
     * is already added or visible.
     *
     * @param manager The [FragmentManager] this fragment will be added to.
     * @param tag The tag which identifies the dialog.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // Look for a dialog already registered under the same tag.
        var dialog = this
        manager.fragments.forEach {
            if (it.tag == tag)
                // The cast throws ClassCastException if a fragment of another type carries the
                // same tag.
                dialog = it as CachedViewDialogFragment
        }

        // Check if the dialog is not already displayed on screen.
        val isShowing = dialog.isVisible

        // When no fragment matches the tag, dialog is this, so only this instance's own state is
        // checked.
        if (!isShowing && !dialog.isAdded) {
            val transaction = manager.beginTransaction()
            // This instance is added, not the matched one; an existing dialog under the tag is
            // never shown again.
            transaction.add(this, tag)
            transaction.commit()
        }
    }

    open fun dismissSilently() {
        dismissAllowingStateLoss()
    }

    open fun clearViews() {
        views.clear()
    }

    /**
     * Clearing after the view is torn down stops the map holding on to destroyed views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

}
