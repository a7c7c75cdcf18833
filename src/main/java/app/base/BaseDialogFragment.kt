/*
 * Base dialog fragment that sets a custom no-title theme and inflates the subclass layout. It
 * hands view wiring to setupDialogViews and, once the activity exists, makes the window
 * transparent and sized to its content. Views are cached per id and the cache is cleared when the
 * view is destroyed, so a recreated view is never served stale entries. Loading spinners go
 * through the same shared progress holder that BaseActivity uses, so either side can dismiss the
 * other's dialog.
 */
package app.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.dordatro.mrt_app.R
import dialogs.ProgressDialogs

abstract class BaseDialogFragment : DialogFragment() {
    var dialogViewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Built from the Class string, e.g. "class address.AddressPickerDialog_dialogfragment", so
     * each subclass gets its own tag.
     */
    val dialogTag: String = "${this::class.java}_dialogfragment"

    abstract fun getDialogLayoutId(): Int
    abstract fun setupDialogViews()

    /**
     * onActivityCreated resets the window to WRAP_CONTENT and runs after onViewCreated. A call
     * from setupDialogViews is therefore replaced, so this must be called later for the full size
     * to stay.
     */
    fun setFullSize() {
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog!!.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The no-title feature must be requested before the content is set. dialog is asserted
        // non-null, so the fragment must be shown as a dialog.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(getDialogLayoutId(), container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_CustomDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupDialogViews()
    }

    /**
     * Closes the dialog; autoDismiss lets it close even after the host saved its state. isConfirm
     * tells a confirm from a cancel, which closes the dialog the same way.
     */
    fun dismissDialog(autoDismiss: Boolean, isConfirm: Boolean) {
        if (autoDismiss) dismissAllowingStateLoss() else dismiss()
    }

    /**
     * Shows the app's shared progress dialog over this one, replacing any already shown.
     */
    fun showLoadingView() {
        ProgressDialogs.progressDialog?.dismiss()
        val progressDialog = ProgressDialogs.createDialog(requireActivity())
        ProgressDialogs.progressDialog = progressDialog
        progressDialog.show()
    }

    /**
     * Closes whichever dialog the shared holder currently has, including one opened by
     * BaseActivity.showProgressDialog.
     */
    fun dismissLoadingView() {
        ProgressDialogs.progressDialog?.dismiss()
    }

    /**
     * Returns null before the view is created or after it is destroyed. A null result is not
     * cached.
     */
    open fun findCachedView(id: Int): View? =
        dialogViewCache[id] ?: view?.findViewById<View>(id)?.also { dialogViewCache[id] = it }

    open fun clearViewCache() {
        dialogViewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
