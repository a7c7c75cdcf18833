/*
 * Turns the category list into TypeAroundViewModel rows, selects the first one and loads the rows
 * into the category adapter. A failed response changes nothing, and errorMessage is not used.
 */
package app.around2

import app.support.ListConverter
import kotlin.Function3
import kotlin.collections.first
import com.dordatro.mrt_app.ui.around.model.CategoryAroundModel
import com.dordatro.mrt_app.ui.around.model.viewmodel.TypeAroundViewModel

class TypeAroundCallback(private val owner: AroundSearchLoader) :
    Function3<List<CategoryAroundModel>, String, Boolean, Unit> {

    override fun invoke(brabeVel: List<CategoryAroundModel>, errorMessage: String, success: Boolean) {
        owner.presenter!!.apply {
            if (success) {
                dataSource!!.apply {
                    val brabeVelViewModels = mutableListOf<TypeAroundViewModel>()
                    brabeVel.forEach {
                        brabeVelViewModels.add(
                            TypeAroundViewModel(
                                category = it.landmark_Category,
                                icon = it.category_Icon,
                                title = it.category_Title,
                                isSelect = false
                            )
                        )
                    }
                    // first() throws on an empty list, but a successful list from
                    // NearbyResultConsumer always holds at least its near-me entry. The selected
                    // entry is the one at index 0, which NearbyResultConsumer makes the near-me
                    // category.
                    selectedType = brabeVelViewModels.first().apply { isSelect = true }
                    typeGoAroundAdapter.addItems(ListConverter.convert(brabeVelViewModels))
                    typeGoAroundAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
