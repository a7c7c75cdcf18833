/*
 * Delivers a filtered landmark list to the screen: it hides the progress indicator and hands the
 * converted rows to the around adapter. The presenter and its dataSource must already be set.
 */
package app.around2

import app.support.ListConverter
import com.dordatro.mrt_app.ui.around.model.viewmodel.BrabeVelViewModel

class AroundListCallback(private val loader: AroundSearchLoader) :
    Function1<List<BrabeVelViewModel>, Unit> {

    override fun invoke(aroundList: List<BrabeVelViewModel>) {
        loader.presenter!!.apply {
            dataSource!!.apply {
                progress.hide()
                listGoAroundAdapter.addItems(ListConverter.convert(aroundList))
                listGoAroundAdapter.notifyDataSetChanged()
            }
        }
    }
}
