/*
 * Turns one PlanListRouteModel leg into the view models that the route detail screen binds. Both
 * methods pick the text colour, train icon and rectangle background from the leg's line. A line
 * equal to "BLL" gets the blue set, and any other value, including an empty one, gets the purple
 * set. showRoute builds a destination model from the leg's "to" fields, and showRouteDetail builds
 * an origin model from its "from" fields. Each method hands its result to view, which must be set
 * before either call.
 */
package com.dordatro.mrt_app.ui.journey.search.detail

import android.content.Context
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.journey.model.PlanListRouteModel
import app.model2.RouteDestinationViewModel
import app.model2.RouteOriginViewModel

class RouteDetailPresenter(val context: Context) {

    /**
     * Resource ids for the blue and purple styling sets that both methods choose between.
     */
    val trainBlueIcon = R.mipmap.img_icon_route_train_blue
    val trainPurpleIcon = R.mipmap.img_icon_route_train_purple
    val interchangeIcon = R.mipmap.img_icon_journey_interchange
    val interchangeBlueLineIcon = R.mipmap.img_icon_interchange_blue_line
    val lineBlueColor = R.color.color_line_blue
    val textPurpleColor = R.color.color_text_purple
    val blueRectBackground = R.drawable.shape_rect_blue
    val purpleRectBackground = R.drawable.shape_rect_purple

    var view: RouteDetailActivity? = null

    fun showRoute(route: PlanListRouteModel) {
        val line: String = route.line

        val fgrdColor: Int
        val trainIcon: Int
        val rectImage: Int

        if (line == "BLL") {
            fgrdColor = lineBlueColor
            trainIcon = trainBlueIcon
            rectImage = blueRectBackground

        } else {
            fgrdColor = textPurpleColor
            trainIcon = trainPurpleIcon
            rectImage = purpleRectBackground

        }

        // Uses the leg's destination name, code, landmark flag and exit flag, together with the
        // styling chosen above.
        val object1 = RouteDestinationViewModel(
            trainIcon,
            route.toStationName,
            route.toStation,
            rectImage,
            route.flagToLandmark,
            route.flagToExit,
            fgrdColor
        )

        // Throws if view was never assigned.
        view!!.bindDestinationRoute(object1)
    }

    fun showRouteDetail(route: PlanListRouteModel) {
        val line: String = route.line

        val fgrdColor: Int
        val trainIcon: Int
        val rectImage: Int

        if (line == "BLL") {
            fgrdColor = lineBlueColor
            trainIcon = trainBlueIcon
            rectImage = blueRectBackground

        } else {
            fgrdColor = textPurpleColor
            trainIcon = trainPurpleIcon
            rectImage = purpleRectBackground

        }

        // Uses the leg's origin name and code, plus the platform, the station count text and
        // stationbetween passed through unchanged.
        val object2 = RouteOriginViewModel(
            trainIcon,
            route.fromStationName,
            route.fromStation,
            if(route.platform.isNullOrBlank()) "" else route.platform,
            rectImage,
            String.format(context.getString(R.string.journey_search_route_total_station), route.totalStation),
            fgrdColor,
            route.stationbetween
        )
        view!!.bindOriginalRoute(object2)
    }
}
