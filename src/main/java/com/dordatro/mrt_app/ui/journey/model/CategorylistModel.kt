package com.dordatro.mrt_app.ui.journey.model

import com.dordatro.mrt_app.base.model.BaseItem

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every category passes 0 to BaseItem. Each c_2 name must match its serialized field exactly,
 * including the mixed "Th" and "EN" casing.
 */
data class  CategorylistModel protected constructor(@c_2("landmark_Category") val landmark_Category: Int,
                                                    @c_2("category_Icon") val category_Icon: String,
                                                    @c_2("category_Title_Th") val category_Title_Th: String,
                                                    @c_2("category_Title_EN") val category_Title_EN: String,
                                                    @c_2("landmarklist") val landmarklist: List<LandmarkListModel> ) : BaseItem(0)
