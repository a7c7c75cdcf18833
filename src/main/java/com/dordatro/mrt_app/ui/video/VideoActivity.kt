/*
 * Shows a paged, scrolling list of videos. initViews builds the presenter, links it through a
 * presenter view back to this class as ItemsView, then attaches the adapter and endless scroll
 * listener and loads page 1. Scrolling near the end calls onLoadMore, which asks for the next page
 * after one second. The header refresh button reloads page 1. Tapping a VideoModel opens its
 * YouTube watch page.
 */
package com.dordatro.mrt_app.ui.video

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.channel.ChannelAdapter as VideoAdapter
import app.network.ApiServiceFactory
import app.base.BaseFragment
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.customs.MyProgress
import com.dordatro.mrt_app.ui.home.model.VideoModel
import com.dordatro.mrt_app.ui.youtube.WebviewYouTubeActivity
import kotlinx.android.synthetic.main.activity_video.*
import listener.ItemsView
import presentation.VideoNavigator
import presentation.VideoPresenter
import presentation.VideoPresenterView
import scroll.EndlessScrollListener

class VideoActivity : BaseFragment(), ItemsView, EndlessScrollListener.EndlessScrollListenerCallback {

    // Reloads the first page of videos
    private val refreshListener = View.OnClickListener {
        progress.show()
        presenter!!.loadPage(1)
    }
    lateinit var videoAdapter: VideoAdapter
    var presenter: VideoPresenter? = null
    private var navigator: VideoNavigator? = null
    lateinit var progress: MyProgress
    private lateinit var endlessScrollListener: EndlessScrollListener

    override fun getLayoutResId(): Int
        = R.layout.activity_video

    override fun initViews() {
        setupHeaderIcons(
            titleRes = R.string.mrt_channel, resId = R.mipmap.img_icon_refresh, onClickListener = refreshListener
        )
        // The refresh listener and onLoadMore call the presenter with !!, so they depend on
        // initViews having run first.
        presenter = VideoPresenter(requireContext(), ApiServiceFactory().createDefaultService())
        navigator = VideoNavigator(requireActivity())
        val view = VideoPresenterView()
        // Results reach this fragment's ItemsView callbacks through the presenter view set here.
        presenter!!.videoPresenterView = view
        view.itemsView = this
        endlessScrollListener = EndlessScrollListener()
        progress = MyProgress(requireContext())
        // Registers this fragment so the scroll listener's page requests arrive in onLoadMore.
        endlessScrollListener.setCallback(this)
        videoAdapter = VideoAdapter()
        // Adapter item taps are routed to onItemClick below.
        videoAdapter.onItemClickListener = this
        rvView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = videoAdapter
            addOnScrollListener(endlessScrollListener)
            progress.show()
            val page = 1
            presenter!!.loadPage(page)
        }
    }

    override fun onItemClick(items: BaseItem) {
        if(items is VideoModel) {
            val videoUrl = "https://www.youtube.com/watch?v=${items.vdo_Url}"
            // Opens the video with the navigator's activity as context and an empty title.
            WebviewYouTubeActivity().openVideo(context = navigator!!.activity, title = "", url = videoUrl)
        }
    }

    override fun onLoadMore(page: Int) {
        // Asks the adapter to show its progress indicator while the next page is pending.
        videoAdapter.showProgress()
        // Request the next page after a short delay
        android.os.Handler().postDelayed(Runnable {
            presenter!!.loadPage(page)
        }, 1000)
    }

    companion object {
        const val defaultFlag = 0
    }
}
