/*
 * Adapts one object to three Android callback interfaces, routing each call by the integer kind
 * and casting target to the screen that kind expects; a mismatched target or value type throws
 * ClassCastException. onCommitContent passes keyboard-committed content into the target view's
 * receive-content pipeline. onChanged fills an address dialog's provinces for kind 2, builds a
 * purchase screen's channel grid and banners for kind 7, and otherwise only null-checks the value.
 * onNavigationItemSelected maps bottom-navigation items to pages.
 */
package app.listeners

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputContentInfo
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import address.AddAddressDialog
import app.address.ProvinceModel
import app.address.ResponseAddressModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.around.AroundActivity
import com.dordatro.mrt_app.ui.ixdadex.IxdaDexActivity
import com.dordatro.mrt_app.ui.brasavio.BrasaVioActivity
import com.dordatro.mrt_app.ui.brasavio.model.GetConsent
import com.dordatro.mrt_app.ui.brasavio.model.GetConsentByIdModel
import com.glide.slider.library.SliderLayout
import com.glide.slider.library.Indicators.PagerIndicator
import com.glide.slider.library.SliderTypes.DefaultSliderView
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.consent.PrivacyFragment
import logging.Logger
import com.dordatro.mrt_app.ui.brivolio.BrivoLioFragment
import app.model3.PurchaseModel
import app.support.ListConverter
import menu.MenuCardAdapter as MenuOnHomeAdapter
import java.util.Objects

/**
 * Shared listener that forwards callbacks to the screen selected by [kind].
 */
class ViewEventDispatcher(val target: Any, val kind: Int) :
    InputConnectionCompat.OnCommitContentListener,
    Observer<Any?>,
    BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onCommitContent(
        inputContentInfoCompat: InputContentInfoCompat,
        i: Int,
        udt: Bundle?,
    ): Boolean {
        // Smart-casts target to View for the whole method; any other target type throws here.
        target as View
        var extras = udt
        // Read permission on the content URI is requested only on API 25 and later and only when
        // the grant flag is set; otherwise the URI is passed on as given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 &&
            (i and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfoCompat.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed", e)
                // Returning false tells the input method the content was rejected.
                return false
            }
            val inputContentInfo = inputContentInfoCompat.unwrap() as InputContentInfo
            // The extras are copied, or created when absent, so the caller's bundle is never
            // modified when the platform InputContentInfo is added under the androidx key.
            extras = if (extras == null) {
                Bundle()
            } else {
                Bundle(extras)
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO",
                inputContentInfo)
        }
        val cd = ClipData(inputContentInfoCompat.description,
            ClipData.Item(inputContentInfoCompat.contentUri))
        val payload = ContentInfoCompat.Builder(cd, ContentInfoCompat.SOURCE_INPUT_METHOD)
            .apply {
                setLinkUri(inputContentInfoCompat.linkUri)
                setExtras(extras)
            }.build()

        // performReceiveContent returns whatever the view's receivers did not consume, so only
        // fully accepted content yields true.
        return ViewCompat.performReceiveContent(target, payload) == null
    }

    override fun onChanged(value: Any?) {
        val v = this.target
        // Each branch casts both target and value, so kind must match the screen and the data
        // observed.
        when (this.kind) {
            2 -> {
                v as AddAddressDialog
                value as ResponseAddressModel
                // One ProvinceModel is appended per response entry, so a repeated update adds to
                // provinces instead of replacing them.
                for (response in value.data) {
                    if (v.language == "th") {
                        v.provinces.add(ProvinceModel(
                            response.CodeRef,
                            response.TitleData,
                        ))
                    } else {
                        v.provinces.add(ProvinceModel(
                            response.CodeRef,
                            response.TitleData,
                        ))
                    }
                }
                Logger.i("provinceList > ${v.provinces}")
            }
            6 -> {
                v as BrivoLioFragment
                value as GetConsent
                // Only checks that a consent value arrived; the fragment itself is not touched.
                Objects.requireNonNull(value)
            }
            7 -> {
                v as BrasaVioActivity
                value as PurchaseModel
                val channelCount = value.purchasechannellist.size
                // A fresh grid adapter is made on each update and wired to the activity's channel
                // URL listener.
                val menuOnHomeAdapter = MenuOnHomeAdapter()
                menuOnHomeAdapter.onItemClickListener = v.channelUrlListener
                v.findViewById<RecyclerView>(R.id.rvFacilities).let { recyclerView ->
                    val context = recyclerView.context
                    recyclerView.setLayoutManager(GridLayoutManager(context,
                        when (channelCount) {
                            1 -> 1
                            2 -> 2
                            else -> 3
                        }))
                    recyclerView.setAdapter(menuOnHomeAdapter)
                }
                val purchaseBannerList = value.purchasebannerlist
                v.findViewById<ImageView>(R.id.imdDefault).visibility = View.GONE
                val bannerCount = purchaseBannerList.size
                // Exactly one banner shows as a static image; zero or several use the slider,
                // which for zero gets no slides.
                if (bannerCount == 1) {
                    v.findViewById<SliderLayout>(R.id.imgSlideView).visibility = View.GONE
                    v.findViewById<ImageView>(R.id.imgBanner).visibility = View.VISIBLE
                    val requestOptions = RequestOptions()
                    val findViewById = v.findViewById<ImageView>(R.id.imgBanner)
                    val bannerId = purchaseBannerList[0].purchase_Cover
                    // The logo stands in while loading and on failure; the title falls back to
                    // empty and the banner id is kept as a string for the activity's click
                    // handler.
                    requestOptions.error(R.mipmap.img_logo)
                    requestOptions.placeholder(R.mipmap.img_logo)
                    Glide.with(v).load(bannerId).apply(requestOptions).into(findViewById)
                    v.bannerTitle = purchaseBannerList[0].purchase_Title ?: ""
                    v.purchaseId = "${purchaseBannerList[0].purchasebannerId}"
                    v.findViewById<ImageView>(R.id.imgBanner).setOnClickListener(v)
                } else {
                    v.findViewById<ImageView>(R.id.imgBanner).visibility = View.GONE
                    v.findViewById<SliderLayout>(R.id.imgSlideView).visibility = View.VISIBLE
                    // Slides cache source data on disk, show a default banner while loading and
                    // are center-cropped.
                    val onlyIdOptions = RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .placeholder(R.mipmap.img_default_banner)
                        .centerCrop()
                    // Indicator dots use the primary and white colors at 10 by 10 dp, centered at
                    // the bottom, beside a depth-page transition.
                    v.findViewById<SliderLayout>(R.id.imgSlideView).pagerIndicator.setDefaultIndicatorColor(
                        ContextCompat.getColor(v, R.color.colorPrimary),
                        ContextCompat.getColor(v, R.color.color_white))
                    v.findViewById<SliderLayout>(R.id.imgSlideView).pagerIndicator.setDefaultIndicatorSize(
                        10f,
                        10f,
                        PagerIndicator.Unit.DP)
                    v.findViewById<SliderLayout>(R.id.imgSlideView)
                        .setPresetTransformer(SliderLayout.Transformer.DepthPage)
                    v.findViewById<SliderLayout>(R.id.imgSlideView)
                        .setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom)
                    v.findViewById<SliderLayout>(R.id.imgSlideView).setDuration(4000)
                    for (i in 0 until bannerCount) {
                        val textSliderView = DefaultSliderView(v)
                        textSliderView.image(purchaseBannerList[i].purchase_Cover)
                        textSliderView.setRequestOption(onlyIdOptions)
                        textSliderView.setProgressBarVisible(true)
                        textSliderView.setOnSliderClickListener(v)
                        // Each slide's bundle carries its banner id as a string, title and image,
                        // so they reach the activity's slider click listener.
                        textSliderView.bundle(Bundle())
                        textSliderView.bundle.putString("bannerID",
                            "${purchaseBannerList[i].purchasebannerId}")
                        textSliderView.bundle.putString("BannerTitle", purchaseBannerList[i].purchase_Title)
                        textSliderView.bundle.putString("bannerImage", purchaseBannerList[i].purchase_Cover)
                        v.findViewById<SliderLayout>(R.id.imgSlideView).addSlider(textSliderView)
                    }
                }
                // The same channel list fills the activity's top-up adapter and the new grid
                // adapter, each with a full refresh; the grid is already attached, so it redraws.
                v.menuHowToTopUpAdapter.addItems(ListConverter.convert(value.purchasechannellist))
                v.menuHowToTopUpAdapter.notifyDataSetChanged()
                menuOnHomeAdapter.addItems(ListConverter.convert(value.purchasechannellist))
                menuOnHomeAdapter.notifyDataSetChanged()
            }
            else -> {
                v as PrivacyFragment
                value as GetConsentByIdModel
                // Any kind other than 2, 6 or 7 lands here and needs a PrivacyFragment target with
                // a consent value.
                Objects.requireNonNull(value)
            }
        }
    }

    /**
     * kind 3 drives AroundActivity; every other kind is treated as IxdaDexActivity.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        val v = this.target
        return when (this.kind) {
            3 -> {
                v as AroundActivity
                // A result of -1 means the item has no page; returning false leaves it unselected.
                if (v.indexOfMenuItem(menuItem) != -1) {
                    // The static navigator may be null, in which case no page changes but the item
                    // still counts as selected.
                    AroundActivity.navigator?.showPage(v.indexOfMenuItem(menuItem))
                    true
                } else {
                    false
                }
            }
            else -> {
                v as IxdaDexActivity
                if (v.getMenuItemIndex(menuItem) != -1) {
                    IxdaDexActivity.mallFragmentNavigator?.showPage(v.getMenuItemIndex(menuItem))
                    true
                } else {
                    false
                }
            }
        }
    }

}
