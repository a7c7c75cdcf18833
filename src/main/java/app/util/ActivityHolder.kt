package app.util

import android.app.Activity

/**
 * Wraps an Activity so it can be passed as a single holder object.
 */
class ActivityHolder(val activity: Activity)
