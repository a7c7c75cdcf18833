/*
 * Each scroll or layout callback runs three steps in order: reset after a shrink, release loading
 * after growth, then request if the last rows are near. State lives in currentPage, countAtRequest
 * and loading, which the narrowed setter can also reset.
 */
package scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks its callback for the next page when the user scrolls a list down to its last rows, or when
 * they show without a scroll (a layout after the list grew; not after a page that added nothing,
 * which ends the paging). The request reaches the callback one turn of the main loop later, out of
 * the list's scroll or layout pass, so the rows the callback adds get their own layout. The caller
 * loads page 1 itself, so the first request is page 2. loading is true from a request until the
 * caller clears it or the list grows by more than the progress row the caller adds; a list that
 * shrinks below the size it had at the last request (cleared for a new search) starts again at
 * page 1, unless it is narrowed.
 */
class EndlessScrollListener : RecyclerView.OnScrollListener() {

    var loading = false

    /**
     * Set while the list shows only the loaded rows that match the caller's filter: it keeps its page
     * and asks the next one only when scrolled. Cleared when a new first page is shown, which starts
     * again at page 1.
     */
    var narrowed = false
        set(value) {
            // Only a change from true to false resets paging, so setting false twice restarts it
            // once.
            if (field && !value) {
                currentPage = FIRST_PAGE
                countAtRequest = 0
                loading = false
            }
            field = value
        }

    private var currentPage = FIRST_PAGE
    private var countAtRequest = 0
    private var callback: EndlessScrollListenerCallback? = null

    fun setCallback(callback: EndlessScrollListenerCallback) {
        this.callback = callback
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val totalItemCount = layoutManager.itemCount
        // Example: 20 rows at the last request, then a new search clears the list to 0; since 0 <
        // 20, paging resets to page 1 with countAtRequest 0.
        if (totalItemCount < countAtRequest && !narrowed) {
            currentPage = FIRST_PAGE
            countAtRequest = totalItemCount
            loading = false
        } else if (loading && totalItemCount > countAtRequest + 1) {
            loading = false
        }
        if (dy < 0 || (dy == 0 && (narrowed || totalItemCount <= countAtRequest)) || loading || totalItemCount == 0) return
        // With 20 rows, the request fires once the last visible position reaches 17, since 17 + 2
        // >= 19.
        if (layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= totalItemCount - 1) {
            loading = true
            countAtRequest = totalItemCount
            // Captured in a val so the posted lambda sends this page even if currentPage changes
            // before it runs.
            val page = ++currentPage
            recyclerView.post { callback?.onLoadMore(page) }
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
