/*
 * Forwards the picked date to the activity's own onDateSet.
 */
package app.brivolio.register

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.dordatro.mrt_app.ui.brivolio.register.RegisterBrivoLioActivity

/**
 * Date callback of the register screen's birthday picker: hands the picked date to the screen,
 * which writes it into the birthday field.
 */
class BirthdayDateListener(private val activity: RegisterBrivoLioActivity) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // month is zero-based, as DatePickerDialog reports it (0 for January), and the activity
        // receives it unchanged.
        activity.onDateSet(view, year, month, dayOfMonth)
    }
}
