/*
 * Wraps one NativeGestureListener in a holder object.
 */
package app.camera

import com.scandit.datacapture.core.internal.module.ui.NativeGestureListener

class GestureListenerHolder(val _NativeGestureListener: NativeGestureListener)
