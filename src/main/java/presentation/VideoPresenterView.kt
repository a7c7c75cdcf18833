/*
 * Applies VideoPresenter's page results to the video activity's progress view and adapter. Both
 * methods go through itemsView with a safe call, so while it is unset they return null and change
 * nothing.
 */
package presentation

import app.support.ListConverter
import com.dordatro.mrt_app.ui.home.model.VideoModel
import com.dordatro.mrt_app.ui.video.VideoActivity
import logging.Logger

/**
 * Puts the pages VideoPresenter loads into the video list of [itemsView].
 */
class VideoPresenterView {

    var itemsView: VideoActivity? = null

    /**
     * Page 1 (first load or refresh) replaces the list; a later page replaces the progress row
     * that onLoadMore added. An empty page leaves the scroll listener waiting, so paging stops.
     */
    fun showVideos(page: Int, videos: List<VideoModel>) = itemsView?.run {
        progress.hide()
        if (page == 1) videoAdapter.clearItems() else videoAdapter.removeLastItem()
        videoAdapter.addItems(ListConverter.convert(videos))
    }

    fun showError(page: Int, error: Throwable) = itemsView?.run {
        progress.hide()
        // Only a later page has the progress row that onLoadMore added, so a failed page 1 removes
        // no row.
        if (page > 1) videoAdapter.removeLastItem()
        Logger.log("Vdo/getVdo page $page: $error")
    }
}
