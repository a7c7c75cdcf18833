/*
 * An empty java.util.Observable subclass; its Activity argument is not kept.
 */
package holder

import android.app.Activity
import java.util.Observable

class ActivityObserver(activitt: Activity) : Observable()
