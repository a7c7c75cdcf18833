package scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks its callback for the next page when the user scrolls a list down to its last rows, or when
 * they show without a scroll (a layout after the list grew; not after a page that added nothing,
 * which ends the paging). The caller loads page 1 itself, so the first request is page 2. loading
 * is true from a request until the caller clears it or the list grows by more than the progress
 * row the caller adds; a list that shrinks below the size it had at the last request (cleared for
 * a new search) starts again at page 1.
 */
class EndlessScrollListener : RecyclerView.OnScrollListener() {

    var loading = false

    private var currentPage = FIRST_PAGE
    private var countAtRequest = 0
    private var callback: EndlessScrollListenerCallback? = null

    fun setCallback(callback: EndlessScrollListenerCallback) {
        this.callback = callback
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val totalItemCount = layoutManager.itemCount
        if (totalItemCount < countAtRequest) {
            currentPage = FIRST_PAGE
            countAtRequest = totalItemCount
            loading = false
        } else if (loading && totalItemCount > countAtRequest + 1) {
            loading = false
        }
        if (dy < 0 || (dy == 0 && totalItemCount <= countAtRequest) || loading || totalItemCount == 0) return
        if (layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= totalItemCount - 1) {
            loading = true
            countAtRequest = totalItemCount
            currentPage++
            callback?.onLoadMore(currentPage)
        }
    }

    interface EndlessScrollListenerCallback {
        fun onLoadMore(page: Int)
    }

    companion object {
        private const val FIRST_PAGE = 1
        private const val VISIBLE_THRESHOLD = 2
    }
}
