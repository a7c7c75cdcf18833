/*
 * Sends a consent acceptance through the shared ApiClientHolder service. It posts the parsed body
 * to consentData, or logs the exception and posts its message to consentError.
 */
package app.brasavio.termsconditions

import logging.Logger
import app.model3.InsertConsentAcceptModels
import app.model3.IsAcceptModel
import app.network.ApiClientHolder
import app.util.LiveResult

class PrivacyRepository {

    private val apiService=ApiClientHolder.service

    val consentData = LiveResult<InsertConsentAcceptModels>()

    val consentError = LiveResult<String>()

    suspend fun getInsertConsentAccept(model: IsAcceptModel) {
        try {
            val response = apiService.insertConsentAccept(model)
            // A non-successful status posts nothing.
            if (response.isSuccessful) consentData.postValue(response.body())

        } catch (exc: Exception) {
            Logger.d(" Error $exc")
            consentError.postValue(exc.message)
        }
    }
}
