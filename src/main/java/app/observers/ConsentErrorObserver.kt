/*
 * Singleton LiveData observer that passes each consent error message, possibly null, to handle.
 */
package app.observers

import androidx.lifecycle.Observer
import util.handle

/**
 * Observer of the consent request's error message on the member profile page.
 */
object ConsentErrorObserver : Observer<String> {
    override fun onChanged(message: String?) {
        handle(message)
    }
}
