// Stands in for the Scandit Data Capture SDK's NativeFrameData (core module, not served), the camera frame that
// app/scanner/NativeFrameHolder.kt wraps; no members are called.
package com.scandit.datacapture.core.internal.sdk.data

abstract class NativeFrameData
