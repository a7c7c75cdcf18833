/*
 * Shows the signed-in member's profile and lets them log out or open the privacy and terms
 * dialogs. initViews links a presenter and an interactor to this fragment and starts a progress
 * indicator. onResume then asks the interactor for member details and fills the email field from
 * preferences. When getTheChildCardNo receives the member record, it stores it, hides the
 * progress, fills the form and only then asks the view model for objectives and consent, because
 * both requests and the dialog handlers need the member's ID card number.
 */
package brivolio

import adapter.ObjectiveAdapter
import address.AlertDialogHelper
import address.MenuListener
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ActionClickListener2
import app.base.BaseFragment
import app.base.RxBus
import app.consent.PrivacyFragment
import app.consent.TermsFragment
import app.network.ApiServiceFactory
import app.topup.viewmodel.TermsAndConditionsViewModel
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.customs.MyProgress
import com.dordatro.mrt_app.customs.SharedPrefs
import com.dordatro.mrt_app.customs.widget.UltimateEditText
import com.dordatro.mrt_app.ui.brivolio.model.ResponseSearchMemberDetail
import com.dordatro.mrt_app.ui.brasavio.model.Objective
import event.LogoutEvent
import listener.ItemsView
import observer.StatusObserver
import privacy.PrivacyListener
import util.PrefsProvider
import app.observers.ConsentErrorObserver
import app.observers.ObjectiveErrorObserver

class BrivoLioFragment2 : BaseFragment(), View.OnClickListener {
    private val objectiveListener: ObjectiveListener = ObjectiveListener()
    /**
     * Stays null until getTheChildCardNo runs, and every !! use of it throws NullPointerException
     * before then.
     */
    var memberDetail: ResponseSearchMemberDetail? = null
    private lateinit var myProgress: MyProgress
    /**
     * Language index read from shared preferences in initViews and sent with both the objective
     * and the consent requests.
     */
    private var selectedPosition = 0
    lateinit var adapterObjective: ObjectiveAdapter
    private lateinit var interactor: BrivoLioInteractor
    lateinit var viewmodel: TermsAndConditionsViewModel
    lateinit var privacyDialog: PrivacyFragment
    lateinit var termsAndCondition: TermsFragment
    private var email: String = ""
    var selectedType = ""
    private val headerClickListener: View.OnClickListener = ActionClickListener2(this, 6)

    public override fun getLayoutResId(): Int {
        return R.layout.fragment_profile
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // interactor is lateinit and assigned only in initViews, so this throws
        // UninitializedPropertyAccessException if onResume runs first; the lookup starts again on
        // every resume.
        interactor.searchMemberDetail()
        // The lazy wrapper is created and read at once, so a new PrefsProvider is built on each
        // call; with no stored email the field is set to an empty string.
        email = lazy(PrefsProvider(requireContext())).value.getString("pref_email", "")
        requireView().findViewById<UltimateEditText>(R.id.txtEmail).setInputText(email.toString())
    }

    fun observeViewModel() {

        // memberDetail!! throws if this runs before a member record is stored, which is why
        // getTheChildCardNo assigns it before calling here.
        viewmodel.getObjective(
            selectedPosition,
            memberDetail!!.idCardNo
        )
        viewmodel.objectiveData.observe(this, MenuListener(this, 3))
        viewmodel.objectiveError.observe(this, ObjectiveErrorObserver)
    }
    override fun initViews() {
        setupHeaderIcons(R.string.mrt_club, R.mipmap.img_icon_edit_profile,headerClickListener)
        myProgress = MyProgress(requireContext())
        val apiService = ApiServiceFactory().createService(requireContext())
        viewmodel = ViewModelProvider(this).get(
            TermsAndConditionsViewModel::class.java
        )
        val presenter: BrivoLioPresenter = BrivoLioPresenter()
        // Links the interactor to the presenter, and the presenter back to this fragment, before
        // onResume starts the first lookup; the interactor passes that lookup's result to the
        // presenter.
        val interactor: BrivoLioInteractor = BrivoLioInteractor(requireContext(), apiService)
        interactor.presenter = presenter
        presenter.holder = this
        this.interactor = interactor
        selectedPosition = SharedPrefs(requireContext()).getApplicationPrefs().getLanguage()
        requireView().findViewById<TextView>(R.id.btnLoginBrivoLio).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llPolicy).setOnClickListener(this)

        adapterObjective = ObjectiveAdapter()
        adapterObjective.setObjectiveListener(objectiveListener)
        requireView().findViewById<RecyclerView>(R.id.rvObjective)
            .setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        requireView().findViewById<RecyclerView>(R.id.rvObjective).setAdapter(adapterObjective)
        // The indicator stays up until getTheChildCardNo dismisses it.
        showProgress()
    }

    public override fun onClick(view: View?) {
        val id = view!!.id
        if (id == R.id.btnLoginBrivoLio) {
            val alertDialogHelper = AlertDialogHelper()
            alertDialogHelper.showConfirmDialog(requireContext(), getString(R.string.mrt_club_confirm_logout), true)
            alertDialogHelper.setOnConfirmListener(object : AlertDialogHelper.OnConfirmListener {
                override fun onConfirm() {
                    // Progress is shown and hidden within the same synchronous block, around
                    // clearing the stored member id and email, posting LogoutEvent on RxBus and
                    // leaving the screen.
                    myProgress!!.show()
                    lazy(PrefsProvider(requireContext())).value.remove("pref_member_id")
                    lazy(PrefsProvider(requireContext())).value.remove("pref_email")
                    RxBus.post(LogoutEvent(true))
                    navigation?.onBackPressed()
                    myProgress!!.hide()
                }
            })
        } else if (id == R.id.llPolicy) {
            // memberDetail is only set once getTheChildCardNo has run, so tapping the policy row
            // before the member lookup returns does nothing.
            val detail = memberDetail ?: return
            privacyDialog = PrivacyFragment()
            privacyDialog.requestType = 1
            // selectedType must already hold a decimal integer string, because parseInt throws
            // NumberFormatException on anything else, including its initial value.
            privacyDialog.flowType = Integer.parseInt(selectedType)
            privacyDialog.personalId = detail.idCardNo
            privacyDialog.setListener(PrivacyListener())
            // fragmentManager!! throws if the fragment is no longer attached.
            privacyDialog.show(fragmentManager!!, privacyDialog.dialogTag)
        }
    }
    private inner class ObjectiveListener : ItemsView {
        override fun onItemClick(items: BaseItem) {
            // Clicks on items that are not an Objective are ignored.
            if (items is Objective) {
                termsAndCondition = TermsFragment()
                // objectiveId is passed as both flowType and requestType, and conditionId as
                // cardType; memberDetail!! throws if an item is clicked before member data
                // arrives.
                termsAndCondition.flowType = items.objectiveId
                termsAndCondition.idCard = memberDetail!!.idCardNo
                termsAndCondition.cardType = items.conditionId
                termsAndCondition.requestType = items.objectiveId
                termsAndCondition.listener = ForwardingCallback(this@BrivoLioFragment2)
                termsAndCondition.show(fragmentManager!!, termsAndCondition.dialogTag)
            }
        }
    }

    fun getTheChildCardNo(member: ResponseSearchMemberDetail) {
        // Assigned first because observeViewModel, the consent request and the click handlers all
        // read it.
        memberDetail = member
        // Closes the progress indicator started at the end of initViews.
        dismissProgress()
        requireView().findViewById<UltimateEditText>(R.id.txtMemberId)
            .setInputText(memberDetail!!.regNo)
        requireView().findViewById<UltimateEditText>(R.id.txtPrefix)
            .setInputText(memberDetail!!.title)
        requireView().findViewById<UltimateEditText>(R.id.txtFirstName)
            .setInputText(memberDetail!!.name)
        requireView().findViewById<UltimateEditText>(R.id.txtLastName)
            .setInputText(memberDetail!!.surname)
        requireView().findViewById<UltimateEditText>(R.id.txtBirthday)
            .setInputText(memberDetail!!.birthDate)
        requireView().findViewById<UltimateEditText>(R.id.txtIdCard)
            .setInputText(memberDetail!!.idCardNo)
        requireView().findViewById<UltimateEditText>(R.id.txtPhone)
            .setInputText(memberDetail!!.tel)
        requireView().findViewById<UltimateEditText>(R.id.txtEngraveId)
            .setInputText(memberDetail!!.engraveId)
        requireView().findViewById<UltimateEditText>(R.id.txtCardType)
            .setInputText(memberDetail!!.cardType)
        // The labels and values run in the order house number, road and district, then the newline
        // puts sub-district, province and zip code on a second line.
        requireView().findViewById<TextView>(R.id.edtAddress)
            .setText(
                "${getString(R.string.editaddress_address)} ${memberDetail!!.houseNumber} " +
                        "${getString(R.string.editaddress_road_title)} ${memberDetail!!.road} " +
                        "${getString(R.string.mrt_club_district)} ${memberDetail!!.district} \n" +
                        "${getString(R.string.mrt_club_subdistrict)} ${memberDetail!!.subDistrict} " +
                        "${getString(R.string.mrt_club_province)} ${memberDetail!!.province} " +
                        "${getString(R.string.mrt_club_zipcode)} ${memberDetail!!.zipCode}"
            )
        // Requests objectives for this member's ID card and language before consent is requested.
        observeViewModel()

        viewmodel.getConsent(
            selectedPosition,
            memberDetail!!.idCardNo
        )
        viewmodel.consentData.observe(this, StatusObserver(this, 6))
        viewmodel.consentError.observe(this, ConsentErrorObserver)
    }

    companion object{
        const val REQUEST_CODE = 0
    }


}
