/*
 * Declares the Retrofit endpoint contract for every service created from it, so one interface
 * serves clients with different base URLs. Each path resolves against whichever base its service
 * has. Paths carry no leading slash, so they append to the base path. Suspend endpoints hand back
 * a Response whose status the caller checks, and the rest return Observable. Most request bodies
 * are raw JSON RequestBody values built by callers, and one endpoint takes a model object that the
 * installed converter serializes.
 */
package app.network

import app.address.ResponseAddressModel
import around.AroundTypeModel
import around.LandmarkAroundModel
import app.auth.model.ResponseVerifyModel
import com.dordatro.mrt_app.data.model.JourneyModel
import com.dordatro.mrt_app.ui.brivolio.model.ResponseSearchMemberDetail
import com.dordatro.mrt_app.ui.brasavio.model.GetConsent
import com.dordatro.mrt_app.ui.brasavio.model.GetConsentByIdModel
import com.dordatro.mrt_app.ui.brasavio.model.GetObjectiveByIdModel
import com.dordatro.mrt_app.ui.brasavio.model.GetObjectiveModel
import com.dordatro.mrt_app.ui.stationinfo.model.RoutesModel
import app.model.T2PPageModel as ApiResponseModel
import app.model.HomepageModel
import app.inbox.InboxlistModel
import information.InformationPageModel
import landmark.LandmarkModel2
import ixdadex.IxdaDexModel
import okhttp3.RequestBody
import app.model3.InsertConsentAcceptModels as InsertConsentAcceptModel
import app.model3.IsAcceptModel
import app.model3.MoreDetailModel
import app.model3.PurchaseModel
import app.model3.ResponsesUpdatePersonalModel
import model.PlayerIdModel
import app.promotion2.PromotionListModel
import app.promotion2.PromotionTypeModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import app.stationinfo.StationInfoModel
import io.reactivex.Observable
import video.VdoModel

/**
 * Endpoints return one of two shapes. Suspend functions return Response directly, and the caller
 * checks isSuccessful itself. Non-suspend functions return Observable, which the call adapter factory
 * installed on the Retrofit builder has to produce.
 */
interface RetrofitService {

    /**
     * The ApiForMobile prefix is part of the path itself, which is why the mobile base URL is cut
     * just before it.
     */
    @POST("ApiForMobile/Verify")
    @Headers("Content-Type: application/json")
    suspend fun verify(@Body jsonObject: RequestBody): Response<List<ResponseVerifyModel>>

    /**
     * getStationAll maps to the same path, returning Observable instead of a suspend Response. Any change
     * to this path has to be made in both places.
     */
    @GET("Station/getStation")
    suspend fun getStation(): Response<RoutesModel>

    @GET("Station/getIxdaDex")
    fun getIxdaDex(
        @Query("_language") language: Int
    ): Observable<IxdaDexModel>

    @GET("Journey/getJourney/{fromstation}/{tostation}")
    fun getJourney(
        @Path("fromstation") fromStation: String,
        @Path("tostation") toStation: String,
        @Query("_language") language: Int,
        @Query("_fromlandid") fromLandmarkId: String?,
        @Query("_tolandid") toLandmarkId: String?,
        @Query("isAroundTo") isAroundTo: Boolean
    ): Observable<JourneyModel>

    /**
     * Path values are percent-encoded, so a stationCode holding a slash becomes %2F instead of an
     * extra path segment.
     */
    @GET("Station/getStationInfo/{stationCode}")
    fun getStationInfo(
        @Path("stationCode") stationCode: String,
        @Query("_language") language: Int
    ): Observable<StationInfoModel>

    @GET("Main/getInformationpage")
    fun getInformationPage(
        @Query("_language") language: Int
    ): Observable<InformationPageModel>

    /**
     * Paged endpoints take the page number in _page and the language as an Int in _language. The
     * same pairing recurs in getPromotionType, getInbox, getVdo and the landmark lookups.
     */
    @GET("Promotion/getPromotion")
    fun getPromotion(
        @Query("_page") page: Int,
        @Query("_language") language: Int
    ): Observable<PromotionListModel>

    @GET("Promotion/getPromotionType/{type}")
    fun getPromotionType(
        @Path("type") type: Int,
        @Query("_page") page: Int,
        @Query("_language") language: Int
    ): Observable<PromotionTypeModel>

    @GET("Inbox/getInbox")
    fun getInbox(
        @Query("_page") page: Int,
        @Query("_language") language: Int
    ): Observable<InboxlistModel>

    @GET("Main/getHomepage")
    fun getHomepage(
        @Query("_language") language: Int
    ): Observable<HomepageModel>

    @GET("Vdo/getVdo")
    fun getVdo(
        @Query("_page") page: Int,
        @Query("_language") language: Int
    ): Observable<VdoModel>

    @POST("Member/EditMemberInformation")
    @Headers("Content-Type: application/json")
    fun editMemberInformation(
        @Body jsonObject: RequestBody
    ): Observable<String>

    @POST("Member/SearchMemberDetail")
    @Headers("Content-Type: application/json")
    fun searchMemberDetail(
        @Body jsonObject: RequestBody
    ): Observable<List<ResponseSearchMemberDetail>>

    @POST("Register")
    @Headers("Content-Type: application/json")
    fun register(
        @Body jsonObject: RequestBody
    ): Observable<String>

    /**
     * Every value travels as a path segment, and Int and Boolean are written with toString, so os
     * 2 and isActive true end the path in /2/true.
     */
    @GET("Main/regisPlayerIds/{playerId}/{udId}/{token}/{os}/{isActive}")
    fun registerPlayerIds(
        @Path("playerId") playerId: String,
        @Path("udId") uuid: String,
        @Path("token") token: String,
        @Path("os") os: Int,
        @Path("isActive") isActive: Boolean
    ): Observable<PlayerIdModel>

    /**
     * The token goes in the query string, so it becomes part of the request URL.
     */
    @GET("Main/getT2PPage")
    fun getT2PPage(
        @Query("_token") token: String
    ): Observable<ApiResponseModel>

    @GET("Landmark/getLandmark")
    fun getLandmark(
        @Query("_keysearch") keysearch: String,
        @Query("_language") language: Int
    ): Observable<LandmarkModel2>

    /**
     * This has the same path as getStation, but the result goes through the Observable call adapter.
     */
    @GET("Station/getStation")
    fun getStationAll(): Observable<RoutesModel>

    /**
     * The address lookups use a lowercase main/ prefix, sent exactly as written. They take the
     * language as a String path segment, not the Int query used elsewhere.
     */
    @GET("main/getProvince/{language}")
    suspend fun getProvince(
        @Path("language") language: String
    ): Response<ResponseAddressModel>

    /**
     * This differs from getProvince only by the extra search segment, which is percent-encoded, so
     * a space becomes %20.
     */
    @GET("main/getProvince/{language}/{search}")
    suspend fun searchProvince(
        @Path("language") language: String,
        @Path("search") search: String
    ): Response<ResponseAddressModel>

    /**
     * The district lookup comes in two forms: this one with a search segment after coderef, and
     * getDistrict without one.
     */
    @GET("main/getDistrict/{language}/{coderef}/{search}")
    suspend fun searchDistrict(
        @Path("language") language: String,
        @Path("coderef") coderef: String,
        @Path("search") search: String
    ): Response<ResponseAddressModel>

    @GET("main/getDistrict/{language}/{coderef}")
    suspend fun getDistrict(
        @Path("language") language: String,
        @Path("coderef") coderef: String
    ): Response<ResponseAddressModel>

    @GET("main/getSubdistrict/{language}/{coderef}")
    suspend fun getSubdistrict(
        @Path("language") language: String,
        @Path("coderef") coderef: String
    ): Response<ResponseAddressModel>

    /**
     * Consent lookups pass the personal id in the personalId query, while the objective lookups
     * send it under idcard.
     */
    @GET("PDPA/getConsent")
    suspend fun getConsent(
        @Query("_language") language: Int,
        @Query("personalId") personalId: String
    ): Response<GetConsent>

    /**
     * This is the only endpoint here under a v2 prefix, and it still resolves relative to the
     * service's base URL.
     */
    @POST("v2/MRTClubConsent/UpdatePersonalConsentAccept")
    @Headers("Content-Type: application/json")
    suspend fun updatePersonalConsentAccept(
        @Body jsonObject: RequestBody
    ): Response<ResponsesUpdatePersonalModel>

    @GET("PDPA/getObjective")
    suspend fun getObjective(
        @Query("_language") language: Int,
        @Query("idcard") personalId: String
    ): Response<GetObjectiveModel>

    @GET("PDPA/getConsentID/{id}")
    suspend fun getConsentById(
        @Path("id") id: Int,
        @Query("_language") language: Int,
        @Query("personalId") personalId: String
    ): Response<GetConsentByIdModel>

    /**
     * The IsAcceptModel object is serialized by the service's converter factory, which is Gson on
     * the builders shown. The declared json-patch+json Content-Type replaces the converter's media
     * type on the request.
     */
    @POST("PersonalChooses/InsertConsentAccept")
    @Headers("Content-Type: application/json-patch+json")
    suspend fun insertConsentAccept(
        @Body body: IsAcceptModel
    ): Response<InsertConsentAcceptModel>

    /**
     * Same id-in-path shape as getConsentById, but the personal id goes in the idcard query.
     */
    @GET("PDPA/getObjectiveID/{id}")
    suspend fun getObjectiveById(
        @Path("id") id: Int,
        @Query("_language") language: Int,
        @Query("idcard") personalId: String
    ): Response<GetObjectiveByIdModel>

    /**
     * With a page of 1 and language 2, the request is PDPA/getpurchase?_page=1&_language=2.
     */
    @GET("PDPA/getpurchase")
    suspend fun getPurchase(
        @Query("_page") page: Int,
        @Query("_language") language: Int
    ): Response<PurchaseModel>

    /**
     * The language here is an Int path segment, unlike the String used by the address lookups.
     */
    @GET("PDPA/getmoredetail/{lang}")
    suspend fun getMoreDetail(
        @Path("lang") lang: Int
    ): Response<MoreDetailModel>

    @GET("Landmark/getBrabeVel")
    fun getBrabeVel(
        @Query("_language") language: Int
    ): Observable<AroundTypeModel>

    @GET("Landmark/getAroundSort/{type}")
    fun getAroundSort(
        @Path("type") type: Int,
        @Query("_page") page: Int,
        @Query("_language") language: Int,
        @Query("_keysearch") keysearch: String
    ): Observable<LandmarkAroundModel>

    /**
     * Coordinates are passed as Strings in the path, so their text is sent as given; for example,
     * 13.75 keeps its dot.
     */
    @GET("Landmark/getAroundNear/{latitude}/{longitude}")
    fun getAroundNear(
        @Path("latitude") latitude: String,
        @Path("longitude") longitude: String,
        @Query("_page") page: Int,
        @Query("_language") language: Int
    ): Observable<LandmarkAroundModel>

    /**
     * Matches getAroundSort except that the first path value is a station instead of a type.
     */
    @GET("Landmark/getAroundStation/{station}")
    fun getAroundStation(
        @Path("station") station: String,
        @Query("_page") page: Int,
        @Query("_language") language: Int,
        @Query("_keysearch") keysearch: String
    ): Observable<LandmarkAroundModel>

    /**
     * This is the same endpoint as searchMemberDetail, but as a suspend function returning
     * Response instead of Observable.
     */
    @POST("Member/SearchMemberDetail")
    @Headers("Content-Type: application/json")
    suspend fun searchMemberDetailList(@Body jsonObject: RequestBody): Response<List<ResponseSearchMemberDetail>>

}
