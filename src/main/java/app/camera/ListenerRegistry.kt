/*
 * Keeps source listeners in copy-on-write sets and registers each listener only through a weak
 * reference, so the registry does not keep a listener reachable.
 */
package app.camera

import camera.source.SourceListener

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet

internal class ListenerRegistry : ObservableListeners {
    private val listeners = CopyOnWriteArraySet<SourceListener>()
    private val weakListeners = CopyOnWriteArraySet<WeakReference<SourceListener>>()

    override fun getListeners(): Collection<SourceListener> = listeners
    override fun getWeakListeners(): Collection<WeakReference<SourceListener>> = weakListeners

    override fun addListener(listener: SourceListener) {
        // Skips the add when a live reference already points to an equal listener, so repeated
        // adds register it only once.
        if (weakListeners.none { it.get() == listener }) weakListeners.add(WeakReference(listener))
    }

    override fun removeListener(listener: SourceListener) {
        // Collect the matching weak references first, then remove them from the set.
        val removalList = mutableListOf<WeakReference<SourceListener>>()
        // Removes every reference to an equal listener; references whose referent has been
        // collected stay in the set.
        weakListeners.forEach { weakRef -> if (weakRef.get() == listener) removalList.add(weakRef) }
        removalList.forEach { weakListeners.remove(it) }
    }
}
