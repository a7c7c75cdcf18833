package com.dordatro.mrt_app.ui.brivolio.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import com.google.gson.annotations.SerializedName as c_2

/**
 * Serialized field names are capitalized to match the response keys given in each annotation.
 * Name, Surname, RegNo, BirthDate, IDCardNo, Tel and EngraveID are non-null and default to empty.
 * Title, CardType and the address fields are nullable, so callers must handle null.
 */
@Parcelize
data class ResponseSearchMemberDetail(
        @c_2("Title")
        val title: String? = "",

        @c_2("Name")
        val name: String = "",

        @c_2("Surname")
        val surname: String = "",

        @c_2("RegNo")
        val regNo: String = "",


        @c_2("BirthDate")
        val birthDate: String = "",


        @c_2("IDCardNo")
        val idCardNo: String = "",

        @c_2("Tel")
        val tel: String = "",

        @c_2("EngraveID")
        val engraveId: String = "",

        @c_2("CardType")
        val cardType: String? = "",
        @c_2("HouseNumber")
        val houseNumber: String? = "",
        @c_2("Road")
        val road: String? = "",
        @c_2("SubDistrict")
        val subDistrict: String? = "",
        @c_2("District")
        val district: String? = "",
        @c_2("Province")
        val province: String? = "",
        @c_2("ZipCode")
        val zipCode: String? = "") : Parcelable
