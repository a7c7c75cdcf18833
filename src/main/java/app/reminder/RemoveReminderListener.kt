package app.reminder

import com.dordatro.mrt_app.geofence.ReminderRepository
import geofence.Reminder
import com.google.android.gms.tasks.OnSuccessListener as TaskSuccessListener

class RemoveReminderListener(
    private val repository: ReminderRepository,
    private val reminder: Reminder
) : TaskSuccessListener<Void> {
    /**
     * Runs only after the task succeeds; on failure the stored list keeps the reminder.
     */
    override fun onSuccess(result: Void?) {
        val reminders = repository.reminders
        // Drops only the first stored reminder equal to this one
        repository.saveReminders(reminders - reminder)
    }
}
