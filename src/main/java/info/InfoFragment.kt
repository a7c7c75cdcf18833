/*
 * Builds its own Retrofit service, wires an InfoComponent, InfoPresenter and LanguageHolder
 * together, and shows information-page entries in a two-column grid. initViews must run first: it
 * creates these objects and requests the page for the stored language index on an IO thread. The
 * response is delivered on the main thread through CallbackAdapter kind 0. The result lambda
 * reaches back to this fragment through presenter.prefs to fill the adapter, or it dismisses
 * progress and toasts the message. Clicking an item opens its web page with the language code
 * appended.
 */
package info

import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.around2.ErrorHandler as ErrorConsumer
import app.base.BaseFragment
import retrofit2.converter.gson.GsonConverterFactory as ConverterFactory
import app.info.adapter.InfoMenuAdapter
import logging.Logger.log
import app.network.RetrofitService
import app.network.TypedRequestInterceptor
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory as CallAdapterFactory
import util.ApiUrls
import app.support.ListConverter
import listener.ItemsView
import app.webview.WebPageFragment
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.info.InfoPresenter
import com.dordatro.mrt_app.ui.info.model.InfoMenuItemModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

class InfoFragment() : BaseFragment(), ItemsView {
    /**
     * Set in initViews; the result callback reaches it through presenter.prefs.
     */
    lateinit var infoAdapter: InfoMenuAdapter
    var infoComponent: InfoComponent? = null
    /**
     * Null until initViews runs; onItemClick reads it with !!, so a click before that throws.
     */
    var languageHolder: LanguageHolder? = null

    override fun getLayoutResId(): Int
        = R.layout.fragment_info

    public override fun initViews() {
        this.requireView().findViewById<ImageView>(R.id.imgLogoIcon).visibility = View.VISIBLE
        // Uses one-minute connect, write and read timeouts, and every request passes through
        // TypedRequestInterceptor.SECOND.
        val client = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .addInterceptor(TypedRequestInterceptor.SECOND)
            .build()
        // Gson converts response bodies, and the RxJava2 adapter lets service methods return the
        // reactive types that are subscribed to below.
        val retrofit = Retrofit.Builder()
            .baseUrl(ApiUrls.apiUrl)
            .client(client)
            .addConverterFactory(ConverterFactory.create())
            .addCallAdapterFactory(CallAdapterFactory.create())
            .build()
        val apiService = retrofit.create(RetrofitService::class.java)
        val initInfo = InfoComponent(this.requireContext(), apiService)
        val initInfoMenuPresenter = InfoPresenter(this.requireContext())
        val initLanguage = LanguageHolder(this.requireActivity())
        infoComponent = initInfo
        languageHolder = initLanguage
        initInfo.presenter = initInfoMenuPresenter
        // The presenter keeps this fragment as prefs, and the callback later uses it to dismiss
        // progress and update the adapter.
        initInfoMenuPresenter.prefs = this
        infoAdapter = InfoMenuAdapter()
        infoAdapter.onItemClickListener = this
        val rvInfo = this.requireView().findViewById<RecyclerView>(R.id.rvInfo)
        rvInfo.layoutManager = GridLayoutManager(rvInfo.context, 2)
        rvInfo.adapter = infoAdapter
        // Progress stays visible until the callback runs one of its two branches.
        showProgress()
        val infoComponent = infoComponent!!
        val repository = infoComponent.repository
        // Only a successful response updates the list; otherwise the progress is dismissed and the message shown.
        val callback = { infoItems: List<InfoMenuItemModel>, success: Boolean, message: String ->
            val presenter = infoComponent.presenter!!
            if (success) {
                // Each item is copied into a new model that carries only the background cover,
                // icon, title and web URL.
                val infoListModel = ArrayList<InfoMenuItemModel>()
                for (item in infoItems) {
                    infoListModel.add(InfoMenuItemModel(item.bgCover, item.icon, item.title, item.urlWebView))
                }
                val prefs = presenter.prefs!!
                prefs.dismissProgress()
                val adapter = prefs.infoAdapter
                adapter.addItems(ListConverter.convert(infoListModel))
                adapter.notifyDataSetChanged()
            } else {
                dismissProgress()
                context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
            }
        }
        // CallbackAdapter kind 0 passes pages, a success Boolean and the error message, in this
        // lambda's parameter order. Any type mismatch shows up only as a ClassCastException when
        // the lambda is called.
        @Suppress("UNCHECKED_CAST")
        val callbackAdapter = CallbackAdapter(callback as (Any?, Any?, Any?) -> Unit, 0)
        log("${repository.languageIndex} lang ")
        var infoMenu = repository.api.getInformationPage(repository.languageIndex)
        // Network work runs on the IO scheduler, and results arrive on the main thread, where the
        // views are touched.
        infoMenu = infoMenu.subscribeOn(Schedulers.io())
        infoMenu = infoMenu.observeOn(AndroidSchedulers.mainThread())
        val subscribe = infoMenu.subscribe(callbackAdapter, ErrorConsumer.handler0)
        // The subscription is kept in the repository's lazily created CompositeDisposable.
        repository.disposables.value.add(subscribe)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only InfoMenuItemModel items with a non-empty URL open a page, and nothing happens when
     * navigation is null.
     */
    override fun onItemClick(items: BaseItem) {
        if (items is InfoMenuItemModel) {
            val itemModel = languageHolder!!
            this.navigation?.apply {
                if (items.urlWebView != "") {
                    // The two news titles pass true and the title again; every other title passes
                    // false and empty strings. The language code, "th" or "en", is appended to the
                    // URL.
                    when (items.title) {
                        "News", "ข่าวสารอัพเดต" -> {
                            this.addFragment(WebPageFragment.WebPageFactory.newInstance(items.urlWebView + itemModel.language, items.title, true, items.title, ""))
                        }
                        else -> {
                            this.addFragment(WebPageFragment.WebPageFactory.newInstance(items.urlWebView + itemModel.language, items.title, false, "", ""))
                        }
                    }

                }
            }
        }
    }
}
