package app.auth.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * The first eleven fields are required. The six address fields default to null, so callers may
 * leave out the whole address. Each c_2 key is the capitalised field name, except iDCardNo, whose
 * key is IDCardNo.
 */
data class RegisterModel(
    @c_2("Email") private var email:String,
    @c_2("Password") private var password:String,
    @c_2("Title") private var title:String,
    @c_2("Name") private var name:String,
    @c_2("LastName") private var lastName:String,
    @c_2("BirthDate") private var birthDate:String,
    @c_2("IDCardNo") private var iDCardNo:String,
    @c_2("Tel") private var tel:String,
    @c_2("EngraveID") private var engraveID:String,
    @c_2("CardType") private var cardType:String,
    @c_2("Token") private var token:String,
    @c_2("HouseNumber") private var houseNumber:String? = null,
    @c_2("Road") private var road:String? = null,
    @c_2("SubDistrict") private var subDistrict:String? = null,
    @c_2("District") private var district:String? = null,
    @c_2("Province") private var province:String? = null,
    @c_2("ZipCode") private var zipCode:String? = null)
