/*
 * Switches the around fragment to its empty state: it dismisses the progress indicator, shows the
 * empty layout and removes the list from layout. It only works once view holds an attached
 * fragment.
 */
package com.dordatro.mrt_app.ui.around.stationAround

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dordatro.mrt_app.R
import app.ui.around.AroundFragment

class StationAroundPresenter(context: Context)  {

    var position: Int?= null
    var view: AroundFragment? = null

    fun showEmptyState(){
        // The !! calls throw if view was never set or the fragment has no view yet, so call this
        // only after the fragment is created.
        view.let{
            it!!.dismissProgress()
            it.view!!.findViewById<ConstraintLayout>(R.id.llAroundEmpty).visibility = View.VISIBLE
            it.view!!.findViewById<RecyclerView>(R.id.rvAround).visibility = View.GONE

        }
    }
}
