/*
 * Holds one member's details from a response: name, IDs, phone, card and address fields. Each
 * property maps to a JSON key through its SerializedName annotation. @Parcelize generates the
 * Parcelable code, so an instance can be passed in Intents and Bundles.
 */
package com.dordatro.mrt_app.ui.brivolio.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Title, CardType and the six address fields are nullable, so they can hold null; the other seven
 * fields are declared non-null.
 */
@Parcelize
data class ResponseSearchMemberDetail(
        @SerializedName("Title")
        val title: String? = "",

        @SerializedName("Name")
        val name: String = "",

        @SerializedName("Surname")
        val surname: String = "",

        @SerializedName("RegNo")
        val regNo: String = "",


        @SerializedName("BirthDate")
        val birthDate: String = "",


        @SerializedName("IDCardNo")
        val idCardNo: String = "",

        @SerializedName("Tel")
        val tel: String = "",

        @SerializedName("EngraveID")
        val engraveId: String = "",

        @SerializedName("CardType")
        val cardType: String? = "",
        @SerializedName("HouseNumber")
        val houseNumber: String? = "",
        @SerializedName("Road")
        val road: String? = "",
        @SerializedName("SubDistrict")
        val subDistrict: String? = "",
        @SerializedName("District")
        val district: String? = "",
        @SerializedName("Province")
        val province: String? = "",
        @SerializedName("ZipCode")
        val zipCode: String? = "") : Parcelable
