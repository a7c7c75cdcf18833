/*
 * Email, password and token that Gson writes under the capitalised keys Email, Password and Token.
 */
package app.auth.model

import com.google.gson.annotations.SerializedName

data class VerifyModel(
        @SerializedName("Email") private var email:String,
        @SerializedName("Password") private var password:String,
        @SerializedName("Token") private var token:String)
