// Stands in for the Scandit Data Capture SDK's camera choices (core module, not served) that
// camera/source/FrameSourceSettings.kt starts from.
package com.scandit.datacapture.core.source

enum class VideoResolution { AUTO }

enum class FocusGestureStrategy { MANUAL_UNTIL_CAPTURE }
