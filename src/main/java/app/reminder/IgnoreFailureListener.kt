/*
 * Task failure listener that drops every exception without logging or rethrowing.
 */
package app.reminder

import com.google.android.gms.tasks.OnFailureListener as TaskConsumer

object IgnoreFailureListener : TaskConsumer {
    override fun onFailure(e: Exception) {}
}
