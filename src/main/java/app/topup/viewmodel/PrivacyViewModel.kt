/*
 * Sends a consent acceptance to PrivacyRepository from a main-dispatcher coroutine. It exposes
 * that repository's result and error LiveResults for observers.
 */
package app.topup.viewmodel

import androidx.lifecycle.ViewModel
import app.brasavio.termsconditions.PrivacyRepository
import app.model3.InsertConsentAcceptModels
import app.model3.IsAcceptModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.LiveResult

class PrivacyViewModel : ViewModel() {
    var repository: PrivacyRepository = PrivacyRepository()
    /**
     * This field is read once at construction, so reassigning repository later leaves it and
     * errorMessage on the old repository.
     */
    val acceptResult: LiveResult<InsertConsentAcceptModels> = repository.consentData
    val errorMessage: LiveResult<String> = repository.consentError
    val  scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    fun getInsertConsentAccept(body: IsAcceptModel) {
        scope.launch {
            repository.getInsertConsentAccept(body)
        }
    }

}
