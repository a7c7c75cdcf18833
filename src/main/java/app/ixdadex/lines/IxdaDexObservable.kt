/*
 * An Observable subclass whose constructor accepts an Activity but ignores it.
 */
package app.ixdadex.lines

import android.app.Activity
import java.util.Observable

class IxdaDexObservable : Observable {
    constructor(activitt: Activity) : super()

}
