package app.auth.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * All three values are required and private, and no accessors are declared.
 */
data class VerifyModel(
        @c_2("Email") private var email:String,
        @c_2("Password") private var password:String,
        @c_2("Token") private var token:String)
