/*
 * Adapts an RxJava Consumer to a three-argument callback. accept casts the emitted item to one of
 * four response models, chosen by the constructor's type code: 0 is the home page, 1 is routes, 2
 * is the promotion list and any other value is station info. It then works out a success flag and
 * a message and passes the model, message and flag to callbacks. The type is fixed for each
 * instance, so one dispatcher serves one kind of response stream.
 */
package app.home

import app.model.HomepageModel
import app.promotion2.PromotionListModel
import app.stationinfo.StationInfoModel
import logging.Logger
import com.dordatro.mrt_app.ui.stationinfo.model.RoutesModel

/**
 * type must match the class of the items the stream emits, because a mismatch makes the cast in
 * accept throw ClassCastException.
 */
class CallbackDispatcher(val callbacks: Function3<Any, String, Boolean, Unit>, val type: Int) : io.reactivex.functions.Consumer<Any> {
    override fun accept(t: Any) {
        when (type) {
            0 -> {
                val obj = t as HomepageModel
                val msg: String
                val flag: Boolean
                // Success needs both isSuccess and errCode 0, so isSuccess true with errCode 5
                // gives flag false; in either case a null errMessage becomes an empty string.
                if (obj.isSuccess && obj.errCode == 0) {
                    flag = true
                    msg = obj.errMessage ?: ""
                } else {
                    msg = obj.errMessage ?: ""
                    flag = false
                }
                callbacks.invoke(obj, msg, flag)
            }
            1 -> {
                val obj = t as RoutesModel
                Logger.log(" createRoute $obj}")
                val flag: Boolean
                val msg: String
                if (obj.isSuccess && obj.errCode == 0) {
                    flag = true
                    msg = obj.errMessage ?: ""
                } else {
                    msg = obj.errMessage ?: ""
                    flag = false
                }
                callbacks.invoke(obj, msg, flag)
            }
            2 -> {
                val obj2 = t as PromotionListModel
                val msg: String
                val flag: Boolean
                if (obj2.isSuccess && obj2.errCode == 0) {
                    flag = true
                    msg = obj2.errMessage ?: ""
                } else {
                    msg = obj2.errMessage ?: ""
                    flag = false
                }
                callbacks.invoke(obj2, msg, flag)
            }
            else -> {
                val obj3 = t as StationInfoModel
                val msg: String
                val flag: Boolean
                if (obj3.isSuccess && obj3.errCode == 0) {
                    flag = true
                    msg = obj3.errMessage ?: ""
                } else {
                    msg = obj3.errMessage ?: ""
                    flag = false
                }
                callbacks.invoke(obj3, msg, flag)
            }
        }
    }
}
