/*
 * A process-wide singleton of plain mutable properties that screens and tests read and write
 * directly, so values last only as long as the process. Tests set apiUrl to a stub server before
 * they build any screen.
 */
package util

import app.address.ProvinceModel
import com.dordatro.mrt_app.data.model.JourneyModel
import com.dordatro.mrt_app.ui.journey.model.DestinationModel
import com.dordatro.mrt_app.ui.journey.model.OriginModel

/**
 * The app's addresses and the state that its screens share. The splash fills the addresses from
 * the remote config; until then the backend address comes from the system property mrt.api_url.
 */
object ApiUrls {
    // The backends, from the remote config.
    var apiUrl: String = System.getProperty("mrt.api_url") ?: "http://localhost/"
    var bemApi = ""
    var bemPdpaConsentUrl = ""
    var bemPdpaObjectiveUrl = ""
    var brivoLioToken = ""
    var bdpaPdpaId = ""
    var serviceName = ""

    // The web pages, under webUrl.
    var webUrl = ""
    var firstTrainUrl = ""
    var luckyUrl = ""
    var parkingUrl = ""
    var aroundMrtUrl = ""
    var promotionUrl = ""
    var newsUrl = ""
    var adsInfoUrl = ""
    var brivoLioUrl = ""
    var co2Url = ""
    var brivoLioForgotUrl = ""
    var termsUrl = ""
    var TICKET_URL = ""
    var EMV_CARD_URL = ""
    var shopUrl = ""

    // The journey being planned and the user's position.
    var originModel: OriginModel? = null
    /**
     * The journey map test sets both models to null to get a planner with no pick.
     */
    var destinationModel: DestinationModel? = null
    var tempOrigin: OriginModel? = null
    var tempDestination: DestinationModel? = null
    var journey: JourneyModel? = null
    var routeSelected = false
    var originSelected = false
    var isSwitched = false
    var isLoading = false
    /**
     * Both stay 0.0 until a position is stored; the around test reads latitude back after a
     * simulated fix.
     */
    var latitude = 0.0
    var longitude = 0.0

    // The province, district or sub-district names that the address picker offers.
    var addresses: MutableList<ProvinceModel> = ArrayList()

    var isPopupShown = false
    var flag = false
    var isDebug = false
    var resumed = false
}
