/*
 * Copies a native context status's message and code into read-only properties at construction.
 */
package selrivel

import com.scandit.datacapture.core.internal.sdk.common.NativeContextStatus

class ContextStatusInfo(status: NativeContextStatus) {
    val message: String
    val code: Int

    init {
        message = status.message
        code = status.code
    }
}
