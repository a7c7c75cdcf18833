// Stands in for the Scandit Data Capture SDK's listener set interface (core module, decompiled into app.camera,
// not served) that app/camera/ListenerRegistry.kt implements.
package app.camera

import camera.source.SourceListener
import java.lang.ref.WeakReference

interface ObservableListeners {
    fun getListeners(): Collection<SourceListener>

    fun getWeakListeners(): Collection<WeakReference<SourceListener>>

    fun addListener(listener: SourceListener)

    fun removeListener(listener: SourceListener)
}
