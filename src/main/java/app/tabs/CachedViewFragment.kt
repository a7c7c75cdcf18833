/*
 * Fragment with the default layout that memoizes findViewById lookups by id in a map, so repeated
 * lookups of one id skip the view search.
 */
package app.tabs

import android.view.View

import app.base.BaseFragment

import com.dordatro.mrt_app.R

class CachedViewFragment : BaseFragment() {

    override fun getLayoutResId(): Int
        = R.layout.fragment_default

    override fun initViews() {

    }

    private val viewCache = mutableMapOf<Int, View?>()

    override fun findCachedView(id: Int): View? {

        // Only views that were actually found are cached
        val edtCity = viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
        return edtCity
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The cached views belong to the destroyed hierarchy, so they are dropped here.
        viewCache.clear()
    }

    override fun clearViewCache() {

        viewCache.clear()
    }
}
