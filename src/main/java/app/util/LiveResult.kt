package app.util

import androidx.lifecycle.MutableLiveData

/**
 * Holds the latest result or error message of a repository call; the view models hand the same
 * holder to the screens that observe it.
 */
class LiveResult<T> : MutableLiveData<T>()
