package app.request

/**
 * Body of Member/EditMemberInformation: the member number, the edited profile fields and the
 * address, sent as JSON.
 */
data class ProfileRequest(
    val regNo: String?,
    val prefix: String?,
    val firstName: String,
    val lastName: String,
    val phone: String,
    val engraveId: String,
    val cardId: String?,
    val houseNumber: String,
    val road: String,
    val subdistrict: String,
    val district: String,
    val province: String,
    val zipCode: String,
    val serviceName: String
)
