/*
 * Base class for the app's fragments. It inflates the layout a subclass names, takes its
 * navigation host from a parent fragment at attach time, and sets the status-bar colour around the
 * subclass's initViews. It also provides helpers for the shared header (title, back icon, right
 * icon) and for a single progress dialog kept in ProgressDialogs. Subclasses supply getLayoutResId
 * and initViews. The header helpers call requireView, so they work only once the view exists.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dordatro.mrt_app.R
import dialogs.ProgressDialogs
import utils.ImageUtils

@Suppress("ImplicitThis")
abstract class BaseFragment : Fragment() {

    /**
     * Set in onAttach only when the parent fragment implements FragmentNavigation. It stays null
     * for a fragment with no such parent, so callers must handle null.
     */
    var navigation: FragmentNavigation? = null
    /**
     * Subclasses may override this to choose the status-bar colour that is applied after
     * initViews.
     */
    protected open val accentColorRes: Int = R.color.colorAccent

    companion object {
        @Suppress("LocalVariableName")
        const val INITIAL_VALUE = 0
    }

    /**
     * Any dialog still held in the shared slot is dismissed before a new one is created, so only
     * one progress dialog is tracked at a time; dismissProgress closes whichever one is current.
     */
    fun showProgress() {
        val hostActivity = requireActivity()
        ProgressDialogs.progressDialog?.dismiss()
        val progressDialog = ProgressDialogs.createDialog(hostActivity)
        ProgressDialogs.progressDialog = progressDialog
        progressDialog.show()
    }

    fun dismissProgress() {
        ProgressDialogs.progressDialog?.dismiss()
    }

    // The status bar takes the primary colour while the views are set up, then the accent colour.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val hostActivity = activity!!
        val primaryColor = ContextCompat.getColor(context!!, R.color.colorPrimary)
        val window = hostActivity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = primaryColor
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        initViews()
        val currentActivity = requireActivity()
        // With the default accentColorRes the bar ends on colorAccent, and the light-status-bar
        // flag is set again on the same window.
        val accentColor = ContextCompat.getColor(requireContext(), accentColorRes)
        val accentWindow = currentActivity.window
        accentWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        accentWindow.statusBarColor = accentColor
        accentWindow.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    fun setTitle(@StringRes stringRes: Int) {
        requireView().findViewById<TextView>(R.id.txtTitle).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.txtTitle).setText(stringRes)
    }

    fun setupBackButton(@StringRes titleRes: Int) {
        setTitle(titleRes)
        requireView().findViewById<ImageView>(R.id.imgLeftIcon).setImageResource(R.mipmap.img_icon_back)
        // NavigationClickListener type 0 calls navigation.onBackPressed(), so the back icon does
        // nothing when no navigation host is set.
        requireView().findViewById<ImageView>(R.id.imgLeftIcon).setOnClickListener(NavigationClickListener(this, 0))
    }

    fun setupHeaderIcons(
        titleRes: Int,
        resId: Int,
        onClickListener: View.OnClickListener
    ) {
        setTitle(titleRes)
        requireView().findViewById<ImageView>(R.id.imgRightIcon).visibility = View.VISIBLE
        // Both icons are sized to 6.2 by 6.2 through ImageUtils before their images are set.
        ImageUtils.setImageSize(context, 6.2f, 6.2f, requireView().findViewById<ImageView>(R.id.imgRightIcon))
        requireView().findViewById<ImageView>(R.id.imgRightIcon).setImageResource(resId)
        requireView().findViewById<ImageView>(R.id.imgRightIcon).setOnClickListener(onClickListener)
        requireView().findViewById<ImageView>(R.id.imgLeftIcon).visibility = View.VISIBLE
        ImageUtils.setImageSize(context, 6.2f, 6.2f, requireView().findViewById<ImageView>(R.id.imgLeftIcon))
        requireView().findViewById<ImageView>(R.id.imgLeftIcon).setImageResource(R.mipmap.img_icon_back)
        requireView().findViewById<ImageView>(R.id.imgLeftIcon).setOnClickListener(ViewClickListener(this, 0))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (parentFragment as? FragmentNavigation)?.let {
            navigation = it
        }
    }

    abstract fun getLayoutResId(): Int

    /**
     * Looks the id up in the current view on every call and keeps no cache, returning null before
     * onCreateView or after the view is destroyed.
     */
    open fun findCachedView(id: Int): View? = view?.findViewById(id)

    open fun clearViewCache() {}

    abstract fun initViews()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false, so the fragment manager, not this call, adds the view to
        // container.
        return inflater.inflate(getLayoutResId(), container, false)
    }
}
