/*
 * Holds mutable session and display settings in one object, and every field is nullable and starts
 * as null.
 */
package app.settings

data class Setting(
    var authorization: String? = null,
    var userRef: String? = null,
    var fcmToken: String? = null,
    var sessionCode: String? = null,
    var serviceCode: String? = null,
    var nationality: String? = null,
    var language: Language? = null,
    var environment: Environment2? = null,
    var type: String? = null,
    var logo: String? = null
) {
    /**
     * Prints all ten fields by name under the label T2PKYCSetting rather than Setting.
     */
    override fun toString(): String {
        return """T2PKYCSetting(authorization=$authorization, userRef=$userRef, fcmToken=$fcmToken, sessionCode=$sessionCode, serviceCode=$serviceCode, nationality=$nationality, language=$language, environment=$environment, type=$type, logo=$logo)"""
    }
}
