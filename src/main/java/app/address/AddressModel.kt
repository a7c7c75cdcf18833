/*
 * Mutable holder for one postal address, kept as seven strings.
 */
package app.address

data class AddressModel(
    var houseNumber: String,
    var village: String,
    var road: String,
    var province: String,
    var district: String,
    var subDistrict: String,
    var zipCode: String
)
