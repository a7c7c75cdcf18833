/*
 * Handles RxJava error signals according to the flag given at construction. Flags 0 to 11 read the
 * throwable's stack trace and otherwise absorb the error, flag 2 also logs its message, and any
 * other flag rethrows from accept. The companion offers one shared instance per flag.
 */
package app.around2

import android.util.Log
import io.reactivex.functions.Consumer

class ErrorHandler(private val flag: Int) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        when (flag) {
            0 -> throwable.stackTrace

            1 -> throwable.stackTrace

            2 -> {
                throwable.stackTrace
                Log.e("Error Around Station", throwable.message.toString())
            }

            3 -> throwable.stackTrace
            4 -> throwable.stackTrace
            5 -> throwable.stackTrace
            6 -> throwable.stackTrace
            7 -> throwable.stackTrace

            8 -> throwable.stackTrace

            9 -> throwable.stackTrace

            10 -> throwable.stackTrace
            11 -> throwable.stackTrace
            else -> throw throwable
        }
    }

    companion object {
        val handler0 = ErrorHandler(0)
        val handler1 = ErrorHandler(1)
        val handler2 = ErrorHandler(2)
        val handler3 = ErrorHandler(3)
        val handler4 = ErrorHandler(4)
        val handler5 = ErrorHandler(5)
        val handler6 = ErrorHandler(6)
        val handler7 = ErrorHandler(7)
        val handler8 = ErrorHandler(8)
        val handler9 = ErrorHandler(9)
        val handler10 = ErrorHandler(10)
        val handler11 = ErrorHandler(11)
        /**
         * Flag 12 has no branch, so this handler rethrows every error it receives.
         */
        val handler12 = ErrorHandler(12)
    }
}
