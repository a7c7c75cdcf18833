/*
 * Shows a member's profile for editing and hands the edited values to EditProfileInteractor.
 * initViews builds the interactor with a presenter whose view points back to this fragment. It
 * then wires the update button and the address row, and fills the fields and selectedAddress from
 * the "profile" argument. Clicking the address row opens AddAddressDialog, whose
 * AddressSelectionListener replaces selectedAddress. Clicking update reads the four text fields
 * and passes them, with selectedAddress and profile, to the interactor. Both profile and
 * selectedAddress must be set before an update click.
 */
package app.brivolio.editprofile

import address.AddAddressDialog
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.brivolio.editprofile.EditProfilePresenter
import app.address.AddressModel
import app.base.BaseFragment
import app.network.ApiServiceFactory
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.widget.UltimateEditText
import com.dordatro.mrt_app.ui.brivolio.model.ResponseSearchMemberDetail

class EditProfileFragment : BaseFragment(), View.OnClickListener {

    /**
     * Assigned in initViews, and onClick uses it, so initViews must run before any update click.
     */
    lateinit var interactor: EditProfileInteractor
    /**
     * Read from the arguments under the key "profile". It stays null if there are no arguments or
     * no such entry, and then the fields are left unfilled.
     */
    var profile: ResponseSearchMemberDetail? = null
    var selectedAddress: AddressModel? = null
    /**
     * Recreated on each address-row click. Being lateinit, it is unset until the first such click.
     */
    lateinit var addAddressDialog: AddAddressDialog

    override fun getLayoutResId(): Int {
        return R.layout.fragment_edit_profile
    }

    override fun initViews() {
        setupBackButton(R.string.mrt_club)

        // Shown and dismissed within this same call, around building the interactor and reading
        // the arguments.
        showProgress()
        interactor = EditProfileInteractor(
            context = requireContext(),
            apiService = ApiServiceFactory().createService(requireContext())
        ).apply {
            // The interactor reaches this fragment only through viewRef.view. That link must be in
            // place before any update click reaches editProfile.
            val viewRef = EditProfilePresenter()
            // requires the fragment to be attached to an activity
            requireActivity()
            presenter = viewRef
            viewRef.view = this@EditProfileFragment
        }

        requireView().findViewById<TextView>(R.id.btnUpdate).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.rvAddress).setOnClickListener(this)

        arguments?.let {
            profile = it.getParcelable("profile")
        }
        dismissProgress()

        profile?.let {
            requireView().findViewById<UltimateEditText>(R.id.txtFirstName).setText(it.name)
            requireView().findViewById<UltimateEditText>(R.id.txtLastName).setText(it.surname)
            requireView().findViewById<UltimateEditText>(R.id.txtPhone).setText(it.tel)
            requireView().findViewById<UltimateEditText>(R.id.txtEngraveId).setText(it.engraveId)
            val tvAddress: TextView = requireView().findViewById(R.id.edtAddress)
            tvAddress.text = (
                    getString(R.string.editaddress_address) + " " + it.houseNumber + " "
                            + getString(R.string.editaddress_road_title) + " " + it.road + " "
                            + getString(R.string.mrt_club_district) + " " + it.district + "  "
                            + getString(R.string.mrt_club_subdistrict) + " " + it.subDistrict + " "
                            + getString(R.string.mrt_club_province) + " " + it.province + " "
                            + getString(R.string.mrt_club_zipcode) + " " + it.zipCode
                    )

            // Seeded from the profile, so an update sent without opening the dialog still carries
            // the current address. village is set to an empty string, and each !! throws if the
            // profile lacks that field.
            selectedAddress = AddressModel(
                houseNumber = it.houseNumber!!,
                village = "",
                road = it.road!!,
                province = it.province!!,
                district = it.district!!,
                subDistrict = it.subDistrict!!,
                zipCode = it.zipCode!!
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onClick(p0: View?) {
        // The !! throws if the clicked view is null.
        when (p0!!.id) {
            R.id.btnUpdate -> {
                val firstName: String = requireView().findViewById<UltimateEditText>(R.id.txtFirstName).getPureText()
                val lastName: String =requireView().findViewById<UltimateEditText>(R.id.txtLastName).getPureText()
                val phone: String = requireView().findViewById<UltimateEditText>(R.id.txtPhone).getPureText()
                val engraveId: String = requireView().findViewById<UltimateEditText>(R.id.txtEngraveId).getPureText()
                // selectedAddress throws here if neither the profile nor the dialog set it, and
                // profile throws if the arguments carried none.
                val address: AddressModel = selectedAddress!!
                val p0: ResponseSearchMemberDetail = profile!!

                // The interactor checks each field's isValid() before anything is sent, so these
                // values may still be rejected there.
                interactor.editProfile(
                    name = firstName,
                    lastName = lastName,
                    tel = phone,
                    engraveID = engraveId,
                    address = address,
                    profile = p0
                )
            }

            R.id.rvAddress -> {
                // A new dialog on each click, preloaded with the current selection so it opens on
                // the address that would be sent.
                addAddressDialog = AddAddressDialog()
                addAddressDialog.addressModel = selectedAddress
                addAddressDialog.addressListener = AddressSelectionListener(this@EditProfileFragment)
                addAddressDialog.show(
                    parentFragmentManager,
                    "TAG"
                )
            }
        }
    }
}
