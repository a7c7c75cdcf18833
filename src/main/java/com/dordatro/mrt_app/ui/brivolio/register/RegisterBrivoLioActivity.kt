/*
 * Runs the club registration screen: it collects account, identity, contact, birthday and address
 * fields and sends them on through a privacy consent dialog. setupViews builds an OkHttp client
 * and a Retrofit RetrofitService, and hands it to a RegisterController whose view is a
 * RegisterAddressHolder bound to this activity. It then starts the consent, prefix and card-type
 * requests and wires the click listeners. onClick routes taps to validation and the privacy
 * dialog, the address dialog, the date picker or the terms page. The accept checkbox enables or
 * disables the register button.
 */
package com.dordatro.mrt_app.ui.brivolio.register

import android.app.DatePickerDialog
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.EditText

import androidx.lifecycle.ViewModelProvider

import app.base.BaseActivity
import app.base.NavigationClickListener
import app.util.ActivityHolder
import app.brivolio.register.AddressSelectedListener
import app.brivolio.register.BirthdayDateListener
import app.brivolio.register.CardTypeSpinnerUpdater
import app.brivolio.register.PrefixSpinnerUpdater
import app.brivolio.register.RegisterAddressHolder
import app.brivolio.register.RegisterController
import app.brivolio.register.RegisterSubmitHandler
import app.network.RetrofitService
import app.network.VariantRequestInterceptor
import app.consent.PrivacyFragment
import app.address.AddressModel
import app.topup.viewmodel.PrivacyViewModel
import app.topup.viewmodel.TermsAndConditionsViewModel
import address.AddAddressDialog
import address.ConsentDataObserver
import com.dordatro.mrt_app.BuildConfig
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.MyProgress
import com.dordatro.mrt_app.customs.SharedPrefs
import com.dordatro.mrt_app.customs.widget.UltimateEditText
import com.dordatro.mrt_app.ui.web.WebViewActivity
import util.ApiUrls
import kotlinx.android.synthetic.main.activity_register_mrt_club.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RegisterBrivoLioActivity : BaseActivity(), View.OnClickListener, DatePickerDialog.OnDateSetListener, UltimateEditText.Callback, CompoundButton.OnCheckedChangeListener {
    private lateinit var progress: MyProgress
    /**
     * Created in setupViews and dereferenced with !!, so it must not be used before setupViews has
     * run.
     */
    var presenter: RegisterController? = null
    /**
     * Set in setupViews; the terms-and-conditions tap reads it with !!.
     */
    private var activityContext: ActivityHolder? = null
    var firstAdapter: ArrayAdapter<String>? = null
    var secondAdapter: ArrayAdapter<String>? = null
    lateinit var addAddressDialog: AddAddressDialog
    lateinit var viewModel: TermsAndConditionsViewModel
    lateinit var viewModePrivacy: PrivacyViewModel
    var index: String = ""

    /**
     * Starts as seven empty strings at the end of setupViews.
     */
    lateinit var registerRequest: AddressModel

    /**
     * Passed to the DatePickerDialog in onClick, so dates picked there go to BirthdayDateListener
     * rather than to this activity's onDateSet.
     */
    private val dateSetListener: DatePickerDialog.OnDateSetListener = BirthdayDateListener(this)

    /**
     * A new instance is created on every successful register tap.
     */
    lateinit var privacyDialog: PrivacyFragment


    override fun getLayoutId(): Int
        {
            return R.layout.activity_register_mrt_club
        }


    override fun onClick(v: View?) {
        // Makes the view unclickable for 900 ms to absorb double taps; the when below runs whether
        // or not the view was clickable on entry.
        if (v!!.isClickable) {

            v.isClickable = false
            v.postDelayed({
                v.isClickable = true
            }, 900L)
        }
        when (v.id) {
            R.id.btnRegister -> {

                // The && chain stops at the first field whose isValid is false, so later fields
                // are not checked on that tap.
                if (edtEmail.isValid() && edtPassword.isValid() && edtConfirmPassword.isValid() && edtName.isValid() && edtLastName.isValid() && edtIdCard.isValid()
                        && edtTel.isValid() && edtEngraveID.isValid()) {
                    // Compares pureText values; on a mismatch both password fields get the same
                    // error and no dialog opens.
                    if (edtPassword.pureText == edtConfirmPassword.pureText) {
                        privacyDialog = PrivacyFragment()
                        privacyDialog.requestType = 2
                        privacyDialog.flowType = 0
                        // Submission continues in RegisterSubmitHandler, and only once the privacy
                        // dialog calls its listener.
                        privacyDialog.setListener(RegisterSubmitHandler(this))
                        privacyDialog.show(supportFragmentManager, privacyDialog.dialogTag)
                    } else {
                        edtPassword.setEditTextError(getString(R.string.error_password_not_match))
                        edtConfirmPassword.setEditTextError(getString(R.string.error_password_not_match))
                    }
                }
            }
            R.id.llAddress -> {
                addAddressDialog = AddAddressDialog()
                addAddressDialog.addressListener = AddressSelectedListener(this)
                addAddressDialog.show(supportFragmentManager, "TAG")
            }

            R.id.textDate -> {
                // The picker opens on today's date; Calendar months are zero-based, which is the
                // form DatePickerDialog takes.
                val cal = Calendar.getInstance()
                DatePickerDialog(
                        this, dateSetListener,
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH)).show()
            }

            R.id.tvTermsAndCondition -> {
                WebViewActivity().startWebViewActivity(activityContext!!.activity, activityContext!!.activity.getString(R.string.mrt_club_register_terms_and_condition), ApiUrls.termsUrl, false, "", "")
            }
        }

    }

    /**
     * The month arrives zero-based, hence the +1: the fifth day of the third month arrives as
     * month 2 and is formatted as day 5, month 3.
     */
    override fun onDateSet(
            view: DatePicker?,
            year: Int,
            month: Int,
            dayOfMonth: Int
    ) {
        // Clears an earlier validation error and focus on the inner EditText before the new date
        // is written.
        if ((edtBirthday.findCachedView(R.id.editText) as EditText).error != null) {// clear a previous validation error
            (edtBirthday.findCachedView(R.id.editText) as EditText).error = null
            (edtBirthday.findCachedView(R.id.editText) as EditText).clearFocus()
        }
        edtBirthday.setText(getString(R.string.register_birth_day_format, dayOfMonth, month + 1, year))
    }

    override fun setupViews() {
        txtLogin.setText(R.string.mrt_club_register)
        imgLeftIcon.setOnClickListener(NavigationClickListener(this, 5))
        progress = MyProgress(this)
        // BODY level logs full request and response bodies, but this interceptor is only added
        // outside the production flavor.
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val clientBuilder = OkHttpClient.Builder()
        // Connect, write and read each time out after one minute.
        clientBuilder.connectTimeout(1, TimeUnit.MINUTES)
        clientBuilder.writeTimeout(1, TimeUnit.MINUTES)
        clientBuilder.readTimeout(1, TimeUnit.MINUTES)

        // Application interceptors run in the order they are added, so
        // VariantRequestInterceptor.FIRST runs before the logging interceptor, which then logs the
        // request as FIRST left it.
        clientBuilder.interceptors().add(VariantRequestInterceptor.FIRST)
        if (!(BuildConfig.FLAVOR == "production")) {
            clientBuilder.addInterceptor(httpLoggingInterceptor)
        }

        val client = clientBuilder.build()

        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(ApiUrls.apiUrl)
        retrofitBuilder.client(client)
        // Gson parses the response bodies, and the RxJava2 adapter lets RetrofitService methods
        // return Rx types.
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        val retrofit = retrofitBuilder.build()
        val retrofitApi = retrofit.create(RetrofitService::class.java)


        viewModel = ViewModelProvider(this).get(TermsAndConditionsViewModel::class.java)
        viewModePrivacy = ViewModelProvider(this).get(PrivacyViewModel::class.java)
        viewModel.getConsent(SharedPrefs(this).applicationPrefs.language, "0")
        // Observed with this activity as the lifecycle owner, so updates stop when the activity is
        // destroyed.
        viewModel.consentData.observe(this, ConsentDataObserver(this))
        viewModel.consentError.observe(this) {

        }
        // The holder gets the activity before setView, and setView runs before the repository
        // calls below use the presenter.
        presenter = RegisterController(this, retrofitApi)
        val view = RegisterAddressHolder()
        activityContext = ActivityHolder(this)
        view.activity = this
        presenter!!.setView(view)

        val c = Date()
        // Formats the current date as day/month/four-digit year with the default locale and time
        // zone.
        val sdf = SimpleDateFormat("dd/MM/yyyy")
        val formattedDate: String = sdf.format(c)
        textDate.text = formattedDate
        btnRegister.setOnClickListener(this)
        textDate.setOnClickListener(this)
        tvTermsAndCondition.setOnClickListener(this)
        cbAccept.setOnCheckedChangeListener(this)
        edtAddress.setOnClickListener(this)
        llAddress.setOnClickListener(this)
        // Each result goes to an updater that holds the presenter.
        presenter!!.repository.getPrefix(PrefixSpinnerUpdater(presenter!!))
        presenter!!.repository.getCardType(CardTypeSpinnerUpdater(presenter!!))
        registerRequest = AddressModel("", "", "", "", "", "", "")
    }

    /**
     * The register button is enabled and shown with the active gold background only while the
     * accept box is checked.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            btnRegister.setBackgroundResource(R.drawable.selector_button_gold_shadow)
            btnRegister.isEnabled = true
        } else if (!isChecked) {

            btnRegister.setBackgroundResource(R.drawable.selector_button_gold_unactive)
            btnRegister.isEnabled = false
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
