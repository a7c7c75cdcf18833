package brivolio;

import com.dordatro.mrt_app.ui.brivolio.model.ResponseSearchMemberDetail;

/**
 * Holds a mutable fragment reference that stays null until assigned.
 */
public final class BrivoLioPresenter {

    public BrivoLioFragment2 holder;

    /** Hands the loaded member profile to the profile page. */
    public void showMemberDetail(ResponseSearchMemberDetail profile) {
        holder.getTheChildCardNo(profile);
    }
}
