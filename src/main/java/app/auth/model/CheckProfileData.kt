package app.auth.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are private with no getters, so only generated members like copy and toString expose
 * them.
 */
data class CheckProfileData(
    @c_2("Email")
    private val Email:String,
    @c_2("Token")
    private val Token:String)
