/*
 * Fills the home screen's info menu card from the first InfoModel. Glide loads the background and
 * icon images, with the logo as both placeholder and error image. The title follows the language
 * preference, and a tap on the card goes to an ItemClickListener built with that item.
 */
package app.home

import app.adapter2.ItemClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.SharedPrefs
import com.dordatro.mrt_app.ui.info.model.InfoModel
import kotlinx.android.synthetic.main.fragment_home.*

class MenuInfoBinder(val owner: HomeLoader) : Function1<List<InfoModel>, Unit> {
    override fun invoke(menuInfo: List<InfoModel>) {
        // Only the first entry is used, and an empty list throws NoSuchElementException.
        val top = menuInfo.first()
        // Both the owner's presenter and its view must be set, otherwise this throws.
        val view = owner.presenter!!.view!!

        val backgroundContext = view.requireContext()
        val backgroundUrl = top.backgroundImage
        val backgroundOptions = RequestOptions()
        val backgroundView = view.imgBackgroundMenuInfo2
        Glide.with(backgroundContext).load(backgroundUrl)
            .apply(backgroundOptions.placeholder(R.mipmap.img_logo).error(R.mipmap.img_logo))
            .into(backgroundView)

        val iconContext = view.requireContext()
        val iconUrl = top.iconImage
        val iconOptions = RequestOptions()
        val iconView = view.imgIconMenuInfo2
        Glide.with(iconContext).load(iconUrl)
            .apply(iconOptions.placeholder(R.mipmap.img_logo).error(R.mipmap.img_logo))
            .into(iconView)

        val isThai = if (SharedPrefs(view.requireActivity()).applicationPrefs.language == 1) "th" else "en"
        // A language preference of 1 gives "th" and shows title; any other value shows titleEN.
        view.txtMenuInfo2.text = if (isThai == "th") top.title else top.titleEN
        view.clMenuInfo2.setOnClickListener(ItemClickListener(view, top, 1))
    }
}
