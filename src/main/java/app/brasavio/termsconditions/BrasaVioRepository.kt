/*
 * Builds its own Retrofit client over OkHttp when constructed, then offers two fetches:
 * more-detail data and the purchase home page. Each fetch reads the saved language from
 * SharedPrefs, calls the service and posts either the response body or the exception message into
 * a matching pair of LiveResult holders for callers to observe. Both fetches are suspend
 * functions, so they must be called from a coroutine.
 */
package app.brasavio.termsconditions

import android.content.Context
import app.model3.MoreDetailModel
import app.model3.PurchaseModel
import app.network.RetrofitService
import app.network.VariantRequestInterceptor
import util.ApiUrls
import app.util.LiveResult
import com.dordatro.mrt_app.BuildConfig
import com.dordatro.mrt_app.customs.SharedPrefs
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class BrasaVioRepository {

    private val apiService: RetrofitService

    init {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY

        val clientBuilder = OkHttpClient.Builder()
        // Read, write and connect each get a one-minute timeout, applied to every call made
        // through this client.
        clientBuilder.readTimeout(1L, TimeUnit.MINUTES)
        clientBuilder.writeTimeout(1L, TimeUnit.MINUTES)
        clientBuilder.connectTimeout(1L, TimeUnit.MINUTES)
        // Added before the logger, so the logged request is the one this interceptor has already
        // handled.
        clientBuilder.addInterceptor(VariantRequestInterceptor.SECOND)
        // request logging only outside production builds
        if (BuildConfig.FLAVOR != "production") {
            clientBuilder.addInterceptor(logging)
        }
        val client = clientBuilder.build()

        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(ApiUrls.apiUrl)
        retrofitBuilder.client(client)
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        // Gson parses response bodies; the two fetches below treat their results as Response
        // objects, checking isSuccessful and reading body().
        apiService = retrofitBuilder.build().create(RetrofitService::class.java)
    }


    /**
     * Success holders get the parsed body of a successful response, which may be null.
     */
    val purchaseHomeData = LiveResult<PurchaseModel>()
    val moreDetailData = LiveResult<MoreDetailModel>()

    /**
     * Error holders get exc.message, which can itself be null.
     */
    val purchaseHomeError = LiveResult<String>()
    val moreDetailError = LiveResult<String>()


    suspend fun getMoreDetail(context: Context) {
        try {

            val language = SharedPrefs(context).applicationPrefs.getLanguage()
            val response = apiService.getMoreDetail(language)

            // A non-successful status posts to neither holder, so observers see no update.
            if (response.isSuccessful) moreDetailData.postValue(response.body())

        } catch (exc: Exception) {
            moreDetailError.postValue(exc.message)
        }
    }

    suspend fun getPurchaseHome(context: Context) {
        try {
            // Only the first page is ever requested.
            val pageNumber = 1
            val language = SharedPrefs(context).applicationPrefs.getLanguage()
            val response = apiService.getPurchase(pageNumber, language)

            if (response.isSuccessful) purchaseHomeData.postValue(response.body())

        } catch (exc: Exception) {
            purchaseHomeError.postValue(exc.message)
        }
    }
}
