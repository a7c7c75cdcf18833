/*
 * On task success, reads the repository's current reminders, appends this reminder and saves the
 * whole list back; an equal reminder already stored is appended again.
 */
package app.reminder

import com.dordatro.mrt_app.geofence.ReminderRepository
import geofence.Reminder
import com.google.android.gms.tasks.OnSuccessListener as TaskSuccessListener

class AddReminderListener(
    private val repository: ReminderRepository,
    private val reminder: Reminder
) : TaskSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        repository.saveReminders(repository.reminders + reminder)
    }
}
