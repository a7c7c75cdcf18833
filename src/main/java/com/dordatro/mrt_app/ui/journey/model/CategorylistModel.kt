package com.dordatro.mrt_app.ui.journey.model

import com.dordatro.mrt_app.base.model.BaseItem

import com.google.gson.annotations.SerializedName

/**
 * Every category passes 0 to BaseItem. Each SerializedName name must match its serialized field exactly,
 * including the mixed "Th" and "EN" casing.
 */
data class  CategorylistModel protected constructor(@SerializedName("landmark_Category") val landmark_Category: Int,
                                                    @SerializedName("category_Icon") val category_Icon: String,
                                                    @SerializedName("category_Title_Th") val category_Title_Th: String,
                                                    @SerializedName("category_Title_EN") val category_Title_EN: String,
                                                    @SerializedName("landmarklist") val landmarklist: List<LandmarkListModel> ) : BaseItem(0)
