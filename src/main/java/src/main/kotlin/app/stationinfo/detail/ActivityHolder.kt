package app.stationinfo.detail

import android.app.Activity

/**
 * Holds the activity reference for as long as this holder lives.
 */
class ActivityHolder(val activity: Activity)
