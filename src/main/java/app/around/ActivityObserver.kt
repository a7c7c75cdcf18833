/*
 * Declares an Observable type built from an Activity, adding no members of its own.
 */
package app.around

import android.app.Activity
import java.util.Observable

class ActivityObserver(activity: Activity): Observable()
