/*
 * register shows a progress indicator and hands the model to the repository. In the main-thread
 * callback it hides the indicator and reports the outcome on the activity held by the view set
 * through setView. Without a view, the answer is dropped after the progress is hidden.
 */
package app.brivolio.register

import android.app.AlertDialog
import app.auth.model.RegisterModel
import app.model3.IsAcceptModel
import app.network.RetrofitService
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.MyProgress
import com.dordatro.mrt_app.ui.brivolio.register.RegisterBrivoLioActivity

/**
 * Controller of the register screen: owns the repository that gives the form its lists and sends
 * the registration, and reports the outcome on the screen set through setView.
 */
class RegisterController(val activity: RegisterBrivoLioActivity, api: RetrofitService) {

    val repository = RegisterRepository(activity, api)
    private var view: RegisterAddressHolder? = null
    private val progress = MyProgress(activity)

    fun setView(view: RegisterAddressHolder) {
        this.view = view
    }

    /**
     * Sends the registration; on success records the accepted consent for the new member's id card
     * and closes the screen, otherwise tells the user it failed.
     */
    fun register(model: RegisterModel, idCard: String) {
        progress.show()
        repository.register(model) { isSuccess ->
            progress.hide()
            val screen = view?.activity ?: return@register
            if (isSuccess) {
                // The consent id is the text that ConsentDataObserver stored in index. If that
                // text is not an integer, no consent is recorded, but the success dialog still
                // shows.
                screen.index.toIntOrNull()?.let {
                    screen.viewModePrivacy.getInsertConsentAccept(IsAcceptModel(it, idCard, true))
                }
                // The dialog cannot be cancelled, so OK, which closes the screen, is the only way
                // out.
                AlertDialog.Builder(screen).setMessage(R.string.mrt_club_register_success)
                    .setPositiveButton(R.string.ok) { _, _ -> screen.finish() }
                    .setCancelable(false)
                    .show()
            } else {
                AlertDialog.Builder(screen).setMessage(R.string.error_register)
                    .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                    .show()
            }
        }
    }
}
