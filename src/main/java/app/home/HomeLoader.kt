/*
 * Loads the home page data and fills the home fragment with it. loadHome checks connectivity, then
 * requests the homepage for the holder's language on the io scheduler and delivers it on the main
 * thread, through CallbackDispatcher, to the inner HomeDataCallback. The callback reaches the
 * fragment only through presenter.view, so presenter and its view must be set before a response
 * arrives. On success it fills, in this order, the map image, the ad banner or slider, the news,
 * deal, video and landmark lists, an optional popup, and the first-run tutorial.
 */
package app.home

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import address.PopUpImageDialog
import app.model.HomepageModel
import app.network.RetrofitService
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.around.model.viewmodel.BrabeVelViewModel
import com.dordatro.mrt_app.ui.home.HomePresenter
import com.dordatro.mrt_app.utils.UtilsNetwork
import com.glide.slider.library.SliderLayout
import com.glide.slider.library.Indicators.PagerIndicator
import com.glide.slider.library.SliderTypes.BaseSliderView
import com.glide.slider.library.SliderTypes.DefaultSliderView
import androidx.core.content.ContextCompat as ResourceCompat
import dialogs.RetryDialog
import dialogs.RetryListener
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions as RxFunctions
import util.ApiUrls
import app.support.ListConverter
import util.PrefsProvider
import io.reactivex.android.schedulers.AndroidSchedulers as MainThreadScheduler
import pl.droidsonroids.gif.GifImageView
import io.reactivex.schedulers.Schedulers as RxSchedulers

class HomeLoader(
    val context: Context,
    apiService: RetrofitService
) {
    /**
     * Holds the most recently shown retry dialog so that a retry can dismiss it before loading
     * again; each showRetryDialog call replaces it.
     */
    var dialog: RetryDialog? = null
    /**
     * Read with !! by HomeDataCallback and MenuUpdater, so it must be non-null whenever they run.
     */
    var presenter: HomePresenter? = null

    /**
     * Supplies the api service, language and subscription container for the request;
     * FcmTokenListener and the tutorial step also reach it through fragment.dataLoader.
     */
    var dataSource: ConfigHolder = ConfigHolder(context, apiService)

    fun loadHome() {
        // When offline no request is made and a retry dialog is shown, as it is when the request
        // fails; retry re-runs this same check.
        if (UtilsNetwork(context).isConnected()) {
            val source = dataSource
            val callback = HomeDataCallback()
            // HomeDataCallback is handed to CallbackDispatcher with kind 0 after a cast to
            // Function3 over Any; the completion and subscription hooks are no-ops.
            val disposable = source.apiService.getHomepage(source.language)
                .subscribeOn(RxSchedulers.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(
                    CallbackDispatcher(
                        callback as Function3<Any, String, Boolean, Unit>,
                        0
                    ),
                    Consumer<Throwable> { showRetryDialog() },
                    RxFunctions.EMPTY_ACTION,
                    RxFunctions.emptyConsumer()
                )
            source.client.value.add(disposable)
        } else {
            showRetryDialog()
        }
    }

    /**
     * Each call builds a new dialog and overwrites dialog. Retry dismisses that latest dialog and
     * calls loadHome, which shows yet another dialog if the device is still offline.
     */
    private fun showRetryDialog() {
        RetryDialog(
            context,
            object : RetryListener {
                override fun onRetry() {
                    dialog?.dismiss()
                    loadHome()
                }
            }
        ).also {
            it.show()
            dialog = it
        }
    }

    /**
     * Called with the parsed homepage, an error message and a success flag. When the flag is false
     * nothing is updated and the message goes unused, but presenter is still dereferenced first,
     * so it must be set even for failures.
     */
    private inner class HomeDataCallback : Function3<HomepageModel, String, Boolean, Unit> {

        override fun invoke(homepage: HomepageModel, errorMessage: String, isSuccess: Boolean) {
            val homePresenter = presenter!!
            if (isSuccess) {
                // colorBanner is loaded as the image of the map GIF view, which is made visible in
                // place of the default banner; the logo mipmap is shown while loading and on
                // error.
                val color = homepage.colorBanner
                var fragment = homePresenter.view!!
                (fragment.findCachedView(R.id.imgMapStation) as GifImageView)
                    .visibility = View.VISIBLE

                (fragment.findCachedView(R.id.imgDefaultBanner) as ImageView)
                    .visibility = View.GONE

                val context = fragment.requireContext()
                val mapOptions = RequestOptions()
                val mapView = fragment.findCachedView(R.id.imgMapStation) as GifImageView
                Glide.with(context)
                    .load(color)
                    .apply(
                        mapOptions
                            .placeholder(R.mipmap.img_logo)
                            .error(R.mipmap.img_logo)
                    )
                    .into(mapView)

                val listAds = homepage.ads
                // The ad count picks the banner form. Zero shows the default image, exactly one
                // shows a static clickable banner, and two or more fill the auto-playing slider.
                // The progress view is hidden in every case.
                if (listAds.size != 0) {
                    fragment = homePresenter.view!!
                    fragment.progress.hide()

                    (fragment.findCachedView(R.id.imdDefault) as ImageView).visibility =
                        View.GONE
                    if (listAds.size == 1) {
                        (fragment.findCachedView(R.id.imgSlideView) as SliderLayout)
                            .visibility = View.GONE
                        (fragment.findCachedView(R.id.imgBanner) as ImageView)
                            .visibility = View.VISIBLE

                        // The single ad's id, title and cover are stored on the fragment, which is
                        // also set below as the banner's click listener.
                        fragment.bannerId = listAds[0].adsId.toString()
                        fragment.bannerTitle = listAds[0].ads_Title
                        fragment.bannerImage = listAds[0].ads_Cover

                        val context2 = fragment.requireContext()
                        val cover = listAds[0].ads_Cover
                        val bannerOptions = RequestOptions()
                        val bannerView = fragment.findCachedView(R.id.imgBanner) as ImageView
                        Glide.with(context2)
                            .load(cover)
                            .apply(
                                bannerOptions
                                    .placeholder(R.mipmap.img_logo)
                                    .error(R.mipmap.img_logo)
                            )
                            .into(bannerView)

                        (fragment.findCachedView(R.id.imgBanner) as ImageView)
                            .setOnClickListener(fragment)
                    } else {
                        (fragment.findCachedView(R.id.imgBanner) as ImageView)
                            .visibility = View.GONE
                        (fragment.findCachedView(R.id.imgSlideView) as SliderLayout)
                            .visibility = View.VISIBLE

                        // Shared by every slide: caches the source data on disk, centre-crops, and
                        // shows the default banner image if loading fails.
                        val build = RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .error(R.mipmap.img_default_banner)
                            .centerCrop()
                        (fragment.findCachedView(R.id.imgSlideView) as SliderLayout)
                            .getPagerIndicator()
                            .setDefaultIndicatorColor(
                                ResourceCompat.getColor(
                                    fragment.requireContext(),
                                    R.color.colorPrimary
                                ),
                                ResourceCompat.getColor(
                                    fragment.requireContext(),
                                    R.color.color_white
                                )
                            )
                        (fragment.findCachedView(R.id.imgSlideView) as SliderLayout)
                            .getPagerIndicator()
                            .setDefaultIndicatorSize(10.0f, 10.0f, PagerIndicator.Unit.DP)
                        (fragment.findCachedView(R.id.imgSlideView) as SliderLayout)
                            .setPresetTransformer(
                                SliderLayout.Transformer.DepthPage
                            )
                        (fragment.findCachedView(R.id.imgSlideView) as SliderLayout)
                            .setPresetIndicator(
                                SliderLayout.PresetIndicators.Center_Bottom
                            )
                        (fragment.findCachedView(R.id.imgSlideView) as SliderLayout)
                            .setDuration(4000L)

                        // Adds one slide per ad, in list order. For example, three ads add three
                        // slides, and the adapter is notified after each one. Slides are appended
                        // to imageContents, so another successful load adds its slides after the
                        // existing ones.
                        for (i in listAds.indices) {
                            val sliderView: BaseSliderView = DefaultSliderView(fragment.activity)
                            sliderView.image(listAds[i].ads_Cover)
                            sliderView.setRequestOption(build)
                            sliderView.setProgressBarVisible(true)
                            sliderView.setOnSliderClickListener(fragment)

                            // The bundle must be attached before the puts below, because they
                            // write into sliderView.bundle.
                            sliderView.bundle(Bundle())
                            sliderView.bundle.putString("bannerID", listAds[i].adsId.toString())
                            sliderView.bundle.putString("BannerTitle", listAds[i].ads_Title)
                            // The fragment, set as the slider click listener, receives these keys:
                            // bannerID, BannerTitle and bannerImage.
                            sliderView.bundle.putString("bannerImage", listAds[i].ads_Cover)

                            // Register the slide with the slider's adapter and refresh it
                            val sliderAdapter =
                                (fragment.findCachedView(R.id.imgSlideView) as SliderLayout).sliderAdapter
                            // The adapter listens for each slide's image load, and the slide joins
                            // the adapter's contents before the refresh.
                            sliderView.setOnImageLoadListener(sliderAdapter)
                            sliderAdapter.imageContents.add(sliderView)
                            sliderAdapter.notifyDataSetChanged()
                        }
                    }
                } else {
                    fragment = homePresenter.view!!
                    fragment.progress.hide()

                    (fragment.findCachedView(R.id.imdDefault) as ImageView).visibility =
                        View.VISIBLE
                    (fragment.findCachedView(R.id.imgBanner) as ImageView).visibility =
                        View.GONE
                    (fragment.findCachedView(R.id.imgSlideView) as SliderLayout).visibility =
                        View.GONE
                }

                // Each list section below passes items to its adapter only when the list is
                // non-empty. The empty branches just re-read the view, so an empty list leaves
                // that adapter unchanged.
                val listArticle = homepage.newslist
                if (listArticle.size != 0) {
                    fragment = homePresenter.view!!
                    fragment.newsAdapter.addItems(ListConverter.convert(listArticle))
                    fragment.newsAdapter.notifyDataSetChanged()
                } else {
                    fragment = homePresenter.view!!
                }

                val listDeal = homepage.promotionlist
                if (listDeal.size != 0) {
                    fragment = homePresenter.view!!
                    fragment.dealOfDayAdapter.addItems(ListConverter.convert(listDeal))
                    fragment.dealOfDayAdapter.notifyDataSetChanged()
                } else {
                    fragment = homePresenter.view!!
                }

                val listShort = homepage.vdolist
                if (listShort.size != 0) {
                    fragment = homePresenter.view!!
                    fragment.mrtChannelAdapter.addItems(ListConverter.convert(listShort))
                    fragment.mrtChannelAdapter.notifyDataSetChanged()
                } else {
                    fragment = homePresenter.view!!
                }

                val landmarks = homepage.landmarklist
                if (landmarks.size != 0) {
                    val mutableList = ArrayList<BrabeVelViewModel>()

                    // homePresenter.count is used here to hold the line colour resource. BLL
                    // landmarks get the blue line colour and any other line gets the dark purple
                    // colour, so after the loop count keeps the last landmark's colour.
                    for (landmark in landmarks) {
                        homePresenter.count = if (landmark.line == "BLL") {
                            R.color.color_line_blue
                        } else {
                            R.color.colorPurpleDark
                        }
                        // Formats the around_station resource with the station name as the first
                        // argument and the exit as the second.
                        val name = String.format(
                            homePresenter.context.getString(R.string.around_station),
                            *arrayOf(landmark.stationName, landmark.exit)
                        )
                        mutableList.add(
                            BrabeVelViewModel(
                                land_id = landmark.landId,
                                station = name,
                                stationCode = landmark.stationCode,
                                stationName = landmark.stationName,
                                landmark_Cover = landmark.landmarkCover,
                                landmark_Name = landmark.landmarkName,
                                exit = landmark.exit,
                                color = homePresenter.count,
                                land_type = landmark.landmarkType,
                                latitude = landmark.landmarkLatitude,
                                longitude = landmark.landmarkLongitude
                            )
                        )
                    }

                    fragment = homePresenter.view!!
                    // The list is also kept on the fragment, because ShortcutClickListener copies
                    // it into the intent it sends to AroundActivity.
                    fragment.brabeVelList = mutableList
                    fragment.mrtGoAroundAdapter.addItems(ListConverter.convert(mutableList))
                    fragment.mrtGoAroundAdapter.notifyDataSetChanged()
                } else {
                    fragment = homePresenter.view!!
                }

                val objPopup = homepage.popup
                fragment = homePresenter.view!!
                // An adsId of 0 means there is no popup.
                if (objPopup.adsId != 0) {
                    // The popup is shown only once per app session
                    if (!ApiUrls.isPopupShown) {
                        val popupImageDialog = PopUpImageDialog()
                        // The dialog is stored on fragment.dataSource before show, and its
                        // dialogTag is read back from there to serve as the fragment-manager tag.
                        fragment.dataSource = popupImageDialog

                        popupImageDialog.index = objPopup.adsId
                        popupImageDialog.url = objPopup.ads_Cover
                        popupImageDialog.titleText = objPopup.ads_Title
                        val popup = fragment.dataSource!!
                        val fragmentManager = fragment.childFragmentManager
                        val shownDialog = fragment.dataSource
                        popup.show(
                            fragmentManager,
                            shownDialog?.dialogTag
                        )
                        // The shared flag is set right after show is called, so later loads skip
                        // the popup even though the fragment still holds the dialog.
                        ApiUrls.isPopupShown = true
                    }
                }

                // tutorialHome defaults to true, so the tutorial runs until a false value is
                // stored under that key. A language of 1 selects the _th image and any other value
                // the _en image.
                if (
                    lazy(
                        PrefsProvider(fragment.requireContext())
                    ).value.getBoolean("tutorialHome", true)
                ) {
                    val dataLoader = fragment.dataLoader!!
                    val configHolder = dataLoader.dataSource
                    val tutorialCallback = TutorialDialogHandler(dataLoader)
                    tutorialCallback.invoke(
                        if (configHolder.language == 1) {
                            R.mipmap.img_tutorial_home_th
                        } else {
                            R.mipmap.img_tutorial_home_en
                        }
                    )
                }
            }
        }
    }
}
