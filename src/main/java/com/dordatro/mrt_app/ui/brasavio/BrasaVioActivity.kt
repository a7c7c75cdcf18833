/*
 * Shows the MRT top-up screen, with a banner area and a list of purchase channels, both filled
 * from MoreDetailViewModel LiveData. setupViews binds the views, creates the view model, starts
 * fetchMoreDetail and fetchPurchase, and attaches observers that fill the channel adapter and
 * choose between one banner image and a carousel. Tapping the single banner, a carousel slide or a
 * channel row opens DetailTopUpActivity with title, type and purchaseId extras; type is 2 for
 * banners and 1 for channels.
 */
package com.dordatro.mrt_app.ui.brasavio

import app.menu.MenuAdapter
import adapter.MenuHowToTopUpAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import app.base.ViewClickListener
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.brasavio.model.Purchasechannellist
import com.glide.slider.library.SliderTypes.BaseSliderView
import com.glide.slider.library.SliderTypes.TextSliderView
import kotlinx.android.synthetic.main.activity_mrt_topup.*
import listener.ItemsView
import app.topup.viewmodel.MoreDetailViewModel

class BrasaVioActivity : BaseActivity(), View.OnClickListener, BaseSliderView.OnSliderClickListener{
    lateinit var brasaVioViewModel: MoreDetailViewModel
    lateinit var menuAdapter: MenuAdapter
    lateinit var menuHowToTopUpAdapter: MenuHowToTopUpAdapter

    /**
     * These hold the single banner's title and id. The banner observer writes them and onClick
     * reads them; they stay empty when there are several banners or none.
     */
    var bannerTitle = ""
    var purchaseId = ""

    private var detailTitle = ""
    // The top-up help text (HTML) that ViewClickListener 7 opens in MoreDetailActivity.
    val moreDetail: String get() = brasaVioViewModel.moreDetailLiveData.value?.moredetail?.purchaseDetail ?: ""

    companion object {
        const val DEFAULT_TYPE = 0
    }

    override fun getLayoutId(): Int = R.layout.activity_mrt_topup

    override fun setupViews() {
        txtTitle.text = getString(R.string.mrt_top_up)
        imgLeftIcon.setOnClickListener(this)

        menuHowToTopUpAdapter = MenuHowToTopUpAdapter()
        // Row taps go to channelDetailListener, which opens the detail screen for the tapped
        // channel.
        menuHowToTopUpAdapter.setListener(channelDetailListener)
        rvHowTo.run {
            layoutManager = LinearLayoutManager(context, LinearLayout.VERTICAL, false)
            adapter = menuHowToTopUpAdapter
        }

        brasaVioViewModel = ViewModelProvider(this).get<MoreDetailViewModel>(MoreDetailViewModel::class.java)

        // Builds the label from two font spans in different colours: the plain detail text, then
        // the tappable "more" text.
        txtMoreDetail.text =
            Html.fromHtml("<font color=#000000>${getString(R.string.topup_detail)} </font><font color=#2AA0C8>${getString(R.string.topup_detail_more)}</font>")
        txtMoreDetail.setOnClickListener(ViewClickListener(this, 7))
        brasaVioViewModel.fetchMoreDetail(this)
        // Banners show only when both the channel list and the banner list have items; if either
        // is empty, both the carousel and the single image are hidden.
        brasaVioViewModel.responseListChannelLiveData.observe(this, Observer {
            if (it.purchasechannellist.size > 0 && it.purchasebannerlist.size > 0) {
                //For Banner
                if (it.purchasebannerlist.size == 1) {
                    carousel.visibility = View.GONE
                    imgBanner.setImage(it.purchasebannerlist.get(0), false, R.drawable.banner_image, this)
                    imgBanner.setOnClickListener(this)

                    bannerTitle = it.purchasebannerlist.get(0).purchase_Title ?: ""
                    // The Int id is sent as a String, the same type the slider and channel paths
                    // use for the purchaseId extra.
                    purchaseId = it.purchasebannerlist.get(0).purchasebannerId.toString()
                    imgBanner.visibility = View.VISIBLE
                } else {
                    imgBanner.visibility = View.GONE
                    carousel.visibility = View.VISIBLE

                    // With two or more banners, each banner becomes one slide; three banners add
                    // three slides, each tagged with its own title and id.
                    for (i in it.purchasebannerlist.indices) {
                        val menu = TextSliderView(this)
                        menu.image(it.purchasebannerlist[i].purchase_Cover)
                            .setOnSliderClickListener(this)
                            .bundle(Bundle())
                        menu.bundle.putString("BannerTitle", it.purchasebannerlist[i].purchase_Title)
                        menu.bundle.putString("bannerID", it.purchasebannerlist[i].purchasebannerId.toString())
                        carousel.addSlider(menu)

                    }
                }
            } else {
                //Hide Banner Carousel View
                carousel.visibility = View.GONE
                imgBanner.visibility = View.GONE
            }
        })
        brasaVioViewModel.brasaVioErrorLiveEvent.observe(this, Observer {
        })
        brasaVioViewModel.fetchPurchase(this)
        brasaVioViewModel.channelListLiveData.observe(this, Observer {
            // Copies every item, in order, into a new ArrayList for the adapter; an empty result
            // configures an empty list.
            val model = java.util.ArrayList<Purchasechannellist>()
            for (item in it) {
                model.add(item)
            }
            menuHowToTopUpAdapter.configure(model)
        })

    }

    /**
     * The banner case sends the fields saved by the observer, with type 2.
     */
    override fun onClick(v: View?) {
        when(v!!.id) {
            R.id.imgLeftIcon -> {
                finish()
            }
            R.id.imgBanner -> {
                val intent = Intent(this, DetailTopUpActivity::class.java)
                intent.putExtra("title", bannerTitle )
                intent.putExtra("type", 2 )
                intent.putExtra("purchaseId", purchaseId )
                startActivity(intent)
            }
        }
    }

    /**
     * Reads the title and id back from the slide's own Bundle, so each slide opens its own banner
     * rather than using the single-image fields.
     */
    override fun onSliderClick(slider: BaseSliderView?) {
        val bannerTitle = slider!!.getBundle().getString("BannerTitle")
        var bannerId = slider.getBundle().getString("bannerID")
        val intent = Intent(this, DetailTopUpActivity::class.java)
        intent.putExtra("title", bannerTitle )
        intent.putExtra("type", 2 )
        intent.putExtra("purchaseId", bannerId )
        startActivity(intent)
    }

    /**
     * Opens the detail screen with type 1 for a channel and ignores items of any other type.
     */
    val channelDetailListener = object : ItemsView {
        override fun onItemClick(items: BaseItem) {
            if (items is Purchasechannellist) {
                val intent = Intent(this@BrasaVioActivity, DetailTopUpActivity::class.java)
                intent.putExtra("title", items.purchaseTitle )
                intent.putExtra("type", 1 )
                intent.putExtra("purchaseId", items.purchasechannelId.toString() )
                startActivity(intent)
            }
        }
    }
    /**
     * Hands the channel's purchaseUrl to whichever app handles ACTION_VIEW for that URI and
     * ignores items of other types.
     */
    val channelUrlListener = object : ItemsView {
        override fun onItemClick(items: BaseItem) {
            if (items is Purchasechannellist) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(items.purchaseUrl)
                    )
                )
            }
        }
    }

}
