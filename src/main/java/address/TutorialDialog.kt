/*
 * Shows one image resource full screen, loaded through Glide into its image view, and passes taps
 * on that image to ActionClickListener. The caller sets imageResource before setupDialogViews
 * runs, and view lookups are cached for the current view hierarchy and cleared in onDestroyView.
 */
package address

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import app.base.ActionClickListener
import app.base.BaseDialogFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dordatro.mrt_app.R

import java.util.LinkedHashMap

class TutorialDialog : BaseDialogFragment() {
    /**
     * Needs a real drawable id before setupDialogViews runs, since that id is what Glide loads.
     */
    var imageResource: Int = DEFAULT_POSITION
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun getDialogLayoutId(): Int {
        return R.layout.tutorial_dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setFullSize()
    }

    override fun setupDialogViews() {
        Glide
                .with(requireContext())
                .load(imageResource)
                .apply(RequestOptions())
                .into(findViewCached(R.id.imgTutorial) as ImageView)
        (findViewCached(R.id.imgTutorial) as ImageView).setOnClickListener(ActionClickListener(this, 3))
    }

    fun findViewCached(id: Int): View? {
        // Null results are not cached, so a lookup before the view exists is retried later.
        return viewCache[id] ?: view?.findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun clearViewCache() {
        viewCache.clear()
    }
}
