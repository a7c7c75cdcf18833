/*
 * Render event reporting the camera API, the camera count (default -1) and any error description.
 */
package app.renderthread

data class CameraInfoProviderEvent(
    val api: Int,
    val numCameras: Int = -1,
    val exceptionDescription: String = "",
    val extraInfo: String? = null
) : RenderEvent()
