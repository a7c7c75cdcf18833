/*
 * Screen that lists promotions in a horizontal strip and metro line stations in a vertical list,
 * with loading driven by an IxdaDexController. initViews wires everything in a fixed order:
 * controller, state pointing back at this fragment, language holder, both adapters, then the data
 * request. The fragment is the click listener for both lists. A promotion click opens a web page
 * built from the language code and the promotion id; a station click opens a dialog for that
 * station.
 */
package app.ixdadex.lines

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.IxdaDexPromotionAdapter
import app.base.BaseFragment
import app.ixdadex.dialog.IxdaDexDialog
import app.ixdadex.station.MetroLineStationAdapter
import app.network.ApiServiceFactory
import util.ApiUrls
import app.webview.WebPageFragment
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.customs.MyProgress
import com.dordatro.mrt_app.customs.widget.MultipleRadioGroup
import com.dordatro.mrt_app.ui.ixdadex.model.viewmodel.IxdaDexLineStationViewModel
import com.dordatro.mrt_app.ui.ixdadex.model.viewmodel.IxdaDexPromotionViewModel
import listener.ItemsView

class IxdaDexFragment : BaseFragment(), MultipleRadioGroup.OnCheckChangeListener, ItemsView {

    var presenter: IxdaDexController? = null

    lateinit var progress: MyProgress

    var urlBuilder: LanguageCodeHolder? = null

    lateinit var ixdaDexPromotionAdapter: IxdaDexPromotionAdapter

    lateinit var stationAdapter: MetroLineStationAdapter

    override fun getLayoutResId(): Int {
        return R.layout.fragment_metro_mall
    }

    override fun initViews() {

        setupBackButton(R.string.metro_mall)

        progress = MyProgress(requireContext())

        // A local is kept beside the nullable field so the calls below work on a non-null
        // controller.
        val presenter = IxdaDexController(
            requireContext(),
            ApiServiceFactory().createDefaultService()
        )
        this.presenter = presenter

        // The state and its screen link are attached before getIxdaDex() is called at the end of
        // this method.
        presenter.state = IxdaDexState()
        presenter.state?.let {
            it.screen = this
        }

        val urlBuilder = LanguageCodeHolder(requireActivity())
        this.urlBuilder = urlBuilder

        ixdaDexPromotionAdapter = IxdaDexPromotionAdapter()
        // Clicks from both lists arrive in onItemClick and are told apart there by item type.
        ixdaDexPromotionAdapter.onItemClickListener = this

        requireView().findViewById<RecyclerView>(R.id.rvPromotion).apply {
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = ixdaDexPromotionAdapter
        }

        stationAdapter = MetroLineStationAdapter()
        stationAdapter.onItemClickListener = this
        requireView().findViewById<RecyclerView>(R.id.rvStation).apply {
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
            )
            adapter = stationAdapter
        }

        presenter.getIxdaDex()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCheckedChanged(multipleRadioGroup: MultipleRadioGroup, i: Int, checkedValue: String) {

    }

    override fun onItemClick(items: BaseItem) {
        if (items is IxdaDexPromotionViewModel) {
            // For example, language code "en" and promotion id 42 give promotionUrl followed by
            // "en/42".
            val url = ApiUrls.promotionUrl + urlBuilder!!.languageCode + "/" + items.promotionId
            // If no navigation is attached, the click does nothing.
            navigation?.let {
                it.addFragment(
                    WebPageFragment.newInstance(
                        url = url,
                        title = items.promotion_title!!,
                        showShare = true,
                        strSubject = items.promotion_title!!,
                        image = items.promotion_Cover!!
                    )
                )
            }
        } else if (items is IxdaDexLineStationViewModel) {
            // Fails fast if initViews() has not run yet.
            urlBuilder!!
            val dialog = IxdaDexDialog().apply {
                // The dialog cannot be dismissed by Back or by touching outside; it must close
                // itself.
                isCancelable = false
                viewModel = items
            }
            // Throws if the fragment is no longer attached to a fragment manager.
            dialog.show(fragmentManager!!, "metro_mall")
        }
    }
}
