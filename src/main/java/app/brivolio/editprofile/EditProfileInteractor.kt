/*
 * Validates the edit-profile fields on the fragment, checks connectivity and, if all pass, asks
 * ProfileRepository to send the update, then reports the outcome in a dialog. It reaches the
 * fragment only through presenter.view, so the fragment must set presenter and its view before
 * calling editProfile. The checks run in the order first name, last name, phone, engrave ID, then
 * network. The first failing check ends the call with no request and no message from this code.
 */
package app.brivolio.editprofile

import address.AlertDialogHelper
import android.content.Context
import app.brivolio.editprofile.EditProfilePresenter
import app.address.AddressModel
import app.network.RetrofitService
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.widget.UltimateEditText
import com.dordatro.mrt_app.ui.brivolio.model.ResponseSearchMemberDetail
import com.dordatro.mrt_app.utils.UtilsNetwork

class EditProfileInteractor(
    val context: Context,
    apiService: RetrofitService
) {

    var presenter: EditProfilePresenter? = null
    /**
     * Built from the same context and apiService passed to this interactor; its disposables hold
     * each request made.
     */
    var repository: ProfileRepository = ProfileRepository(context = context, apiService = apiService)
    fun editProfile(
        name: String,
        lastName: String,
        tel: String,
        engraveID: String,
        address: AddressModel,
        profile: ResponseSearchMemberDetail
    ) {
        // The fields are looked up again only to call isValid(); the values sent are the ones
        // passed in as parameters.
        if (view().requireView().findViewById<UltimateEditText>(R.id.txtFirstName).isValid()) {
            if (view().requireView().findViewById<UltimateEditText>(R.id.txtLastName).isValid()) {
                if (view().requireView().findViewById<UltimateEditText>(R.id.txtPhone).isValid()) {
                    if (view().requireView().findViewById<UltimateEditText>(R.id.txtEngraveId).isValid()) {
                        // Checked only after all four fields pass validation.
                        if (UtilsNetwork(context).isConnected()) {
                            // requires an attached presenter
                            presenter!!
                            // Shown on the caller's thread before the request starts. The callback
                            // below dismisses it on the main thread.
                            view().showProgress()
                            repository.editProfile(
                                name = name,
                                lastName = lastName,
                                tel = tel,
                                engraveID = engraveID,
                                address = address,
                                profile = profile
                            ) { isSuccess: Boolean ->
                                view().dismissProgress()
                                // Runs on the main thread, since the repository observes the
                                // request there.
                                if (isSuccess) {
                                    val fragment = view()
                                    val dialog = AlertDialogHelper()
                                    dialog.showMessageDialog(
                                        fragment.requireContext(),
                                        fragment.getString(R.string.mrt_club_edit_profile_success_message),
                                        true
                                    )
                                    // Confirming the success dialog is handled by
                                    // SuccessDialogListener, which is given the fragment.
                                    dialog.setOnConfirmListener(SuccessDialogListener(fragment))
                                } else {
                                    val fragment = view()
                                    // Failure shows the generic error string, because the Boolean
                                    // carries no reason.
                                    AlertDialogHelper().showMessageDialog(fragment.requireContext(), fragment.getString(R.string.error), true)
                                }
                            }
                        } else {
                            // requires an attached presenter
                            presenter!!
                        }
                    }
                }
            }
        }
    }

    /**
     * Throws if presenter or its view is null. The cast throws if view holds some other type.
     */
    private fun view(): EditProfileFragment = (presenter!!.view as EditProfileFragment?)!!
}
