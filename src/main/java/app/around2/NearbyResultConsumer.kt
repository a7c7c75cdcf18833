package app.around2

import app.function.Function3
import app.model.BrabeVelModel
import io.reactivex.functions.Consumer
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.around.model.CategoryAroundModel

/**
 * Turns a category response into the category list stored on the controller, with a "near me"
 * entry first.
 */
class NearbyResultConsumer(
    private val callbacks: Function3<List<CategoryAroundModel>, String, Boolean, Unit>,
    private val owner: AroundCategoryController
) : Consumer<BrabeVelModel> {
    override fun accept(posts: BrabeVelModel) {
        if (posts.success) {
            if (posts.code == 0) {
                // Only reached when success is true and code is 0; otherwise the raw data goes
                // back with success false.
                posts.data.also {

                    owner.apply {
                        val brabeVelResults = mutableListOf<CategoryAroundModel>()
                        // Replaced on every response, so categories from an earlier call never
                        // pile up.
                        categories = mutableListOf()

                        // Category 0 with an empty icon stands for "near me"; e.g. three server
                        // categories give four entries.
                        brabeVelResults.add(
                            CategoryAroundModel(
                                landmarkCategory = 0,
                                categoryIcon = "",
                                categoryTitle = context.getString(R.string.around_near_me)
                            )
                        )
                        it.forEach {
                            brabeVelResults.add(
                                CategoryAroundModel(
                                    landmarkCategory = it.landmarkCategory,
                                    categoryIcon = it.categoryIcon,
                                    categoryTitle = it.categoryTitle
                                )
                            )
                        }

                        // categories receives fresh copies, not the same objects held in
                        // brabeVelResults.
                        brabeVelResults.forEach { i ->
                            categories!!.add(
                                CategoryAroundModel(
                                    landmarkCategory = i.landmarkCategory,
                                    categoryIcon = i.categoryIcon,
                                    categoryTitle = i.categoryTitle
                                )
                            )
                        }
                    }
                    // The callback gets owner.categories, so it sees the list stored on the
                    // controller.
                    callbacks(owner.categories!!, posts.message, true)
                }
            } else {
                callbacks(posts.data, posts.message, false)
            }
        } else {
            callbacks(posts.data, posts.message, false)
        }
    }

}
