/*
 * Gson fills this homepage response by the JSON keys in the annotations, so colorMenu lands in
 * colorBanner and adslist in ads. It holds the ad, news, promotion, video and landmark lists plus
 * one popup, and extends PlayerIdModel.
 */
package app.model

import model.PlayerIdModel
import com.google.gson.annotations.SerializedName as JsonFieldName
import com.dordatro.mrt_app.ui.around.model.LandmarkModel
import com.dordatro.mrt_app.ui.home.model.AdsMoldel
import com.dordatro.mrt_app.ui.home.model.NewsModel
import com.dordatro.mrt_app.ui.home.model.PromotionModel
import com.dordatro.mrt_app.ui.home.model.VideoModel

data class HomepageModel(
    @JsonFieldName("colorMenu")
    val colorBanner: String,
    @JsonFieldName("adslist")
    val ads: List<AdsMoldel>,
    @JsonFieldName("newslist")
    val newslist: List<NewsModel>,
    @JsonFieldName("promotionlist")
    val promotionlist: List<PromotionModel>,
    @JsonFieldName("vdolist")
    val vdolist: List<VideoModel>,
    @JsonFieldName("landmarklist")
    val landmarklist: List<LandmarkModel>,
    @JsonFieldName("popup")
    val popup: PopupModel
) : PlayerIdModel()
