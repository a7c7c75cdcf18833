package app.consent

import androidx.lifecycle.Observer

import app.model3.ResponsesUpdatePersonalModel
import com.dordatro.mrt_app.ui.brasavio.model.GetObjectiveByIdModel

import java.util.Objects

/**
 * kind 0 handles a consent-update result by closing the owner and notifying its listener; any
 * other kind only requires the objective data to be non-null.
 */
class ConsentObserver(
    private val owner: TermsFragment,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        when (kind) {
            0 -> {
                val response = data as ResponsesUpdatePersonalModel?
                owner.dismiss()
                // Throws if the owning fragment's listener was never assigned.
                owner.listener!!.onSuccess()
            }
            else -> {
                val objectiveByIdModel = data as GetObjectiveByIdModel?
                Objects.requireNonNull(objectiveByIdModel)
            }
        }
    }
}
