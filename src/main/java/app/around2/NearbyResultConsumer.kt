/*
 * Turns a category response into the list shown in the category row and reports it through
 * callbacks as (list, message, success). On success it rebuilds owner.categories with a near-me
 * entry first, followed by the server's categories in order, and passes that list on. Any failure
 * passes the raw data back with false.
 */
package app.around2

import kotlin.Function3
import around.AroundTypeModel as BrabeVelModel
import io.reactivex.functions.Consumer
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.around.model.CategoryAroundModel

class NearbyResultConsumer(
    private val callbacks: Function3<List<CategoryAroundModel>, String, Boolean, Unit>,
    private val owner: AroundCategoryController
) : Consumer<BrabeVelModel> {
    override fun accept(posts: BrabeVelModel) {
        if (posts.isSuccess) {
            // Success needs both isSuccess and errCode 0; if either check fails, a failure branch
            // runs.
            if (posts.errCode == 0) {
                posts.data.also {

                    owner.apply {
                        val brabeVelResults = mutableListOf<CategoryAroundModel>()
                        // Reset on every successful response, so a repeated load replaces the
                        // categories rather than adding to them.
                        categories = mutableListOf()

                        // This leading entry has category 0 and no icon. For example, three server
                        // categories give four entries, with near-me at index 0.
                        brabeVelResults.add(
                            CategoryAroundModel(
                                landmark_Category = 0,
                                category_Icon = "",
                                category_Title = context.getString(R.string.around_near_me)
                            )
                        )
                        it.forEach {
                            brabeVelResults.add(
                                CategoryAroundModel(
                                    landmark_Category = it.landmark_Category,
                                    category_Icon = it.category_Icon,
                                    category_Title = it.category_Title
                                )
                            )
                        }

                        // categories receives fresh copies, not the same objects held in
                        // brabeVelResults.
                        brabeVelResults.forEach { i ->
                            categories!!.add(
                                CategoryAroundModel(
                                    landmark_Category = i.landmark_Category,
                                    category_Icon = i.category_Icon,
                                    category_Title = i.category_Title
                                )
                            )
                        }
                    }
                    callbacks(owner.categories!!, posts.errMessage ?: "", true)
                }
            } else {
                // The message defaults to an empty string when errMessage is null, here and on
                // success.
                callbacks(posts.data, posts.errMessage ?: "", false)
            }
        } else {
            callbacks(posts.data, posts.errMessage ?: "", false)
        }
    }

}
