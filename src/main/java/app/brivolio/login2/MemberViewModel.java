/*
 * View model that exposes a repository's result holders for verification transactions, member
 * details and consent, plus a coroutine scope on the main dispatcher.
 */
package app.brivolio.login2;

import androidx.lifecycle.ViewModel;

import app.auth.model.ResponseVerifyModel;
import app.login.LoginMrtRepository;
import app.util.LiveResult;

import com.dordatro.mrt_app.ui.brivolio.model.ResponseSearchMemberDetail;
import com.dordatro.mrt_app.ui.brasavio.model.GetConsent;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class MemberViewModel extends ViewModel {
    @NotNull
    public final CoroutineScope scope;
    @NotNull
    public final LoginMrtRepository repository = new LoginMrtRepository();
    @NotNull
    public LiveResult<List<ResponseVerifyModel>> transactions;
    @NotNull
    public LiveResult<List<ResponseSearchMemberDetail>> members;
    
    @NotNull
	public final LiveResult<GetConsent> consent;
    @NotNull
	public final LiveResult<String> status;

    public MemberViewModel() {
        super();
        Dispatchers stub = Dispatchers.INSTANCE;
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
        // Each holder is fetched once here and stored. Transactions and members stay reassignable,
        // while consent and status are final.
        this.transactions = this.repository.getContentList();
        this.members = this.repository.getMemberDetailList();
        this.consent = this.repository.getConsentResult();
        this.status = this.repository.getConsentError();
    }
}
