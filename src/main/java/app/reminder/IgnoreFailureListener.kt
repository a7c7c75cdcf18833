package app.reminder

import tasks.TaskConsumer

/**
 * Swallows every failure, so a failed task leaves no trace and changes nothing.
 */
object IgnoreFailureListener : TaskConsumer {
    override fun onFailure(e: Exception) {}
}
