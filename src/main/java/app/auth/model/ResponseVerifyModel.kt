/*
 * Gson target for a verify reply; every field has a default, so absent keys keep zero or empty
 * values.
 */
package app.auth.model

import com.google.gson.annotations.SerializedName

data class ResponseVerifyModel(
    @SerializedName("Success") private var success:Int = 0,
    @SerializedName("MemberID") private var memberID:String = "",
    @SerializedName("Title") private var title:String = "",
    @SerializedName("Name") private var name:String = "",
    @SerializedName("Lastname") private var lastname:String = ""
) {
    /**
     * The only accessor; the other fields stay private.
     */
    fun getMemberID() = memberID
}
