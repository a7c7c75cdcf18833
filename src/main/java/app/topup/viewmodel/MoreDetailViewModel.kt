/*
 * ViewModel that launches the top-up requests as coroutines on the main dispatcher. Its LiveData
 * fields are the repository's own holders, so observers see the repository's updates directly.
 * Each fetch builds a new coroutine object from this ViewModel and the context and invokes it.
 */
package app.topup.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.brasavio.termsconditions.BrasaVioRepository
import app.model3.MoreDetailModel
import app.model3.PurchaseModel
import com.dordatro.mrt_app.ui.brasavio.model.Purchasechannellist
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.LiveResult

/**
 * Top-up ViewModel (the coroutines name it BrasaVioViewModel): runs the purchase and more-detail
 * requests on BrasaVioRepository and exposes the repository's results to BrasaVioActivity.
 */
class MoreDetailViewModel : ViewModel() {
    var repository: BrasaVioRepository = BrasaVioRepository()
    val  scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * Properties initialise in declaration order, so repository must stay declared above these
     * fields; moved below them, it would still be unset when they read it.
     */
    val responseListChannelLiveData: LiveResult<PurchaseModel> = repository.purchaseHomeData
    val channelListLiveData: LiveData<List<Purchasechannellist>> =
        Transformations.map(repository.purchaseHomeData) { it.purchasechannellist }
    val moreDetailLiveData: LiveResult<MoreDetailModel> = repository.moreDetailData
    val brasaVioErrorLiveEvent: LiveResult<String> = repository.purchaseHomeError

    /**
     * Results land in moreDetailLiveData or the repository's moreDetailError.
     */
    fun fetchMoreDetail(context: Context) {
        scope.launch {
            MoreDetailFetchCoroutine(this@MoreDetailViewModel, context)()
        }
    }

    /**
     * Results land in responseListChannelLiveData (and channelListLiveData) or brasaVioErrorLiveEvent.
     */
    fun fetchPurchase(context: Context) {
        scope.launch {
            PurchaseFetchCoroutine(this@MoreDetailViewModel, context)()
        }
    }
}
