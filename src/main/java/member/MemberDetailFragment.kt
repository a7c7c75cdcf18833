package member

import android.widget.TextView
import app.base.BaseFragment
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.brivolio.model.ResponseSearchMemberDetail

/**
 * Member club profile details, opened from the header icon of the member profile page: shows the
 * fields of the ResponseSearchMemberDetail given under the argument key "profile", one per line.
 */
class MemberDetailFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_member_detail

    override fun initViews() {
        setupBackButton(R.string.mrt_club)
        val profile = arguments?.getParcelable<ResponseSearchMemberDetail>("profile") ?: return
        val fields = listOf(
            R.string.member_id to profile.regNo,
            R.string.member_prefix to profile.title,
            R.string.member_first_name to profile.name,
            R.string.member_last_name to profile.surname,
            R.string.member_birthday to profile.birthDate,
            R.string.member_id_card to profile.idCardNo,
            R.string.member_phone to profile.tel,
            R.string.member_engrave_id to profile.engraveId,
            R.string.member_card_type to profile.cardType,
            R.string.editaddress_address to profile.houseNumber,
            R.string.editaddress_road_title to profile.road,
            R.string.mrt_club_subdistrict to profile.subDistrict,
            R.string.mrt_club_district to profile.district,
            R.string.mrt_club_province to profile.province,
            R.string.mrt_club_zipcode to profile.zipCode
        )
        requireView().findViewById<TextView>(R.id.txtMemberDetail).text =
            fields.joinToString("\n") { (label, value) -> "${getString(label)} ${value.orEmpty()}" }
    }
}
