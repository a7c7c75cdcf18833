/*
 * A java.util.Observable subclass built from an Activity, adding no members.
 */
package app.tabs

import android.app.Activity

import java.util.Observable

class ActivityObservable(activity: Activity) : Observable()
