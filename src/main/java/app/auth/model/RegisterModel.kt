package app.auth.model

import com.google.gson.annotations.SerializedName

/**
 * The first eleven fields are required. The six address fields default to null, so callers may
 * leave out the whole address. Each SerializedName key is the capitalised field name, except iDCardNo, whose
 * key is IDCardNo.
 */
data class RegisterModel(
    @SerializedName("Email") private var email:String,
    @SerializedName("Password") private var password:String,
    @SerializedName("Title") private var title:String,
    @SerializedName("Name") private var name:String,
    @SerializedName("LastName") private var lastName:String,
    @SerializedName("BirthDate") private var birthDate:String,
    @SerializedName("IDCardNo") private var iDCardNo:String,
    @SerializedName("Tel") private var tel:String,
    @SerializedName("EngraveID") private var engraveID:String,
    @SerializedName("CardType") private var cardType:String,
    @SerializedName("Token") private var token:String,
    @SerializedName("HouseNumber") private var houseNumber:String? = null,
    @SerializedName("Road") private var road:String? = null,
    @SerializedName("SubDistrict") private var subDistrict:String? = null,
    @SerializedName("District") private var district:String? = null,
    @SerializedName("Province") private var province:String? = null,
    @SerializedName("ZipCode") private var zipCode:String? = null)
