/*
 * Wraps login, member-profile and consent network calls in suspend functions that publish their
 * outcome to LiveResult fields instead of returning it. The init block builds two OkHttp/Retrofit
 * stacks with one-minute timeouts, one on the mobile base and one on the main base, and takes two
 * more services from shared holders. getLogin and getProfile go through the mobile stack, and
 * getConsent goes through the main stack. Each method stores a 2xx body in its result field and an
 * exception message in its error field. A non-2xx reply writes neither.
 */
package app.login

import app.auth.model.ResponseVerifyModel
import com.dordatro.mrt_app.ui.brivolio.model.ResponseSearchMemberDetail
import com.dordatro.mrt_app.ui.brasavio.model.GetConsent
import app.network.ApiClientHolder
import app.network.ApiServiceFactory
import app.network.RetrofitService
import app.network.TypedRequestInterceptor
import app.network.VariantRequestInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.model3.InsertConsentAcceptModels
import retrofit2.Retrofit
import util.ApiUrls
import app.support.JsonBodyFactory
import app.util.LiveResult
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * LoginMrtRepository — handles login, profile, and consent API calls.
 */
class LoginMrtRepository {

    /**
     * Each call method owns one result field and one error field: getLogin writes contentList and
     * loginError, getProfile writes memberDetailList and profileError, and getConsent writes
     * consentResult and consentError. A 204 or 205 reply sets the result to null, since Retrofit
     * gives no body for those.
     */
    val contentList = LiveResult<List<ResponseVerifyModel>?>()
    val memberDetailList = LiveResult<List<ResponseSearchMemberDetail>?>()
    val loginError = LiveResult<String?>()
    val profileError = LiveResult<String?>()
    val consentResult = LiveResult<GetConsent?>()
    val consentError = LiveResult<String?>()
    val booleanResult = LiveResult<Boolean?>()
    val registerError = LiveResult<String?>()
    val insertConsentResult = LiveResult<InsertConsentAcceptModels?>()
    val insertConsentError = LiveResult<String?>()

    /**
     * apiService and mainService are built in init with their own clients, while memberService and
     * pdpaService come ready-made from shared holders.
     */
    val apiService: RetrofitService
    val mainService: RetrofitService
    val memberService: RetrofitService
    val pdpaService: RetrofitService

    init {
        // ── 1. Mobile API ─────────────────────────────────────────────
        val loggingInterceptor1 = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
        // Interceptors added through interceptors().add run in insertion order, so the typed
        // interceptor sees each request before the logging one would.
        val clientBuilder1 = OkHttpClient.Builder().apply {
            readTimeout(1L, TimeUnit.MINUTES)
            writeTimeout(1L, TimeUnit.MINUTES)
            connectTimeout(1L, TimeUnit.MINUTES)
            interceptors().add(TypedRequestInterceptor.FIRST)
            // Body logging is only added outside the production build
            if ("production" != "production") {
                addInterceptor(loggingInterceptor1)
            }
        }

        // The mobile base URL is cut before "ApiForMobile/", which the endpoint paths carry themselves
        val mobileRetrofit = Retrofit.Builder()
            .baseUrl(ApiUrls.bemApi.substringBefore("ApiForMobile/"))
            .client(clientBuilder1.build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        // Relative paths such as ApiForMobile/Verify and Member/SearchMemberDetail resolve against
        // this cut base. substringBefore returns the whole URL if the marker is absent, and
        // Retrofit rejects a base URL that does not end in a slash.
        apiService = mobileRetrofit.create(RetrofitService::class.java)

        // ── 2. Main API ───────────────────────────────────────────────
        val loggingInterceptor2 = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
        val clientBuilder2 = OkHttpClient.Builder().apply {
            readTimeout(1L, TimeUnit.MINUTES)
            writeTimeout(1L, TimeUnit.MINUTES)
            connectTimeout(1L, TimeUnit.MINUTES)
            interceptors().add(VariantRequestInterceptor.SECOND)
            if ("production" != "production") {
                addInterceptor(loggingInterceptor2)
            }
        }
        val mainRetrofit = Retrofit.Builder()
            .baseUrl(ApiUrls.apiUrl)
            .client(clientBuilder2.build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        // Within this class only getConsent uses mainService, so its PDPA paths resolve against
        // ApiUrls.apiUrl.
        mainService = mainRetrofit.create(RetrofitService::class.java)

        // ── 3. Shared services ────────────────────────────────────────
        memberService = ApiServiceFactory().createDefaultService()
        pdpaService = ApiClientHolder.service
    }


    suspend fun getConsent(language: Int, personalId: String) {
        try {
            val response = mainService.getConsent(language, personalId)
            if (response.isSuccessful) {
                consentResult.setValue(response.body())
            }
        } catch (e: Exception) {
            consentError.setValue(e.message)
        }
    }

    /**
     * The raw JSON string becomes a RequestBody through the JsonBodyFactory member extension,
     * which is in scope only inside with. Any exception, including one from that conversion, lands
     * in loginError as its message, which may itself be null.
     */
    suspend fun getLogin(body: String) {
        try {
            val jsonBody = with(JsonBodyFactory) { body.toRequestBody() }
            val response = apiService.verify(jsonBody)
            if (response.isSuccessful) {
                contentList.setValue(response.body())
            }
        } catch (e: Exception) {
            loginError.setValue(e.message)
        }
    }

    /**
     * Sends the same kind of JSON body to Member/SearchMemberDetail on the mobile stack, so the
     * request goes to the cut base plus that path, not under ApiForMobile.
     */
    suspend fun getProfile(body: String) {
        try {
            val jsonBody = with(JsonBodyFactory) { body.toRequestBody() }
            val response = apiService.searchMemberDetailList(jsonBody)
            if (response.isSuccessful) {
                memberDetailList.setValue(response.body())
            }
        } catch (e: Exception) {
            profileError.setValue(e.message)
        }
    }
}
