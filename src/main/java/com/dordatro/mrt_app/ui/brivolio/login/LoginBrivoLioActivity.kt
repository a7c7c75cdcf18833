/*
 * Runs the login screen. setupViews builds an OkHttp client and a Retrofit service, takes the
 * login view model, and wires the observer, presenter, view binder and navigator together. onClick
 * then checks the email and password, turns them into a JSON VerifyModel and starts a login call
 * in the view model's scope. The answer comes back through viewmodel.transactions to the
 * BrivoLioLoginObserver registered once in setupViews. setupViews must run before any click,
 * because the lateinit fields and navigator are set only there.
 */
package com.dordatro.mrt_app.ui.brivolio.login

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import util.ApiUrls
import app.base.BaseActivity
import app.brivolio.login.LanguagePrefs
import app.brivolio.login.BrivoLioLoginObserver
import app.brivolio.login.LoginServiceHolder
import app.brivolio.login.LoginHelper as LoginViewBinder
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.MyProgress
import com.dordatro.mrt_app.customs.SharedPrefs
import com.dordatro.mrt_app.ui.brivolio.register.RegisterBrivoLioActivity
import com.dordatro.mrt_app.ui.web.WebViewActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_login_mrt_club.*
import kotlinx.coroutines.launch
import app.network.RetrofitService
import app.network.VariantRequestInterceptor
import app.auth.model.VerifyModel
import app.service.RetrofitSetup
import app.service.Utils
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import app.brivolio.login2.MemberViewModel as LoginViewModel
import app.brivolio.login2.getLogin
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit

class LoginBrivoLioActivity : BaseActivity(), View.OnClickListener
{

    // Supplies the layout that holds the synthetic views used below, such as edtEmail, edtPassword
    // and btnLoginBrivoLio.
    override fun getLayoutId(): Int
        = R.layout.activity_login_mrt_club

    var message: String = ""

    // Created in setupViews; reading this lateinit field earlier throws
    // UninitializedPropertyAccessException.
    lateinit var myProgress:MyProgress

    lateinit var presenter: LoginServiceHolder

    // Stays null until setupViews runs; onClick dereferences it with !!, so a click before then
    // throws NullPointerException.
    private var navigator: LanguagePrefs? = null
    lateinit var viewmodel: LoginViewModel

    override fun setupViews() {
        // The plain login button is hidden; btnLoginBrivoLio is the one that triggers login.
        btnLogin.visibility = View.GONE

        myProgress = MyProgress(this)
        val variant = VariantRequestInterceptor.SECOND
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val clientBuilder = OkHttpClient.Builder().apply {
            // Read, write and connect each get their own one-minute limit, so a stalled login call
            // can wait up to a minute in each phase.
            readTimeout(1, TimeUnit.MINUTES)
            writeTimeout(1, TimeUnit.MINUTES)
            connectTimeout(1, TimeUnit.MINUTES)
            // Adding to interceptors() is the same as addInterceptor, so the variant interceptor
            // sees every request as an application interceptor.
            interceptors().add(variant)

            // body logging is only added outside production builds
            if ("production" != "production") {
                addInterceptor(httpLoggingInterceptor)
            }
        }
        val client = clientBuilder.build()

        val retrofitBuilder = Retrofit.Builder()
        // The converter factory is built from the base API URL and the client above, then appended
        // to the builder's converter list.
        val buildConverterFactory =
            RetrofitSetup.converterFactory(
                retrofitBuilder, ApiUrls.apiUrl,
                client
            )
        retrofitBuilder.converterFactories().add(buildConverterFactory)
        val factory = RxJava2CallAdapterFactory.create()

        // The result is cast to RetrofitService, so a different return type fails with a
        // ClassCastException.
        val service = Utils.addAndResolve(
            retrofitBuilder.callAdapterFactories(), factory, retrofitBuilder,
            RetrofitService::class.java, "retrofit.create(RetrofitService::class.java)"
        ) as RetrofitService
        // ViewModelProvider scoped to this activity returns the same view model instance across
        // configuration changes.
        viewmodel = ViewModelProvider(this).get(LoginViewModel::class.java)
        // Observed once, so each login answer reaches one LoginObserver, which keeps the language
        // that was current when the screen opened.
        val language = SharedPrefs(this).getApplicationPrefs().getLanguage()
        viewmodel.transactions.observe(this,
            BrivoLioLoginObserver(
                this, language))
        // This local shadows the presenter field and is copied into it two lines below.
        val presenter = LoginServiceHolder( this, service)
        val viewBinder = LoginViewBinder()
        val navigator = LanguagePrefs( this)
        this.presenter = presenter
        this.navigator = navigator
        // Links presenter to view binder and view binder back to this activity, so the binder can
        // reach the screen.
        presenter.helper = viewBinder
        viewBinder.activity = this


        imgLeftIcon.setOnClickListener(this)
        textForgotPassword.setOnClickListener(this)
        btnLoginBrivoLio.setOnClickListener(this)
        btnRegister.setOnClickListener(this)
        btnRegisterFB.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btnLoginBrivoLio -> {
                // Both fields must pass isValid; otherwise no request is sent and only the
                // progress indicator is hidden.
                if (edtEmail.isValid() && edtPassword.isValid()) {
                    val model = VerifyModel(
                        edtEmail.getPureText(), edtPassword.getPureText(),ApiUrls.brivoLioToken
                    )
                    // Gson serializes email, password and token into one JSON string, which is the
                    // only argument getLogin receives.
                    val request = Gson().toJson(model)

                    // Each tap launches a new login call; its answer reaches the observer set up
                    // in setupViews.
                    viewmodel.scope.launch { viewmodel.getLogin(request) }
                } else {
                    myProgress.hide()
                }
            }
            R.id.btnRegister -> {
                // The register screen is started from the navigator's activity, not directly from
                // this.
                val registerRequestSheet = navigator!!.activity
                registerRequestSheet.startActivity(Intent(registerRequestSheet, RegisterBrivoLioActivity::class.java))
            }
            R.id.imgLeftIcon->{
                finish()
            }
            R.id.textForgotPassword -> {
                val navigator = navigator!!
                // The language is appended directly to the forgot-password base URL with no
                // separator, so the base URL must already end where the language value belongs.
                val url = ApiUrls.brivoLioForgotUrl + navigator.language
                WebViewActivity().startWebViewActivity(navigator.activity,navigator.activity.getString(R.string.mrt_club_forget_password), url, false ,"", "")
            }
        }
    }

    // Public so that code holding this activity can report a failed login; it hides the progress
    // indicator first, and the OK button only dismisses the dialog.
    fun showLoginError() {
        myProgress.hide()
        val errorMessage = getString(R.string.error_login)
        val error = AlertDialog.Builder(this).setMessage(errorMessage)
        error.setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
        error.show()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

}
