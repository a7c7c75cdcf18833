/*
 * Holds an uploaded document's data in mutable, nullable fields: image, QR code, passport, titles,
 * names, birth date, nationality and place of birth. toMrz turns the passport number, birth date
 * and passport expiry date into a JMRTD MRZInfo. Nested types group passport NFC data and English
 * and Thai name parts.
 */
package com.fenrilia.t2pekyccore.service.model.documentupload

import net.sf.scuba.data.Gender
import org.jmrtd.lds.icao.MRZInfo
import util.toMrzDate

data class DocumentUploaderModel(
    var image: String? = null,
    var qrCode: String? = null,
    var passport: Passport? = null,
    var gender: String? = null,
    var titleName: String? = null,
    var name: Name? = null,
    var birthDate: String? = null,
    var nationality: Nationality? = null,
    var placeOfBirth: String? = null
) {
    /**
     * A null passport, id or date is passed on to MRZInfo as null. Both dates go through the util
     * toMrzDate extension first.
     */
    fun toMrz(): MRZInfo {
        val part1: String? = passport?.id
        val part2 = birthDate?.toMrzDate()
        // Gender is always MALE, whatever the gender field holds.
        val part3: Gender = Gender.MALE
        val part4 = passport?.expiryDate?.toMrzDate()
        val part5 = ""
        // Issuing state, nationality and names are fixed placeholder values
        return MRZInfo("P", "ESP", "DUMMY", "DUMMY", part1, "ESP", part2, part3, part4, part5)
    }
    data class Nationality(
        var code: String? = null,
        var name: String? = null
    )

    data class Passport(
        var expiryDate: String? = null,
        var id: String? = null,
        var nfc: Nfc? = null
    ) {
        data class Nfc(
            var image: String? = null,
            var verified: Boolean? = null
        )
    }

    data class Name(
        var en: En? = null,
        var th: Th? = null
    ) {
        data class En(
            var first: String? = null,
            var last: String? = null,
            var middle: String? = null
        )

        data class Th(
            var first: String? = null,
            var last: String? = null,
            var middle: String? = null
        )
    }
}
