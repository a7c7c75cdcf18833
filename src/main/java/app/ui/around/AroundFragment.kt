/*
 * Shows the landmarks around one station in a list. initViews builds a Retrofit client, links
 * interactor, presenter and router, and then asks the interactor for the landmarks of the station
 * code taken from the arguments. Results come back through the presenter, whose view is this
 * fragment. A row click either sets a destination, opens the journey planner and posts the
 * destination on RxBus, or opens a web page for the landmark.
 */
package app.ui.around

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.around.AroundAdapter
import app.base.BaseFragment
import app.base.RxBus
import listener.ItemsView
import app.network.RetrofitService
import app.network.TypedRequestInterceptor
import util.ApiUrls
import app.webview.PromoWebFragment
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.around.model.viewmodel.BrabeVelViewModel
import com.dordatro.mrt_app.ui.around.stationAround.StationAroundPresenter
import com.dordatro.mrt_app.ui.journey.JourneyPlannerActivity
import com.dordatro.mrt_app.ui.journey.model.DestinationModel
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class AroundFragment : BaseFragment(), ItemsView, AroundAdapter.AroundItemCallback {

    private lateinit var interactor: AroundInteractor
    private lateinit var router: AroundRouter

    lateinit var listGoAroundAdapter: AroundAdapter

    private var stationCode: String = ""

    override fun getLayoutResId(): Int {
        return R.layout.fragment_station_around
    }

    override fun initViews() {
        setupBackButton(R.string.mrt_go_around)
        showProgress()

        // Each initViews call builds a new client with one-minute connect, write and read timeouts
        // and the SECOND interceptor; Gson parses responses and RxJava 2 types are returned.
        val retrofit = Retrofit.Builder()
            .baseUrl(ApiUrls.apiUrl)
            .client(OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .addInterceptor(TypedRequestInterceptor.SECOND)
                .build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        val interactor = AroundInteractor(
            requireContext(),
            retrofit.create(RetrofitService::class.java)
        )
        val presenter = StationAroundPresenter(requireContext())
        val router = AroundRouter(requireActivity())

        // The fields must be set, because onItemClick reads router and onDestroyView reaches the
        // repository through interactor.
        this.interactor = interactor
        this.router = router

        interactor.presenter = presenter
        // The view must be linked before the request below, because the answer reaches the adapter
        // through presenter.view.
        presenter.view = this

        listGoAroundAdapter = AroundAdapter().apply {
            onItemClickListener = this@AroundFragment
            listener = this@AroundFragment
        }

        requireView().findViewById<RecyclerView>(R.id.rvAround).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = listGoAroundAdapter
            isNestedScrollingEnabled = false
        }

        // Without arguments or without the key, the code stays empty and the request is still sent
        // with it.
        arguments?.let { args ->
            stationCode = args.getString("extra_station_code_around", "")
        }

        interactor.aroundStation(stationCode, "")
    }

    /**
     * Starts the journey planner with the row as destination and then posts a copy that differs
     * only in the third flag, which is true instead of false.
     */
    override fun onItemClick(itemList: BrabeVelViewModel) {
        router.destination = DestinationModel(
            itemList.stationName,
            itemList.stationCode,
            false,
            itemList.landmark_Name,
            itemList.land_id.toString(),
            true
        )

        Intent(router.activity, JourneyPlannerActivity::class.java).apply {
            putExtra("destinationModel", router.destination)
            router.activity.startActivity(this)
        }

        RxBus.post(
            DestinationModel(
                itemList.stationName,
                itemList.stationCode,
                true,
                itemList.landmark_Name,
                itemList.land_id.toString(),
                true
            )
        )
    }

    /**
     * Only BrabeVelViewModel rows open a page, and nothing opens when navigation is null.
     * Language, land id, land type, latitude and longitude are appended as path segments, e.g.
     * en/12/3/13.7/100.5.
     */
    override fun onItemClick(items: BaseItem) {
        if (items is BrabeVelViewModel) {
            val aroundMrtUrl = ApiUrls.aroundMrtUrl + "${router.language}/${items.land_id}/${items.land_type}/${items.latitude}/${items.longitude}"
            // An empty cover is passed when landmarkCover is null.
            navigation?.addFragment(
                PromoWebFragment.newInstance(
                    aroundMrtUrl,
                    router.activity.getString(R.string.around_mrt),
                    items.stationCode,
                    items.land_id,
                    items.landmark_Name,
                    items.landmark_Cover ?: ""
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A landmarks' answer that comes after this has no view to be shown in.
        interactor.repository.disposables.value.clear()
    }

}
