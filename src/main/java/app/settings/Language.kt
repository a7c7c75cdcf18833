/*
 * Lists the supported languages, each with a two-letter lowercase code.
 */
package app.settings

enum class Language {
    EN {
        override val code = "en"
    },
    TH {
        override val code = "th"
    };

    abstract val code: String
}
