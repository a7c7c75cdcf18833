/*
 * Fetches address data over HTTP and hands each outcome to paired LiveResult holders: province,
 * district and sub-district lists, plus province and district code searches. The init block builds
 * an OkHttpClient with one-minute timeouts and a request interceptor, then a Retrofit instance,
 * and creates the service that every suspend method calls. Each method awaits one service call. It
 * stores the body in its success holder on a 2xx response and otherwise puts a message into the
 * matching error holder. Callers observe those holders rather than return values. The methods
 * share only the service, so no call order is required.
 */
package app.repository.address

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory as ResponseCallAdapterFactory
import app.address.ResponseAddressModel
import app.network.PlainRequestInterceptor
import app.network.RetrofitService
import app.service.RetrofitSetup
import app.util.LiveResult
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

class AddAddressRepository {

    /**
     * Assigned once at the end of init, before any fetch method can run.
     */
    val service: RetrofitService

    /**
     * Each list holder has a matching error holder below, and one call writes to exactly one of
     * the two.
     */
    val provinces = LiveResult<ResponseAddressModel>()
    val districts = LiveResult<ResponseAddressModel>()
    val subDistricts = LiveResult<ResponseAddressModel>()

    val provinceError = LiveResult<String>()
    val districtError = LiveResult<String>()
    val subDistrictError = LiveResult<String>()

    /**
     * Search results go in their own holders, so a code lookup never overwrites the full lists in
     * provinces or districts.
     */
    val provinceCodes = LiveResult<ResponseAddressModel>()
    val provinceCodeError = LiveResult<String>()

    val districtCodes = LiveResult<ResponseAddressModel>()
    val districtCodeError = LiveResult<String>()

    init {
        val interceptor: Interceptor = PlainRequestInterceptor

        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val client = OkHttpClient.Builder().apply {
            // A connect, read or write that takes longer than one minute throws, and the fetch
            // methods report it through their catch branch.
            connectTimeout(timeout = 1, unit = TimeUnit.MINUTES)
            readTimeout(timeout = 1, unit = TimeUnit.MINUTES)
            writeTimeout(timeout = 1, unit = TimeUnit.MINUTES)
            // Added unconditionally, so every request from this client passes through
            // PlainRequestInterceptor.
            addInterceptor(interceptor)
            // request logging is only attached outside the production environment
            if ("production" != "production") {
                addInterceptor(loggingInterceptor)
            }
        }.build()

        val retrofit = Retrofit.Builder().apply {

            // The converter factory is whatever RetrofitSetup.converterFactory returns; it also receives
            // this builder, the base URL and the client, so it is the only place those are set
            // here.
            addConverterFactory(
                RetrofitSetup.converterFactory(
                    this@apply,
                    // The address service, from the system property mrt.address_url.
                    System.getProperty("mrt.address_url", "https://data.app.example/api/"),
                    client
                )
            )

            // Adds the RxJava2 call adapter, so service methods declared with Rx return types can
            // also be adapted.
            addCallAdapterFactory(ResponseCallAdapterFactory.create())

        }.build()


        // Must come after retrofit is built, because init has to assign the val before any method
        // uses it.
        service = retrofit.create(RetrofitService::class.java)
    }

    suspend fun getProvinceCode(code: String,port: String) {
        try {
            val response = service.searchProvince(code,port)
            // A non-successful response sets provinceCodeError to the response status message; a
            // thrown exception also reaches the error result.
            if (response.isSuccessful()){
                // body() is nullable in Retrofit, so a successful response with no body stores
                // null here.
                provinceCodes.value = response.body()
            } else {
                provinceCodeError.value = response.message()
            }
        } catch (exception: Exception) {
            provinceCodeError.value = exception.message
        }
    }

    /**
     * Follows the same success, error and exception branches as getProvinceCode, with the search
     * narrowed by province.
     */
    suspend fun getDistrictCode(code: String,province: String,port: String){
        try {
            val response = service.searchDistrict(code,province,port)
            if (response.isSuccessful()){
                districtCodes.value = response.body()
            } else {
                districtCodeError.value = response.message()
            }
        } catch (exception: Exception) {
            districtCodeError.value = exception.message
        }
    }

    /**
     * Unlike the code searches, takes only the port and loads the whole province list.
     */
    suspend fun  getProvince(port: String) {
        try {
            val response = service.getProvince(port)
            if (response.isSuccessful()){
                provinces.value = response.body()
            } else {
                provinceError.value = response.message()
            }
        } catch (exception: Exception) {
            provinceError.value = exception.message
        }
    }

    /**
     * Filters by the province argument, so each district list depends on which province the caller
     * passes.
     */
    suspend fun  getDistrict(province: String,port: String) {
        try {
            val response = service.getDistrict(province,port)
            if (response.isSuccessful()){
                districts.value = response.body()
            } else {
                districtError.value = response.message()
            }
        } catch (exception: Exception) {
            districtError.value = exception.message
        }
    }

    /**
     * Filtered by city, and any failure, thrown or HTTP, ends up in subDistrictError.
     */
    suspend fun  getSubDistrict(city: String,port: String) {
        try {
            val response = service.getSubdistrict(city,port)
            if (response.isSuccessful()){
                subDistricts.value = response.body()
            } else {
                subDistrictError.value = response.message()
            }
        } catch (exception: Exception) {
            subDistrictError.value = exception.message
        }
    }

}
