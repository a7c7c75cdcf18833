/*
 * Turns edited profile fields into a JSON ProfileRequest, posts it with editMemberInformation and
 * reports the outcome through a Boolean callback. regNo, title and cardType come from the loaded
 * profile. Name, phone, engrave ID and address come from the arguments. The request runs on the IO
 * scheduler and the callback runs on the main thread.
 */
package app.brivolio.editprofile

import android.content.Context
import app.address.AddressModel
import util.ApiUrls
import app.support.JsonBodyFactory
import app.network.RetrofitService
import app.request.ProfileRequest
import com.dordatro.mrt_app.ui.brivolio.model.ResponseSearchMemberDetail
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ProfileRepository(
    context: Context,
    val apiService: RetrofitService
) {
    /**
     * Created on the first request and then kept; each subscription is added to it, and nothing
     * here clears it.
     */
    val disposables by lazy {
        CompositeDisposable()
    }

    fun editProfile(
        name: String,
        lastName: String,
        tel: String,
        engraveID: String,
        address: AddressModel,
        profile: ResponseSearchMemberDetail,
        callbacks: (Boolean) -> Unit
    ) {
        // title is sent as prefix and cardType as cardId, and serviceName is the value held in
        // ApiUrls.
        val jsonString = Gson().toJson(
            ProfileRequest(
                regNo = profile.regNo,
                prefix = profile.title,
                firstName = name,
                lastName = lastName,
                phone = tel,
                engraveId = engraveID,
                cardId = profile.cardType,
                houseNumber = address.houseNumber,
                road = address.road,
                subdistrict = address.subDistrict,
                district = address.district,
                province = address.province,
                zipCode = address.zipCode,
                serviceName = ApiUrls.serviceName
            )
        )
        // subscribeOn moves the call off the caller's thread. observeOn makes both handlers run on
        // the main thread, where the interactor's callback touches views.
        disposables.add(
            apiService.editMemberInformation(with(JsonBodyFactory) { jsonString.toRequestBody() })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Called with true on success. On failure the error handler calls
                    // callbacks with false.
                    callbacks(true)
                }, {
                    // Any error emitted by the call becomes false, and the throwable is dropped.
                    callbacks(false)
                })
        )
    }

}
