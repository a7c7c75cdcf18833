/*
 * Base activity that applies the saved language before any resources load, then sets the subclass
 * layout and a light status bar. It hands view wiring to setupViews once activity is assigned, and
 * then hides the soft keyboard. Views are looked up once and cached by id. A single full-screen
 * progress dialog is tracked in a shared holder, so showing a new one closes the previous one.
 */
package app.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.os.LocaleList
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.SharedPrefs
import dialogs.ProgressDialogs as ProgressDialogHolder
import utils.ImageUtils
import androidx.core.content.ContextCompat
import java.util.Locale

abstract class BaseActivity : AppCompatActivity() {

    /**
     * A color resource id, not a color value. It is resolved with ContextCompat in onCreate.
     */
    val statusBarColor: Int = R.color.colorAccent
    /**
     * Never cleared, so a cached view is reused for the activity's lifetime.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun attachBaseContext(newBase: Context) {
        // language 1 selects Thai, anything else English
        val locale = if(SharedPrefs(newBase).getApplicationPrefs().getLanguage() == 1){
            Locale("th")
        }else{
            Locale("en")
        }
        val config = newBase.resources.configuration
        config.setLocale(locale)
        // Also sets the process-wide default LocaleList, not just this context.
        LocaleList.setDefault(LocaleList(locale))
        val ctx = newBase.createConfigurationContext(config)
        super.attachBaseContext(ContextWrapper(ctx))
    }

    fun dismissProgressDialog(){
        ProgressDialogHolder.progressDialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getLayoutId() is called here, so subclasses must return a valid layout before any of
        // their own setup runs.
        setContentView(getLayoutId())
        val color = ContextCompat.getColor(this, statusBarColor)
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setStatusBarColor(color)
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // activity is assigned just before setupViews, so setToolbarTitle called from setupViews
        // sees it set.
        activity = this
        setupViews()

        findViewById<View>(android.R.id.content)?.let { view ->
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    abstract fun getLayoutId(): Int
    abstract fun setupViews()
    /**
     * Requires the layout to contain txtTitle and imgLeftIcon. The casts throw if either view is
     * missing. The back icon uses action 0 of ActionClickListener, which calls onBackPressed.
     */
    fun setToolbarTitle(title: String) {
        (findCachedView(R.id.txtTitle) as TextView).apply {
            visibility = View.VISIBLE
            text = title
        }
        (findCachedView(R.id.imgLeftIcon) as ImageView).apply {
            visibility = View.VISIBLE
            ImageUtils.setImageSize(activity, 6.2f, 6.2f, this)
            setImageResource(R.mipmap.img_icon_back)
            setOnClickListener(ActionClickListener(this@BaseActivity, 0))
        }
    }

    var activity: Activity? = null

    fun showProgressDialog() {
        // Only one progress dialog is tracked: any earlier one is dismissed before its holder slot
        // is overwritten.
        ProgressDialogHolder.progressDialog?.dismiss()

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_progress)
        dialog.window?.setBackgroundDrawableResource(R.color.color_white_alpha)
        // Not cancellable, so only dismissProgressDialog or another dismiss on the holder closes
        // it.
        dialog.setCancelable(false)

        val layoutParams = WindowManager.LayoutParams()
        // The window's current attributes are copied first so that only width and height change,
        // making the dialog cover the whole screen.
        layoutParams.copyFrom(dialog.window?.attributes)

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT

        dialog.window?.attributes = layoutParams
        ProgressDialogHolder.progressDialog = dialog
        dialog.show()
    }

    open fun findCachedView(id: Int): View? {
        // A miss that finds nothing is not cached, so an absent id is searched again on every
        // call.
        return viewCache[id] ?: findViewById<View>(id)?.apply {
            viewCache[id] = this
        }
    }
}
