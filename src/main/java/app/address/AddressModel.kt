package app.address

/**
 * Holds one postal address as plain text fields, all mutable and none nullable.
 */
data class AddressModel(
    var HouseNumber: String,
    var Village: String,
    var Road: String,
    var Province: String,
    var District: String,
    var SubDistrict: String,
    var ZipCode: String
)
