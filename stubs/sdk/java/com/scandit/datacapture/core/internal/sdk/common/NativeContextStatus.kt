// Stands in for the Scandit Data Capture SDK's NativeContextStatus (core module, not served): the status of a
// data capture context as its message and code, which selrivel/ContextStatusInfo.kt copies out.
package com.scandit.datacapture.core.internal.sdk.common

class NativeContextStatus(val message: String, val code: Int)
