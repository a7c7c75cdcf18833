package brivolio

import io.reactivex.functions.Consumer

// Consumer that passes a list result on to a callback, depending on the mode
class CallbackConsumer(private val callback: (Any?) -> Unit, private val mode: Int) : Consumer<Any?> {

    /**
     * Mode 0 hands the callback the first item of the list; any other mode hands it the list itself.
     * Data that is not a List throws a cast exception.
     */
    override fun accept(data: Any?) {
        when (mode) {
            // If the mode is 0, then call the callback function with the value
            0 -> callback((data as List<*>).first())

            else -> {
                // Any other mode calls the callback function with the whole list
                callback(data as List<*>)
            }
        }
    }
}
