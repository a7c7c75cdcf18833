// Stands in for the Scandit Data Capture SDK's holder of the layout that shows its "notification" banner (core
// module, decompiled into app.camera, not served); app/camera/AnimationEndListener.kt reads the layout from it.
package app.camera

import android.view.ViewGroup
import java.lang.ref.WeakReference

class AnimationHolder(val layoutRef: WeakReference<ViewGroup>)
