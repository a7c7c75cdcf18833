package app.auth.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field has a default, so an instance exists even when no values are supplied. success
 * starts at 0.
 */
data class ResponseVerifyModel(
    @c_2("Success") private var success:Int = 0,
    @c_2("MemberID") private var memberID:String = "",
    @c_2("Title") private var title:String = "",
    @c_2("Name") private var name:String = "",
    @c_2("Lastname") private var lastname:String = ""
) {
    /**
     * memberID is the only field readable from outside.
     */
    fun getMemberID() = memberID
}
