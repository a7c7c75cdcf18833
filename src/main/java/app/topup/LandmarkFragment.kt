/*
 * Shows a horizontal row of landmark categories above a vertical list of the selected category's
 * landmarks, with a search field. initViews builds its own Retrofit service and a
 * LandmarkController whose presenter points back at this fragment. It then sets up the adapters
 * and finally calls loadLandmarks. The controller's callbacks write progress, both adapters,
 * selectedCategory and landmarkList back into this fragment. Tapping a category swaps the list,
 * and tapping a landmark opens a RouteInfoDialog. Typing or pressing search filters within the
 * current category, and searching with blank text reloads everything.
 */
package app.topup

import app.base.BaseFragment
import app.landmark.adapter.LandmarkListAdapter
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.landmark.LandmarkMenuAdapter
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.customs.MyProgress
import com.dordatro.mrt_app.ui.journey.model.NewCategorylistModel
import com.dordatro.mrt_app.ui.journey.model.NewLandmarkListModel
import com.dordatro.mrt_app.ui.landmark.LandmarkPresenter
import app.ui.decor.DividerItemDecoration
import address.RouteInfoDialog
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import app.network.RetrofitService
import app.network.TypedRequestInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import util.ApiUrls
import app.support.ListConverter
import listener.ItemsView

/**
 * Both adapters send their taps to onItemClick from ItemsView. The search field's keyboard action
 * comes through OnEditorActionListener.
 */
class LandmarkFragment: BaseFragment(), ItemsView, TextView.OnEditorActionListener {

    /**
     * The three lateinit fields are assigned in initViews before loadLandmarks. The controller's
     * callbacks read them, so they must exist before any response arrives.
     */
    lateinit var progress: MyProgress
    lateinit var landmarkTypeAdapter: LandmarkMenuAdapter
    lateinit var landmarkListAdapter: LandmarkListAdapter
    /**
     * Stays null until a load yields at least one category. After that it holds the selected
     * category's landmarks, which every search filters.
     */
    var landmarkList: List<NewLandmarkListModel>? = null
    var detailFragment: RouteInfoDialog? = null
    var landmarkController: LandmarkController? = null
    /**
     * The controller sets it to the first category on load. onItemClick requires it to be
     * non-null.
     */
    var selectedCategory: NewCategorylistModel? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_landmark
    }

    override fun initViews() {
        setupBackButton(R.string.journey_landmark)
        requireView().findViewById<View>(R.id.toolBar)!!.visibility = View.VISIBLE

        progress = MyProgress(requireContext())
        landmarkController = LandmarkController(
            requireContext(),
            run {
                // Connect, write and read timeouts are one minute each.
                // TypedRequestInterceptor.SECOND is added to every request of this client.
                val client = OkHttpClient.Builder().apply {
                    connectTimeout(1, TimeUnit.MINUTES)
                    writeTimeout(1, TimeUnit.MINUTES)
                    readTimeout(1, TimeUnit.MINUTES)
                    addInterceptor(TypedRequestInterceptor.SECOND)
                }.build()
                Retrofit.Builder()
                    .baseUrl(ApiUrls.apiUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(RetrofitService::class.java)
            }
        ).apply {
            // Giving the presenter this fragment as landmarkData is how the controller's callbacks
            // reach the progress, the adapters and the fields of this screen.
            presenter = LandmarkPresenter(requireContext()).apply {
                this.landmarkData = this@LandmarkFragment
            }
        }
        requireView().findViewById<EditText>(R.id.textSearch).setOnEditorActionListener(this@LandmarkFragment)
        requireView().findViewById<EditText>(R.id.textSearch).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Each non-empty edit starts a new search over the selected category only. The list is
            // cleared first because search results are appended. Edits made before the first load
            // has set landmarkList are ignored.
            override fun afterTextChanged(s: Editable?) {
                val list = landmarkList ?: return
                if (s.toString().isNotEmpty()) {
                    landmarkListAdapter.clearItems()
                    // The text is read again from the view rather than from s. Both hold the same
                    // content at this point.
                    landmarkController!!.searchLandmarks(requireView().findViewById<EditText>(R.id.textSearch).text.toString(), list)
                }
            }
        })
        landmarkTypeAdapter = LandmarkMenuAdapter().apply {
            onItemClickListener = this@LandmarkFragment
        }

        requireView().findViewById<RecyclerView>(R.id.rvButtonMenu).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = landmarkTypeAdapter
        }

        landmarkListAdapter = LandmarkListAdapter().apply {
            onItemClickListener = this@LandmarkFragment
        }
        requireView().findViewById<RecyclerView>(R.id.rvListLandmark).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = landmarkListAdapter
            addItemDecoration(DividerItemDecoration().apply {

              divider = (ContextCompat.getDrawable(requireContext(), R.drawable.shape_rect_line_divider)!!)

            })
        }
        // This must come last, because loadLandmarks uses progress, both adapters and the
        // controller, which are all assigned above.
        loadLandmarks()
    }

    fun loadLandmarks() {
        progress.show()
        // Both adapters are cleared because the controller only appends to them.
        landmarkTypeAdapter.clearItems()
        landmarkListAdapter.clearItems()
        landmarkController!!.loadLandmarks()
    }

    /**
     * Only category and landmark items are handled. Any other BaseItem is ignored.
     */
    override fun onItemClick(items: BaseItem) {
        when (items) {
            is NewCategorylistModel -> {
                landmarkList = items.landmarklist
                // The old chip is cleared before the new one is set, so tapping the selected
                // category again leaves it selected.
                selectedCategory!!.isSelect = false
                items.isSelect = true
                selectedCategory = items
                // The whole category row is redrawn so that both the old and the new chip show
                // their new state.
                landmarkTypeAdapter.notifyDataSetChanged()
                landmarkListAdapter.clearItems()
                landmarkListAdapter.addItems(ListConverter.convert(items.landmarklist))
                landmarkListAdapter.notifyDataSetChanged()
            }
            is NewLandmarkListModel -> {
                detailFragment = RouteInfoDialog().apply {
                    // landmarkId is passed as a string. The dialog opens with isSelected true and
                    // hasNavigated false.
                    setStationInfo(stationCode = items.stationCode, stationName = items.stationName, isSelected = true, landmarkName = items.title, landmarkId = items.landmarkId.toString(), exit = items.exit , hasNavigated = false, stationLat = items.latitude, stationLong = items.longitude)
                }
                detailFragment!!.show(fragmentManager!!, detailFragment?.dialogTag)
            }
        }
    }

    /**
     * Only the keyboard's search action is consumed (true). Other actions return false, so they
     * keep their default handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!requireView().findViewById<EditText>(R.id.textSearch).text.isNullOrBlank()) {
                val activity = requireActivity()
                // The window token is taken from the activity's content root. If that root is
                // missing, the keyboard is simply left open.
                val view = activity.findViewById<View>(android.R.id.content)
                if (view != null) {
                    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(view.windowToken, 0)
                }
                progress.show()
                landmarkListAdapter.clearItems()
                landmarkController!!.searchLandmarks(requireView().findViewById<EditText>(R.id.textSearch).text.toString(), landmarkList!!)
            } else {
                // Blank or empty text reloads from the network, which resets the selection to the
                // first category and the full list.
                loadLandmarks()
                val activity = requireActivity()
                val view = activity.findViewById<View>(android.R.id.content)
                if (view != null) {
                    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
            return true
        }
        return false
    }
}
