package app.consent

import android.webkit.WebView
import androidx.lifecycle.Observer

import app.model3.ResponsesUpdatePersonalModel
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.brasavio.model.GetObjectiveByIdModel

import java.util.Objects

/**
 * kind 0 handles a consent-update result by closing the owner and notifying its listener; any
 * other kind shows the objective data, which must be non-null, in the owner's page.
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
                // The objectives' titles and texts, wrapped as PrivacyFragment wraps an inline consent.
                val text = objectiveByIdModel!!.objective.orEmpty().joinToString("") { "<p><b>${it.title}</b><br>${it.description}</p>" }
                (owner.findCachedView(R.id.webView) as WebView).loadDataWithBaseURL(null, "<html><head></head><body style=\"text-align: justify;background-color: #00000000; color: #000000;\">" + text + "</body></html>", "text/html", "utf-8", null)
            }
        }
    }
}
