/*
 * Builds the home screen. initViews creates a Retrofit service and hands it to a HomeLoader, whose
 * HomePresenter reports back to this fragment as the ItemsView. It also fills five horizontal
 * lists whose adapters all send taps to onItemClick, adds a fixed local menu list and subscribes
 * to the Firebase "menus" node. onItemClick branches on the tapped item's type, and for MenuModel
 * on its id, to open web pages, activities or fragments through navigator and navigation. The
 * camera permission flow for menu id 9 spans onItemClick and onRequestPermissionsResult, which
 * share permissionRequestCode and cameraDeniedCount. Views are looked up through a cache that
 * onDestroyView clears after detaching the Firebase listener.
 */
package app.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.NavigationClickListener
import app.base.ViewClickListener
import app.channel.ChannelAdapter
import app.model.ThaiWinModel
import app.network.RetrofitService
import app.network.TypedRequestInterceptor
import util.ApiUrls
import app.support.UrlEncoder
import app.webview.PromoWebFragment
import app.webview.ThaiChanaWebFragment as SimpleWebFragment
import app.webview.WebPageFragment
import address.PopUpImageDialog
import address.TutorialDialog
import ui.around.AroundAdapter
import menu.MenuCardAdapter
import holder.ActivityListener
import inbox.InboxFragment
import app.news.NewsAdapter
import promotion.PromotionCardAdapter as DealOfDayAdapter
import logging.Logger
import device.DeviceNameProvider
import listener.ItemsView
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.customs.MyProgress
import com.dordatro.mrt_app.customs.SharedPrefs
import com.dordatro.mrt_app.ui.around.model.viewmodel.BrabeVelViewModel
import com.dordatro.mrt_app.ui.home.HomePresenter
import com.dordatro.mrt_app.ui.home.model.MenuModel
import com.dordatro.mrt_app.ui.home.model.NewsModel
import com.dordatro.mrt_app.ui.home.model.PromotionModel
import com.dordatro.mrt_app.ui.home.model.VideoModel
import com.dordatro.mrt_app.ui.journey.JourneyPlannerActivity
import com.dordatro.mrt_app.ui.ixdadex.IxdaDexActivity
import com.dordatro.mrt_app.ui.brivolio.BrivoLioFragment
import com.dordatro.mrt_app.ui.brasavio.BrasaVioActivity
import com.dordatro.mrt_app.ui.youtube.WebviewYouTubeActivity
import com.dordatro.mrt_app.utils.SharedPrefUtils
import com.glide.slider.library.SliderTypes.BaseSliderView
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import com.fenrilia.deeppocketsdk.view.DeepPocketSDKActivity
import com.tapadoo.alerter.Alerter
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Serves as the ItemsView that the presenter reports to, as the listener for banner slide taps and
 * as the View.OnClickListener for the buttons that still call back into onClick.
 */
class HomeFragment : BaseFragment(), ItemsView, BaseSliderView.OnSliderClickListener,
    View.OnClickListener {

    /**
     * The three banner fields start empty and are passed to navigator.showAd exactly as they stand
     * when the imgBanner view calls onClick.
     */
    var bannerId = ""
    var bannerTitle = ""
    var bannerImage = ""
    /**
     * The adapters are assigned in initViews; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var menuOnHomeAdapter: MenuCardAdapter
    lateinit var newsAdapter: NewsAdapter
    lateinit var dealOfDayAdapter: DealOfDayAdapter
    lateinit var mrtChannelAdapter: ChannelAdapter
    lateinit var mrtGoAroundAdapter: AroundAdapter

    /**
     * Created in initViews and shown just before loadHome is called.
     */
    lateinit var progress: MyProgress

    /**
     * Set once in initViews; the later !! uses assume initViews has already run.
     */
    var dataLoader: HomeLoader? = null
    /**
     * Set only when the host activity implements ActivityListener; otherwise it stays null.
     */
    var listener: ActivityListener? = null

    var dataSource: PopUpImageDialog? = null
    /**
     * Set in initViews to a HomeNavigator built on the activity. onItemClick, onClick and
     * onSliderClick dereference it with !!, so a tap that arrives before initViews throws
     * NullPointerException.
     */
    var navigator: HomeNavigator? = null
    var apiService: TutorialDialog? = null

    var brabeVelList: List<BrabeVelViewModel>? = null

    override fun getLayoutResId(): Int = R.layout.fragment_home

    /**
     * Captures the host as the listener before any view work happens.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ActivityListener) listener = context
    }

    /**
     * The order matters here. Views are looked up through findCachedView, so the fragment's view
     * must already exist. The loader gets its presenter, and the presenter gets this fragment as
     * its view, before loadHome runs, so that loaded data can reach the adapters, which are also
     * created before the load starts.
     */
    override fun initViews() {
        // HTTP client with one-minute timeouts for the home API
        val client = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)
            .addInterceptor(TypedRequestInterceptor.SECOND)
            .build()
        // The Gson converter turns JSON bodies into model classes, and the RxJava2 adapter lets
        // RetrofitService methods return Rx types.
        val retrofit = Retrofit.Builder()
            .baseUrl(ApiUrls.apiUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        // This is the only service instance; it reaches the network only through HomeLoader.
        val service = retrofit.create(RetrofitService::class.java)

        // The default banner image is made visible at start-up, before any loaded banner is
        // available.
        val banner = findCachedView(R.id.imgDefaultBanner) as ImageView
        banner.visibility = View.VISIBLE

        // The loader and the presenter both take the fragment's context, and the navigator takes
        // the activity. Both requireContext and requireActivity throw if the fragment is not
        // attached.
        val homeLoader = HomeLoader(requireContext(), service)
        val presenter = HomePresenter(requireContext())
        val urlMapper = HomeNavigator(requireActivity())
        dataLoader = homeLoader
        navigator = urlMapper
        // These two assignments close the loop: the loader, then the presenter, then this
        // fragment's ItemsView callbacks.
        homeLoader.presenter = presenter
        presenter.view = this

        progress = MyProgress(requireContext())

        (findCachedView(R.id.flNoti) as FrameLayout).setOnClickListener(this)
        (findCachedView(R.id.imgMoreMrtChannel) as ImageView).setOnClickListener(this)
        (findCachedView(R.id.imgMoreGoAround) as ImageView).setOnClickListener(this)
        (findCachedView(R.id.imgMoreMrtPromotion) as ImageView).setOnClickListener(this)

        (findCachedView(R.id.clIxdaDex) as ConstraintLayout).setOnClickListener(this)
        (findCachedView(R.id.clPark) as ConstraintLayout).setOnClickListener(this)
        (findCachedView(R.id.clMShop) as ConstraintLayout).setOnClickListener(this)

        // Every adapter gets this fragment as onItemClickListener, so taps in all five lists end
        // up in onItemClick, which tells them apart by item type.
        menuOnHomeAdapter = MenuCardAdapter().apply {
            onItemClickListener = this@HomeFragment
        }
        (findCachedView(R.id.rlMenu) as RecyclerView).apply {
            // A horizontal, non-reversed layout, the same as the other four lists use.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = menuOnHomeAdapter
        }

        newsAdapter = NewsAdapter().apply {
            onItemClickListener = this@HomeFragment
        }
        (findCachedView(R.id.rvNews) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = newsAdapter
        }

        dealOfDayAdapter = DealOfDayAdapter().apply {
            onItemClickListener = this@HomeFragment
        }
        (findCachedView(R.id.rvDeal) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = dealOfDayAdapter
        }

        mrtChannelAdapter = ChannelAdapter().apply {
            onItemClickListener = this@HomeFragment
        }
        (findCachedView(R.id.rvMrtChannel) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mrtChannelAdapter
        }

        mrtGoAroundAdapter = AroundAdapter().apply {
            onItemClickListener = this@HomeFragment
        }
        (findCachedView(R.id.rvMrtGoAround) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mrtGoAroundAdapter
        }

        // The instance id is fetched asynchronously; FcmTokenListener receives this fragment and
        // the value 0 and runs only when the task completes.
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(FcmTokenListener(this, 0))

        // The progress dialog appears before the remote load starts.
        progress.show()
        dataLoader!!.loadHome()

        // Local menu entries
        val menuLoader = dataLoader!!
        // The repository's context supplies the localized menu titles.
        val repository = menuLoader.dataSource
        // MenuUpdater wraps the loader; calling invoke with the list at the end of this block
        // hands the entries over in one step.
        val menuCallback = MenuUpdater(menuLoader)
        val menus = ArrayList<MenuModel>()
        // Each MenuModel holds an id, an icon and a title. The id, not the list position, picks
        // the branch in onItemClick; for example, id 9 is third in this list and opens the camera
        // flow.
        menus.add(MenuModel(1, R.mipmap.img_button_route, repository.context.getString(R.string.route_map)))
        menus.add(MenuModel(2, R.mipmap.img_button_info_station, repository.context.getString(R.string.information_station)))
        menus.add(MenuModel(9, R.drawable.img_menu_emv_card, repository.context.getString(R.string.mrt_emv_card)))
        menus.add(MenuModel(8, R.drawable.img_menu_emv_contactless, repository.context.getString(R.string.mrt_emv_contactless)))
        menus.add(MenuModel(3, R.mipmap.img_button_brivolio, repository.context.getString(R.string.mrt_club)))
        menus.add(MenuModel(6, R.drawable.img_button_brasavio, repository.context.getString(R.string.mrt_top_up)))
        menus.add(MenuModel(4, R.mipmap.img_button_ticket, repository.context.getString(R.string.ticket)))
        menus.add(MenuModel(5, R.mipmap.img_button_first_last_train, repository.context.getString(R.string.first_and_last_train_menu)))
        menus.add(MenuModel(5, R.mipmap.img_button_first_last_train, repository.context.getString(R.string.first_and_last_train_menu)))
        menuCallback.invoke(menus)

        // Menu entries from the Firebase database
        val firebaseLoader = dataLoader!!
        // MenuInfoBinder passes Firebase menu data to the same loader that the local list used.
        val firebaseCallback = MenuInfoBinder(firebaseLoader)
        // The root reference of the default Firebase database instance.
        val reference = FirebaseDatabase.getInstance().reference
        // addValueEventListener calls back on every change of the "menus" node, not just once. The
        // click listeners set right after this replace the ones set earlier to this fragment for
        // clPark, clIxdaDex, clMShop and the three "more" buttons. Because of that, onClick only
        // sees the ids whose listeners are not replaced.
        val menusRef = reference.child("menus")
        // InfoListListener forwards each snapshot of the "menus" node to firebaseCallback.
        val infoListener = InfoListListener(firebaseCallback)
        menusRef.addValueEventListener(infoListener)
        // The reference and the listener are kept so that onDestroyView can unregister exactly
        // this listener.
        menusReference = menusRef
        menusListener = infoListener

        (findCachedView(R.id.clPark) as ConstraintLayout).setOnClickListener(ServiceClickListener(this, 0))
        (findCachedView(R.id.clIxdaDex) as ConstraintLayout).setOnClickListener(ShortcutClickListener(this, 0))
        (findCachedView(R.id.clMShop) as ConstraintLayout).setOnClickListener(NavigationClickListener(this, 4))
        (findCachedView(R.id.imgMoreMrtPromotion) as ImageView).setOnClickListener(ViewClickListener(this, 3))
        (findCachedView(R.id.imgMoreMrtChannel) as ImageView).setOnClickListener(ServiceClickListener(this, 1))
        (findCachedView(R.id.imgMoreGoAround) as ImageView).setOnClickListener(
            ShortcutClickListener(
                this,
                1
            )
        )

        // The second default image is made visible when initViews finishes.
        val img = findCachedView(R.id.imdDefault) as ImageView
        img.visibility = View.VISIBLE
    }

    /**
     * Branches on the runtime type of the tapped item. A type that matches no branch, or a
     * MenuModel id that matches no case, does nothing.
     */
    override fun onItemClick(item: BaseItem) {
        when (item) {
            is NewsModel -> {
                // navigator!! is read even when navigation is null, so a null navigator throws
                // before the null check on navigation.
                val adDisplayer = navigator!!
                val nav = navigation
                // The URL is newsUrl, then the language, then "/" and the news id; for example,
                // language en and id 12 give newsUrl + "en/12".
                val url = ApiUrls.newsUrl + adDisplayer.language + "/" + item.newsId
                // When navigation is null, the tap is silently ignored.
                if (nav != null) {
                    val fragment = WebPageFragment()
                    val bundle = Bundle()
                    bundle.putString("key_url", url)
                    bundle.putString("key_title", item.news_Title)
                    bundle.putBoolean("key_share", true)
                    bundle.putString("key_subject_share", item.news_Title)
                    bundle.putString("key_image", item.news_Cover)
                    fragment.arguments = bundle
                    nav.addFragment(fragment)
                }
            }
            is VideoModel -> {
                val adDisplayer = navigator!!
                // The video is opened through a new WebviewYouTubeActivity instance, with an empty
                // title and a watch URL that ends in item.vdo_Url.
                WebviewYouTubeActivity().openVideo(
                    adDisplayer.activity,
                    "",
                    "https://www.youtube.com/watch?v=" + item.vdo_Url
                )
            }

            is PromotionModel -> {
                val adDisplayer = navigator!!
                val nav = navigation
                // Built the same way as the news URL, but from promotionUrl and promotionId; it is
                // also written to the log at error level.
                val url = ApiUrls.promotionUrl + adDisplayer.language + "/" + item.promotionId
                Log.e("getDetailDealOfTheDay", url)
                if (nav != null) {
                    val fragment = WebPageFragment()
                    val bundle = Bundle()
                    bundle.putString("key_url", url)
                    bundle.putString("key_title", item.promotion_Title)
                    bundle.putBoolean("key_share", true)
                    bundle.putString("key_subject_share", item.promotion_Title)
                    bundle.putString("key_image", item.promotion_Cover)
                    fragment.arguments = bundle
                    nav.addFragment(fragment)
                }
            }

            is MenuModel -> {
                // Each id maps to one destination; ids 7 and 8 build their web URLs at tap time.
                when (item.id) {
                    1 -> {
                        val adDisplayer = navigator!!
                        // Starts the journey planner from the navigator's activity, not from this
                        // fragment.
                        adDisplayer.activity.startActivity(Intent(adDisplayer.activity, JourneyPlannerActivity::class.java))
                    }

                    2 -> {
                        val adDisplayer = navigator!!
                        val intent = Intent(adDisplayer.activity, IxdaDexActivity::class.java)
                        // The "type" extra value "station" selects what IxdaDexActivity shows.
                        intent.putExtra("type", "station")
                        adDisplayer.activity.startActivity(intent)
                    }
                    3 -> {
                        // The bare navigator!! only throws when the navigator is null; it has no
                        // other effect.
                        navigator!!
                        navigation?.addFragment(BrivoLioFragment())
                    }
                    4 -> {
                        val adDisplayer = navigator!!
                        val nav = navigation
                        // The language is appended directly after TICKET_URL with no "/" between
                        // them, unlike the news and promotion URLs.
                        val url = ApiUrls.TICKET_URL + adDisplayer.language
                        if (nav != null) {
                            val title = adDisplayer.activity.getString(R.string.ticket)
                            val fragment = WebPageFragment()
                            val bundle = Bundle()
                            bundle.putString("key_url", url)
                            bundle.putString("key_title", title)
                            // Ticket and train pages turn sharing off and pass empty share subject
                            // and image.
                            bundle.putBoolean("key_share", false)
                            bundle.putString("key_subject_share", "")
                            bundle.putString("key_image", "")
                            fragment.arguments = bundle
                            nav.addFragment(fragment)
                        }
                    }
                    5 -> {
                        val adDisplayer = navigator!!
                        val nav = navigation
                        // Built the same way as the ticket URL, from firstTrainUrl.
                        val url = ApiUrls.firstTrainUrl + adDisplayer.language
                        if (nav != null) {
                            val title = adDisplayer.activity.getString(R.string.web_first_and_last_train)
                            val fragment = WebPageFragment()
                            val bundle = Bundle()
                            bundle.putString("key_url", url)
                            bundle.putString("key_title", title)
                            bundle.putBoolean("key_share", false)
                            bundle.putString("key_subject_share", "")
                            bundle.putString("key_image", "")
                            fragment.arguments = bundle
                            nav.addFragment(fragment)
                        }
                    }
                    // Started from this fragment's context without going through navigator or
                    // navigation.
                    6 -> startActivity(Intent(requireContext(), BrasaVioActivity::class.java))
                    7 -> {
                        // The language preference value 1 selects "th"; any other value selects
                        // "en".
                        val lang = if (SharedPrefs(requireContext()).applicationPrefs.language == 1) "th" else "en"
                        val emvUrl = ApiUrls.EMV_CARD_URL
                        val gson = Gson()
                        // ANDROID_ID is the device's per-app Android id that Settings.Secure
                        // provides.
                        val androidId = Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID)
                        // Either !! throws when encrypt or getDeviceName returns null, and the tap
                        // ends there.
                        val key = with(UrlEncoder) { "SERVICE_KEY_PLACEHOLDER".encrypt() }!!
                        val deviceName = DeviceNameProvider().getDeviceName()!!
                        // The payload serializes the Android id, the encrypted key, the number 2
                        // and the device name to JSON.
                        val json = gson.toJson(ThaiWinModel(androidId, key, 2, deviceName))
                        // The URL is EMV_CARD_URL, then "/" and the language, then "?id=" and the
                        // encrypted JSON; for example, with lang th it is EMV_CARD_URL + "/th?id="
                        // + the ciphertext.
                        val url = emvUrl + "/" + lang + "?id=" + with(UrlEncoder) { json.encrypt() }
                        // return leaves onItemClick completely when there is no navigation, after
                        // the payload has already been built.
                        val nav = navigation ?: return
                        val fragment = SimpleWebFragment()
                        val bundle = Bundle()
                        bundle.putString("key_url", url)
                        bundle.putString("key_title", "")
                        bundle.putBoolean("key_share", false)
                        bundle.putString("key_subject_share", "")
                        fragment.arguments = bundle
                        nav.addFragment(fragment)
                    }
                    8 -> {
                        val lang = if (SharedPrefs(requireContext()).applicationPrefs.language == 1) "th" else "en"
                        val gson = Gson()
                        val androidId = Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID)
                        val key = with(UrlEncoder) { "SERVICE_KEY_PLACEHOLDER".encrypt() }!!
                        val deviceName = DeviceNameProvider().getDeviceName()!!
                        val json = gson.toJson(ThaiWinModel(androidId, key, 2, deviceName))
                        with(UrlEncoder) { json.encrypt() }
                        val nav = navigation ?: return
                        // This page's URL carries only the lang query parameter.
                        val url = "https://www.railway.example/emv-contactless?lang=" + lang
                        val fragment = SimpleWebFragment()
                        val bundle = Bundle()
                        bundle.putString("key_url", url)
                        bundle.putString("key_title", "")
                        bundle.putBoolean("key_share", false)
                        bundle.putString("key_subject_share", "")
                        fragment.arguments = bundle
                        nav.addFragment(fragment)
                    }
                    // Id 9 needs the camera. If the permission is already granted, the SDK screen
                    // opens at once; otherwise a request is made with permissionRequestCode and
                    // the result is handled in onRequestPermissionsResult.
                    9 -> {
                        Logger.log("ContextCompatPermission> " + ContextCompat.checkSelfPermission(requireContext(),
                            Manifest.permission.CAMERA))
                        var hasCameraPermission = false
                        // Check for user camera permission
                        if (ContextCompat.checkSelfPermission(requireContext(),
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        ) {
                            Logger.log(" Permission is not PERMISSION_DENIED")
                        } else {
                            hasCameraPermission = true
                        }
                        if (hasCameraPermission) {
                            Logger.log("SharedPrefUtils(requireContext()).webViewT2P) -> " + SharedPrefUtils(requireContext()).webViewT2P)
                            val context = requireContext()
                            val url = SharedPrefUtils(requireContext()).webViewT2P
                            // An empty stored url shows a message here, inside the click
                            // handler, rather than opening the SDK screen.
                            if (url.isEmpty()) {
                                Toast.makeText(context, "Please specify url", Toast.LENGTH_SHORT).show()
                                return
                            }
                            val intent = Intent(context, DeepPocketSDKActivity::class.java)
                            // The SDK version parameter is appended with "&" when the URL already
                            // has a query and with "?" when it does not; for example, a?b=1
                            // becomes a?b=1&sdk-version=1.1.6, and a becomes a?sdk-version=1.1.6.
                            intent.putExtra("url", url + (if (url.contains("?")) "&" else "?") + "sdk-version=" + "1.1.6")
                            // FLAG_ACTIVITY_NEW_TASK starts the SDK activity in a new task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        } else {
                            requestPermissions(arrayOf(Manifest.permission.CAMERA),
                                permissionRequestCode);
                        }
                    }
                }
            }

            is BrabeVelViewModel -> {
                val adDisplayer = navigator!!
                val nav = navigation
                // The path is aroundMrtUrl, the language, the land id, the land type and a fixed
                // "/0/0"; for example, en, 7 and 2 give aroundMrtUrl + "en/7/2/0/0".
                val url = ApiUrls.aroundMrtUrl + adDisplayer.language + "/" + item.land_id + "/" + item.land_type + "/0/0"
                if (nav != null) {
                    val title = adDisplayer.activity.getString(R.string.around_mrt)
                    val stationCode = item.stationCode
                    val landId = item.land_id
                    val landName = item.landmark_Name
                    // An item with no image passes an empty one.
                    val image = item.landmark_Cover ?: ""
                    val fragment = PromoWebFragment()
                    val bundle = Bundle()
                    bundle.putString("key_url", url)
                    bundle.putString("key_title", title)
                    // landId!! throws when the item has no land id.
                    bundle.putInt("key_land_id", landId!!)
                    bundle.putString("key_land_name", landName)
                    // The key strings, including "key_station_ode", must match exactly what
                    // PromoWebFragment reads.
                    bundle.putString("key_station_ode", stationCode)
                    bundle.putString("key_image", image)
                    fragment.arguments = bundle
                    nav.addFragment(fragment)
                }
            }

        }

    }

    /**
     * Handles only the answer to the camera request made from menu id 9; other request codes are
     * ignored.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == permissionRequestCode) {
            // An empty grantResults array, which happens when the request is interrupted, is
            // treated like a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val context = requireContext()
                // On a grant, this repeats the same empty-URL check and SDK launch as onItemClick.
                val url = SharedPrefUtils(requireContext()).webViewT2P
                if (url.isEmpty()) {
                    Toast.makeText(context, "Please specify url", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent = Intent(context, DeepPocketSDKActivity::class.java)
                intent.putExtra("url", url + (if (url.contains("?")) "&" else "?") + "sdk-version=" + "1.1.6")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } else {
                // The permission is checked again, so a denial is counted only while the camera is
                // still not granted.
                if (ContextCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                    // Nothing here resets the count, so the third denial (count 3) and every later
                    // one opens the app's system settings page instead of only refusing.
                    cameraDeniedCount++
                    if (cameraDeniedCount > 2) {
                        // The "package" URI names this app, so the settings screen opens on this
                        // app's details.
                        val uri = Uri.fromParts("package", requireContext().packageName, null)
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                        startActivity(intent)
                    }

                }
            }
        }

    }

    /**
     * flNoti opens the inbox and imgBanner shows the ad from the banner fields. Any other id hides
     * the current Alerter banner and also opens the inbox.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.flNoti -> {
                Logger.log("click flNoti")
                navigator!!
                navigation?.addFragment(InboxFragment())
            }
            R.id.imgBanner -> navigator!!.showAd(bannerId, bannerTitle, bannerImage, navigation)
            else -> {
                Alerter.hide()
                navigator!!
                navigation?.addFragment(InboxFragment())
            }
        }
    }

    /**
     * Reads the slide's bundle keys "bannerID", "BannerTitle" and "bannerImage", whose casing
     * differs. A missing value, or a null slider, throws at the !!.
     */
    override fun onSliderClick(slider: BaseSliderView?) {
        val id = slider!!.bundle.getString("bannerID")
        val title = slider.bundle.getString("BannerTitle")
        val image = slider.bundle.getString("bannerImage")
        navigator!!.showAd(id!!, title!!, image!!, navigation)
    }

    /**
     * NO_TYPE is 0.
     */
    companion object {
        const val NO_TYPE = 0
    }

    // viewCache
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * 200 matches requests with their results in onRequestPermissionsResult.
     */
    private val permissionRequestCode = 200
    /**
     * Counts camera denials across requests for as long as this fragment instance lives.
     */
    private var cameraDeniedCount = 0

    /**
     * Both fields are null until initViews subscribes, and again after onDestroyView.
     */
    private var menusReference: DatabaseReference? = null
    private var menusListener: ValueEventListener? = null

    /**
     * On a cache miss, it searches the current view and stores a hit. It returns null when there
     * is no view or no match, and a miss is not stored, so the next call searches again. A call
     * that finds nothing makes the casts in initViews throw.
     */
    override fun findCachedView(id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    /**
     * The Firebase listener is removed first, so that changes to "menus" no longer arrive once the
     * views are gone. The cache is cleared last, so that later lookups do not return views from
     * the destroyed hierarchy.
     */
    override fun onDestroyView() {
        menusListener?.let { menusReference?.removeEventListener(it) }
        menusListener = null
        menusReference = null
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Empties the cache; the next findCachedView call looks each id up again from the current
     * view.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }
}
