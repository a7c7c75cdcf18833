/*
 * Email and token pair that Gson writes under the keys Email and Token.
 */
package app.auth.model

import com.google.gson.annotations.SerializedName

data class CheckProfileData(
    @SerializedName("Email")
    private val Email:String,
    @SerializedName("Token")
    private val Token:String)
