package app.around2

import app.support.ListConverter
import app.function.Function3
import app.route.RouteListUtils
import com.dordatro.mrt_app.ui.around.model.CategoryAroundModel
import com.dordatro.mrt_app.ui.around.model.viewmodel.TypeAroundViewModel

/**
 * Fills the category row from a category response; runs nothing when success is false.
 */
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
                                typeId = it.landmarkCategory,
                                photoUrl = it.categoryIcon,
                                title = it.categoryTitle,
                                selected = false
                            )
                        )
                    }
                    // The first category is preselected; with the "near me" entry prepended that
                    // is category 0.
                    selectedType = RouteListUtils.first(brabeVelViewModels).apply { isSelect = true }
                    typeGoAroundAdapter.addItems(ListConverter.convert(brabeVelViewModels))
                    typeGoAroundAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
