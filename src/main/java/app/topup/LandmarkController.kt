/*
 * Loads the landmark catalogue through TopUpState, keeps only revenue landmarks, and rebuilds each
 * category as a NewCategorylistModel whose texts are in Thai or English. It then fills the screen
 * held by the presenter's landmarkData: it hides its progress, fills both adapters and sets its
 * selectedCategory and landmarkList. Searching passes a landmark list to the repository's
 * filterList and appends the matches to the same list adapter. presenter, and its landmarkData,
 * must be set before either method runs, because both callbacks dereference them with !!.
 */
package app.topup

import android.content.Context
import com.dordatro.mrt_app.ui.journey.model.NewCategorylistModel
import com.dordatro.mrt_app.ui.journey.model.NewLandmarkListModel
import com.dordatro.mrt_app.ui.landmark.LandmarkPresenter
import app.network.RetrofitService
import app.support.ListConverter
import landmark.LandmarkModel2

/**
 * The fragment creates the controller with its own Retrofit service and sets presenter straight
 * after construction.
 */
class LandmarkController(context: Context, apiService: RetrofitService) {
    var repository: TopUpState = TopUpState(context, apiService)
    /**
     * Stays null until the caller assigns it. Both callbacks throw if it is still null when the
     * repository answers.
     */
    var presenter: LandmarkPresenter? = null

    /**
     * Results arrive only through the repository callback, so all the work here runs when
     * getLandmarks answers, not when this method returns.
     */
    fun loadLandmarks() {
        repository.getLandmarks { landmark: LandmarkModel2?, errorMessage, isSuccess ->
            presenter!!.apply {
                if (isSuccess) {
                    // Titles and station names follow the presenter's language
                    val categoryList: ArrayList<NewCategorylistModel> = ArrayList()
                    // On success landmark must be non-null. Categories keep the order in which the
                    // response lists them.
                    landmark!!.categories.forEach { landmarks_list ->
                        val landmarkList: ArrayList<NewLandmarkListModel> = ArrayList()
                        // Only the exact value "th" selects Thai fields. Any other value,
                        // including null, falls to the English branch.
                        when (language) {
                            "th" -> {
                                landmarks_list.landmarklist.forEach { landmarkListModel ->
                                    if (landmarkListModel.isRevenue) {
                                        landmarkList.add(
                                            NewLandmarkListModel(
                                                landmarkId = landmarkListModel.landmarkId,
                                                landmark_Category = landmarkListModel.landmark_Category,
                                                stationCode = landmarkListModel.stationCode,
                                                stationName = landmarkListModel.stationName_TH,
                                                title = landmarkListModel.title_TH,
                                                latitude = try {
                                                    // A coordinate that does not parse as a number, such
                                                    // as "abc", becomes 0.0 rather than aborting the
                                                    // whole load.
                                                    landmarkListModel.latitude.toDouble()
                                                } catch (e: NumberFormatException) {
                                                    0.0
                                                },
                                                longitude = try {
                                                    landmarkListModel.longitude.toDouble()
                                                } catch (e: NumberFormatException) {
                                                    0.0
                                                },
                                                exit = landmarkListModel.exit,
                                                icon = landmarkListModel.category_Icon,
                                                otherTitle = landmarkListModel.title_EN,
                                                otherStation = landmarkListModel.stationName_EN
                                            )
                                        )
                                    }
                                }
                                // The Thai category title is taken from category_Title_Th, while
                                // the icon and category key are the same in both branches.
                                categoryList.add(
                                    NewCategorylistModel(
                                        landmark_Category = landmarks_list.landmark_Category,
                                        category_Icon = landmarks_list.category_Icon,
                                        category_Title = landmarks_list.category_Title_Th,
                                        landmarklist = landmarkList,
                                        isSelect = false
                                    )
                                )
                            }
                            else -> {
                                landmarks_list.landmarklist.forEach { landmarkListModel ->
                                    if (landmarkListModel.isRevenue) {
                                        landmarkList.add(
                                            NewLandmarkListModel(
                                                landmarkId = landmarkListModel.landmarkId,
                                                landmark_Category = landmarkListModel.landmark_Category,
                                                stationCode = landmarkListModel.stationCode,
                                                stationName = landmarkListModel.stationName_EN,
                                                title = landmarkListModel.title_EN,
                                                latitude = try {
                                                    landmarkListModel.latitude.toDouble()
                                                } catch (e: NumberFormatException) {
                                                    0.0
                                                },
                                                longitude = try {
                                                    landmarkListModel.longitude.toDouble()
                                                } catch (e: NumberFormatException) {
                                                    0.0
                                                },
                                                exit = landmarkListModel.exitEN,
                                                icon = landmarkListModel.category_Icon,
                                                otherTitle = landmarkListModel.title_TH,
                                                otherStation = landmarkListModel.stationName_TH
                                            )
                                        )
                                    }
                                }
                                categoryList.add(
                                    NewCategorylistModel(
                                        landmark_Category = landmarks_list.landmark_Category,
                                        category_Icon = landmarks_list.category_Icon,
                                        category_Title = landmarks_list.category_Title_EN,
                                        landmarklist = landmarkList,
                                        isSelect = false
                                    )
                                )
                            }
                        }
                    }
                    // landmarkData is the LandmarkFragment, so the names below are that fragment's
                    // progress, adapters and fields.
                    landmarkData!!.apply {
                        progress.hide()
                        // The first category starts selected and supplies the initial list. An
                        // empty category list leaves the adapters untouched.
                        if (categoryList.isNotEmpty()) {
                            categoryList[0].isSelect = true
                            // The fragment's onItemClick clears selectedCategory!!.isSelect, so
                            // this assignment must happen before any category tap.
                            selectedCategory = categoryList[0]
                            // Searches in the fragment run over this list, so they cover only the
                            // first category until another one is tapped.
                            landmarkList = categoryList.first().landmarklist
                            // The fragment cleared both adapters before calling loadLandmarks, so
                            // these additions replace the old contents instead of duplicating
                            // them.
                            landmarkTypeAdapter.addItems(ListConverter.convert(categoryList))
                            landmarkTypeAdapter.notifyDataSetChanged()
                            landmarkListAdapter.addItems(ListConverter.convert(categoryList.first().landmarklist))
                            landmarkListAdapter.notifyDataSetChanged()
                        }
                    }
                } else {
                    // On failure the progress dialog is hidden and nothing else is shown. Only a
                    // missing landmarkData throws.
                    landmarkData!!.progress.hide()
                }
            }
        }
    }

    /**
     * key is the search text and landmarkList is the set to search, normally the selected
     * category's landmarks. How matching is done is left to the repository's filterList.
     */
    fun searchLandmarks(key: String, landmarkList: List<NewLandmarkListModel>) {
        repository.filterList(key, landmarkList) { s ->
            presenter!!.apply {
                landmarkData!!.apply {
                    // The progress is hidden on every result, including searches started from text
                    // edits, which never showed it.
                    progress.hide()
                    // Matches are appended without clearing, so each caller clears the list
                    // adapter first.
                    landmarkListAdapter.addItems(ListConverter.convert(s))
                    landmarkListAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
