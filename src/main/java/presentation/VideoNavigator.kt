package presentation

import android.app.Activity

/**
 * The activity the video list opens its videos from.
 */
class VideoNavigator(val activity: Activity)
