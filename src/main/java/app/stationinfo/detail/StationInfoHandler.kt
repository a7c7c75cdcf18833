/*
 * Fills the station detail screen from a StationInfoModel. It is the callback that
 * StationInfoPresenter invokes with a model, a message and a success flag. On success it reaches
 * the activity through the presenter's view model, loads the map image, fills the exit, facility
 * and feeder adapters, and shows the first feeder group in bradaTixAdapter.
 */
package app.stationinfo.detail

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.stationinfo.StationInfoModel
import app.util.asArrayList
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dordatro.mrt_app.R

class StationInfoHandler(val presenter: StationInfoPresenter) :
    Function3<StationInfoModel, String, Boolean, Unit> {
    override fun invoke(stationInfoModel: StationInfoModel, errorMessage: String, isSuccess: Boolean) {
        // The presenter's viewModel and that model's activity must both be set before a result
        // arrives, because both are force-unwrapped.
        val viewModel = presenter.viewModel!!
        // When isSuccess is false nothing changes on screen, and errorMessage is never read.
        if (isSuccess) {
            with(stationInfoModel) {
                with(viewModel) {
                    with(stationInfoModel.map) {
                        // Stores the map URL on the activity and loads it with Glide, showing
                        // img_logo while loading and on error; a null stationMap throws.
                        activity!!.apply {
                            imageUrl = stationMap
                            Glide.with(this)
                                .load(stationMap!!)
                                .apply(RequestOptions().placeholder(R.mipmap.img_logo).error(R.mipmap.img_logo))
                                .into(findViewById<ImageView>(R.id.imgMapStation))
                        }
                    }
                    // Each list is followed by notifyDataSetChanged so its view redraws.
                    activity!!.exitAdapter.addItems(stationInfoModel.exitList.asArrayList())
                    activity!!.exitAdapter.notifyDataSetChanged()
                    activity!!.facilitiesAdapter.addItems(stationInfoModel.facilityList.asArrayList())
                    activity!!.facilitiesAdapter.notifyDataSetChanged()
                    activity!!.apply {
                        Log.e("responseFeeder", stationInfoModel.feederList.toString())
                        feederAdapter.addItems(stationInfoModel.feederList.asArrayList())
                        feederAdapter.notifyDataSetChanged()
                        // The feeder title is made visible even when feederList is empty, so it
                        // keeps its previous text.
                        findViewById<TextView>(R.id.txtNameFeeder).visibility = View.VISIBLE
                        // Only the first feeder group is shown; an empty feederList shows no group.
                        if (stationInfoModel.feederList.isNotEmpty()) {
                            findViewById<TextView>(R.id.txtNameFeeder).text = stationInfoModel.feederList[0].feeder_Title
                            bradaTixAdapter.addItems(stationInfoModel.feederList[0].feederModel.asArrayList())
                            bradaTixAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }
}
