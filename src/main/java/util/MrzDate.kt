package util

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Turns a document date given as yyyy-MM-dd into the YYMMDD form of a machine readable zone.
 */
fun String.toMrzDate(): String =
    SimpleDateFormat("yyMMdd", Locale.US).format(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(this)!!)
