/*
 * Exposes TermsAndConditionsRepository's paired result and error LiveResults for consents,
 * objectives and personal consent updates. Each request starts the repository call in a coroutine
 * on the main dispatcher. The by-id requests go through ConsentByIdCoroutine and
 * ObjectiveByIdCoroutine, which call back into this view model's repository.
 */
package app.topup.viewmodel

import androidx.lifecycle.ViewModel
import app.model3.ResponsesUpdatePersonalModel
import app.model3.UpdateConsentAcceptModel
import app.brasavio.termsconditions.TermsAndConditionsRepository
import com.dordatro.mrt_app.ui.brasavio.model.GetConsent
import com.dordatro.mrt_app.ui.brasavio.model.GetConsentByIdModel
import com.dordatro.mrt_app.ui.brasavio.model.GetObjectiveByIdModel
import com.dordatro.mrt_app.ui.brasavio.model.GetObjectiveModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.LiveResult

class TermsAndConditionsViewModel : ViewModel() {
    /**
     * The LiveResult fields below copy references from this instance at construction, so assigning
     * a new repository later does not rebind them.
     */
    var repository: TermsAndConditionsRepository = TermsAndConditionsRepository()
    val  scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * These fields must stay below repository, because property initializers run top to bottom and
     * read it.
     */
    val consentResult: LiveResult<ResponsesUpdatePersonalModel> = repository.updateConsentResult
    val consentMessage: LiveResult<String> = repository.updateConsentError
    val consentData: LiveResult<GetConsent> = repository.consentResult
    val consentError: LiveResult<String> = repository.consentError
    val consentByIdData: LiveResult<GetConsentByIdModel> = repository.consentByIdResult
    val consentByIdError: LiveResult<String> = repository.consentByIdError
    val objectiveData: LiveResult<GetObjectiveModel> = repository.objectiveResult
    val objectiveError: LiveResult<String> = repository.objectiveError
    val objectiveByIdData: LiveResult<GetObjectiveByIdModel> = repository.objectiveByIdResult
    val objectiveByIdError: LiveResult<String> = repository.objectiveByIdError

    /**
     * Returns at once without a value, so callers observe the LiveResult fields instead.
     */
    fun getConsent(typeId: Int, personalId: String) {
        scope.launch {
            repository.getConsent(typeId, personalId)
        }
    }
    fun getObjective(category_id: Int,IdCard: String) {
        scope.launch {
            repository.getObjective(category_id,IdCard)
        }
    }

    /**
     * Results land in consentByIdData or consentByIdError.
     */
    fun getConsentById(cid: Int, typeId: Int, personalId: String) {
        scope.launch {
            // Builds the wrapper and calls its invoke operator, which suspends on the repository
            // call inside this launched coroutine.
            ConsentByIdCoroutine(this@TermsAndConditionsViewModel, cid, typeId, personalId)()
        }
    }

    /**
     * Results land in objectiveByIdData or objectiveByIdError.
     */
    fun getObjectiveById(objectiveId: Int, categoryId: Int, idCard: String) {
        scope.launch {
            ObjectiveByIdCoroutine(this@TermsAndConditionsViewModel, objectiveId, categoryId, idCard)()
        }
    }

    /**
     * Sends the update body to the repository from a main-dispatcher coroutine and returns without
     * waiting.
     */
    fun getUpDatePersonalConsent(body: UpdateConsentAcceptModel) {
        scope.launch {
            repository.getUpDatePersonalConsent(body)
        }
    }

}
