/*
 * Each loadPage runs Vdo/getVdo on the IO scheduler and delivers on the main thread, echoing the
 * page number so the view can tell concurrent answers apart; every subscription is kept in one
 * CompositeDisposable.
 */
package presentation

import android.content.Context
import app.network.RetrofitService
import com.dordatro.mrt_app.customs.SharedPrefs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Loads the pages of the MRT channel videos (Vdo/getVdo) in the app language and hands each
 * answer to [videoPresenterView].
 */
class VideoPresenter(context: Context, private val apiService: RetrofitService) {

    var videoPresenterView: VideoPresenterView? = null

    // Stored value 1 is Thai, as everywhere in the app; read once here.
    private val language = SharedPrefs(context).applicationPrefs.language
    private val disposables = CompositeDisposable()

    fun loadPage(page: Int) {
        disposables.add(
            apiService.getVdo(page, language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { videoPresenterView?.showVideos(page, it.vdolist) },
                    { videoPresenterView?.showError(page, it) }
                )
        )
    }
}
