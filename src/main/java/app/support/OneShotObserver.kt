/*
 * target and argument are cast per use: as an observer they must be a SingleLiveEvent and its
 * wrapped observer, and as a guarded section a Scheduler and an EventPayload.
 */
package app.support

import androidx.lifecycle.Observer
import events.EventPayload
import scheduling.Scheduler
import sync.Guard

/**
 * Serves two callbacks: as an observer it forwards a value only while the event is pending,
 * as a guarded section it loads from the scheduler's store for the given payload.
 */
class OneShotObserver(val target: Any?, val argument: Any?) : Observer<Any?>, Guard.Section {

    override fun onChanged(value: Any?) {
        val event = target as SingleLiveEvent<*>
        val observer = argument as Observer<Any?>
        // compareAndSet clears the pending flag atomically, so only the first change after it was
        // set reaches the observer.
        if (event.mPending.compareAndSet(true, false)) {
            observer.onChanged(value)
        }
    }

    override fun execute(): Any? {
        val scheduler = target as Scheduler
        val payload = argument as EventPayload
        return scheduler.store.load(payload)
    }
}
