/*
 * Full-size dialog that lists a station's malls in a four-column grid. The caller sets viewModel
 * before the views are set up. setupDialogViews then fills the station code and name and hands the
 * mall list to an IxdaDexAdapter. Tapping the close image dismisses the dialog without confirming.
 */
package app.ixdadex.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseDialogFragment
import app.ixdadex.IxdaDexAdapter
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.ixdadex.model.viewmodel.IxdaDexLineStationViewModel
import app.support.ListConverter

class IxdaDexDialog :
    BaseDialogFragment(),
    View.OnClickListener {
    lateinit var ixdaDexDialogAdapter: IxdaDexAdapter

    var viewModel: IxdaDexLineStationViewModel? = null

    override fun getDialogLayoutId(): Int = R.layout.dialog_metro_mall
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullSize()
    }

    override fun onClick(view: View?) {
        // Only the close image is handled, so taps on any other view using this listener are
        // ignored.
        when(view!!.id){
            R.id.imgClose -> dismissDialog( autoDismiss = false,  isConfirm = false)
        }
    }

    override fun setupDialogViews() {
        view!!.findViewById<ImageView>(R.id.imgClose).setOnClickListener(this@IxdaDexDialog)
        ixdaDexDialogAdapter = IxdaDexAdapter()
        val recycler : RecyclerView = view!!.findViewById(R.id.rvStore)
        recycler.layoutManager = GridLayoutManager(recycler.context , 4)
        recycler.adapter = ixdaDexDialogAdapter
        // With no view model the grid stays empty and the headers keep their layout text. When one
        // is set, its mallList must be non-null or the !! throws.
        viewModel?.let {
            view!!.findViewById<TextView>(R.id.txtStationNumber).text = it.stationCode
            view!!.findViewById<TextView>(R.id.txtStation).text = it.stationName
            ixdaDexDialogAdapter.addItems(ListConverter.convert(it.mallList!!))
            ixdaDexDialogAdapter.notifyDataSetChanged()
        }
    }
}
