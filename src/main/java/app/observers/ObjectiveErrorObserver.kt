/*
 * Singleton LiveData observer that passes each objective error message, possibly null, unchanged
 * to handle.
 */
package app.observers

import androidx.lifecycle.Observer
import util.handle

/**
 * Observer of the objective request's error message (member profile page, terms dialog).
 */
object ObjectiveErrorObserver : Observer<String> {
    override fun onChanged(message: String?) {
        handle(message)
    }
}
