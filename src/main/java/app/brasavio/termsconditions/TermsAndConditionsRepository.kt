/*
 * Reads consent and objective data and submits a personal consent acceptance as suspend calls
 * through two separately built Retrofit clients. No method returns its outcome; each writes it
 * into a pair of LiveResult holders, one for the response body and one for an error message, which
 * callers observe. Each endpoint has its own pair of holders, so the methods share no other state
 * and need no particular call order.
 */
package app.brasavio.termsconditions

import app.model3.ResponsesUpdatePersonalModel
import app.model3.UpdateConsentAcceptModel
import app.network.ApiServiceFactory
import app.network.ModeRequestInterceptor
import app.network.RetrofitService
import app.network.VariantRequestInterceptor
import util.ApiUrls
import app.support.JsonBodyFactory
import app.util.LiveResult
import com.dordatro.mrt_app.BuildConfig
import com.dordatro.mrt_app.ui.brasavio.model.GetConsent
import com.dordatro.mrt_app.ui.brasavio.model.GetConsentByIdModel
import com.dordatro.mrt_app.ui.brasavio.model.GetObjectiveByIdModel
import com.dordatro.mrt_app.ui.brasavio.model.GetObjectiveModel
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit

class TermsAndConditionsRepository {

    /**
     * Only the personal consent update goes through this client, against ApiUrls.bemApi.
     */
    private val apiService: RetrofitService = run {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        val clientBuilder = OkHttpClient.Builder()
        // These are three separate limits. The read timeout applies to each wait for incoming
        // data, so one slow call can take well over a minute in total.
        clientBuilder.readTimeout(1, TimeUnit.MINUTES)
        clientBuilder.writeTimeout(1, TimeUnit.MINUTES)
        clientBuilder.connectTimeout(1, TimeUnit.MINUTES)
        // OkHttp runs application interceptors in the order they are added. The logging
        // interceptor is added after this one, so it logs the request as ModeRequestInterceptor
        // has already changed it.
        clientBuilder.interceptors().add(ModeRequestInterceptor.FIRST)
        // request/response logging is only attached outside production builds
        if (BuildConfig.FLAVOR != "production") {
            clientBuilder.addInterceptor(logging)
        }
        val client = clientBuilder.build()
        // Retrofit rejects a base URL that has a path not ending in "/". Because this runs in a
        // field initializer, such a URL would make constructing the repository throw.
        val retrofit = Retrofit.Builder()
            .baseUrl(ApiUrls.bemApi)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        retrofit.create(RetrofitService::class.java)
    }
    private val cacheService: RetrofitService = ApiServiceFactory().createDefaultService()
    /**
     * Built like apiService but against ApiUrls.bemPdpaConsentUrl with VariantRequestInterceptor; every
     * consent and objective read goes through this client.
     */
    private val secondaryApiService: RetrofitService = run {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.readTimeout(1, TimeUnit.MINUTES)
        clientBuilder.writeTimeout(1, TimeUnit.MINUTES)
        clientBuilder.connectTimeout(1, TimeUnit.MINUTES)
        // As in apiService, this interceptor comes before the logging interceptor, so the log
        // shows the request after VariantRequestInterceptor has changed it.
        clientBuilder.interceptors().add(VariantRequestInterceptor.SECOND)
        if (BuildConfig.FLAVOR != "production") {
            clientBuilder.addInterceptor(logging)
        }
        val client = clientBuilder.build()
        val retrofit = Retrofit.Builder()
            .baseUrl(ApiUrls.bemPdpaConsentUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        retrofit.create(RetrofitService::class.java)
    }

    /**
     * The holders come in pairs, one pair per method: each *Result holder receives the response
     * body and its matching *Error holder receives an exception message.
     */
    val updateConsentResult = LiveResult<ResponsesUpdatePersonalModel>()
    val updateConsentError = LiveResult<String>()
    val consentResult = LiveResult<GetConsent>()
    val consentError = LiveResult<String>()
    val consentByIdResult = LiveResult<GetConsentByIdModel>()
    val consentByIdError = LiveResult<String>()
    val objectiveResult = LiveResult<GetObjectiveModel>()
    val objectiveError = LiveResult<String>()
    val objectiveByIdResult = LiveResult<GetObjectiveByIdModel>()
    val objectiveByIdError = LiveResult<String>()
    suspend fun getConsent(privacyType: Int, langId: String) {

        try {
            // A non-2xx response sets neither holder, so an observer gets no signal for HTTP
            // errors from this read.
            val response = secondaryApiService.getConsent(privacyType,langId)
            if (response.isSuccessful) {
                // A successful response can still have no body, for example a 204, and then null
                // is passed to setValue.
                consentResult.setValue(response.body())
            }

        } catch (e: Exception) {
            // Throwable.message can be null, so the error holder may receive null rather than
            // text.
            consentError.setValue(e.message)
        }
    }
    suspend fun getConsentById(privacyId: Int, privacyType: Int,langId: String) {

        try {

            // This follows getConsent: the holder changes only on success or on an exception, and
            // a non-2xx status is silently dropped.
            val response = secondaryApiService.getConsentById(privacyId, privacyType,langId)
            if (response.isSuccessful) {
                consentByIdResult.setValue(response.body())
            }

        } catch (e: Exception) {
            consentByIdError.setValue(e.message)
        }
    }

    suspend fun getObjective(privacyType: Int, langId: String) {

        try {
            // This uses the same flow as the other reads, with the result going to objectiveResult
            // and an exception message going to objectiveError.
            val response = secondaryApiService.getObjective(privacyType,langId)
            if (response.isSuccessful) {
                objectiveResult.setValue(response.body())
            }

        } catch (e: Exception) {
            objectiveError.setValue(e.message)
        }
    }

    suspend fun getObjectiveById(privacyId: Int, privacyType: Int,langId: String) {

        try {
            // A non-2xx response leaves both objectiveById holders unchanged. Only a success or a
            // thrown exception updates them.
            val response = secondaryApiService.getObjectiveById(privacyId, privacyType,langId)
            if (response.isSuccessful) {
                objectiveByIdResult.setValue(response.body())
            }

        } catch (e: Exception) {
            objectiveByIdError.setValue(e.message)
        }
    }

    suspend fun getUpDatePersonalConsent(body : UpdateConsentAcceptModel) {

        try {

            // Gson serializes the model's fields by reflection, so renaming a field changes the
            // JSON key sent to the server unless that field carries a naming annotation.
            val requestJson: String = Gson().toJson(body)
            // with() brings JsonBodyFactory's toRequestBody extension into scope for the JSON
            // string.
            val requestBody = with(JsonBodyFactory) { requestJson.toRequestBody() }
            val response = apiService.updatePersonalConsentAccept(requestBody);
            // Unlike the reads, an unsuccessful status also sets updateConsentError, as exceptions
            // do.
            if (response.isSuccessful) updateConsentResult.setValue(response.body())
            else updateConsentError.setValue(response.message())

        } catch (e: Exception) {
            // Network and conversion exceptions end up in the same holder as non-2xx status
            // messages, so observers cannot tell the two apart.
            updateConsentError.setValue(e.message)
        }
    }
}
