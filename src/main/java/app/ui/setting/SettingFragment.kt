/*
 * Settings screen with a back button, a language switch, a notification switch, a manual button
 * and a fixed version label. Both switches are stored in the default shared preferences under
 * "language" and "notification", and both default to true. Changing the language also saves a
 * language code in SharedPrefs, sets the locale and recreates the activity. The manual button goes
 * through ManualNavigator, which is created in initViews.
 */
package app.ui.setting

import android.content.Context
import android.content.res.Configuration
import android.preference.PreferenceManager
import android.view.View
import android.widget.CompoundButton
import app.base.BaseFragment
import logging.Logger
import app.presenter.Presenter
import utils.ImageUtils
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.MyProgress
import com.dordatro.mrt_app.customs.SharedPrefs
import com.dordatro.mrt_app.ui.setting.SettingInteractor
import holder.ActivityListener
import kotlinx.android.synthetic.main.activity_setting.*
import java.util.Locale

class SettingFragment : BaseFragment(), CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    var callback:       ActivityListener? = null
    lateinit var myProgress: MyProgress

    private var manualNavigator: ManualNavigator? = null


    /**
     * The hosting context becomes the callback only when it implements ActivityListener; otherwise
     * callback stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ActivityListener) {
            callback = context
        }
    }


    override fun initViews() {
        myProgress = MyProgress(requireContext());
        // The progress indicator starts hidden and is shown only while a language change recreates
        // the activity.
        myProgress.hide()
        imgLeftIcon.visibility = View.VISIBLE
        txtTitle.visibility = View.VISIBLE
        txtTitle.text = getString(R.string.setting_title)

        ImageUtils.setImageSize(context, 6.2f, 6.2f, imgLeftIcon)
        imgLeftIcon.setImageResource(R.mipmap.img_icon_back)


        imgLeftIcon.setOnClickListener { requireActivity().onBackPressed() }
        SettingInteractor(requireContext())

        val builder = Presenter(1, null)

        requireActivity().let {
            manualNavigator = ManualNavigator(it)
        }
        builder.view = this


        // Listeners are attached before isChecked is set, so restoring the stored values can call
        // onCheckedChanged. The language branch then finds no difference and does nothing, while
        // the notification branch writes back the same value.
        btnSetLanguage.setOnCheckedChangeListener(this)
        btnManual.setOnClickListener(this)
        btnSetNoti.setOnCheckedChangeListener(this)

        btnSetLanguage.isChecked = PreferenceManager.getDefaultSharedPreferences(requireContext())
            .getBoolean("language", true)
        Logger.log("LanguageUtil > ${PreferenceManager.getDefaultSharedPreferences(requireContext())
            .getBoolean("language", true)}")
        btnSetNoti.isChecked = PreferenceManager.getDefaultSharedPreferences(requireContext())
            .getBoolean("notification", true)

        // The version label is a fixed string and is not read from the package.
        textVersion.text = "4.2.29"
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView!!.id) {

            R.id.btnSetLanguage -> {
                // This check stops the value restored in initViews from triggering another
                // recreate.
                if (isChecked != PreferenceManager.getDefaultSharedPreferences(requireContext())
                        .getBoolean("language", true)
                ) {
                    myProgress.show();
                    val sharedPrefEditor =
                        PreferenceManager.getDefaultSharedPreferences(requireContext())
                            .edit()
                    sharedPrefEditor.putBoolean("language", isChecked)
                    sharedPrefEditor.apply()

                    // Checked stores code 1 and unchecked stores code 2, and the locale choice
                    // below reads it back: unchecking gives 2 and so Locale("en").
                    if (isChecked) {
                        SharedPrefs(requireContext()).applicationPrefs.setLanguage(1)
                    } else {
                        SharedPrefs(requireContext()).applicationPrefs.setLanguage(2)
                    }

                    val cw = requireActivity()
                    // 1 is Thai, anything else is English
                    val locale = if (SharedPrefs(requireActivity()).applicationPrefs.language == 1) {
                        Locale("th")
                    } else {
                        Locale("en")
                    }
                    // Both the JVM default locale and the activity's resource configuration are
                    // set to the new locale before recreate.
                    Locale.setDefault(locale)
                    val conf  : Configuration   = cw.resources.configuration
                    conf.setLocale(locale)
                    cw.createConfigurationContext(conf)
                    requireContext()
                    val fm = childFragmentManager
                    val t = fm.beginTransaction()
                    val prev = childFragmentManager.findFragmentByTag("LanguageDialog")
                    if (prev != null) {
                        t.remove(prev)
                    }
                    t.addToBackStack(null)


                    // recreate rebuilds the activity, so its screens are laid out again with the
                    // new configuration.
                    requireActivity().recreate()
                }
            }
            R.id.btnSetNoti -> {
                // The notification flag is written on every change without a comparison, and apply
                // saves it asynchronously.
                val sharedPrefEditor =
                    PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                sharedPrefEditor.putBoolean("notification", isChecked)
                sharedPrefEditor.apply()
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_setting
    }

    override fun onClick(v: View?) {
        when (v!!.id) {

            R.id.btnManual -> {
                // manualNavigator is non-null only after initViews has run; navigation comes from
                // BaseFragment, and when it is null toWebPage does nothing.
                manualNavigator!!.toWebPage(navigation)
            }
        }
    }

}
