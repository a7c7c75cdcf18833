/*
 * Wraps an action as a Runnable; i picks the branch, and both branches run the action once per
 * run.
 */
package app.overlay

import com.scandit.datacapture.barcode.D2

class InvokeRunnable(private val action: () -> Unit, val i: Int) : Runnable {
    override fun run() {
        when (i){
            0->{
                // reads D2's static state before invoking
                D2.c
                this.action()
            }
            else->{
                this.action()
            }
        }
    }
}
