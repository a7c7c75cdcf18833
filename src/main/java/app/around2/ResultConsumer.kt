/*
 * Unwraps a response of the type the flag names and forwards it to callbacks, mostly as (data,
 * message, ok). ok needs isSuccess and errCode 0 together, and a null message becomes an empty
 * string.
 */
package app.around2

import kotlin.Function3
import landmark.LandmarkModel2
import around.LandmarkAroundModel
import io.reactivex.functions.Consumer
import video.VdoModel
import app.promotion2.PromotionTypeModel

class ResultConsumer(private val callbacks: Function3<Any?, Any?, Any?, Unit>, private val flag: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when(flag){
            0 -> {val model = value as LandmarkAroundModel
                callbacks(model.data, model.errMessage ?: "", model.isSuccess && model.errCode == 0)}
            1 -> {val model = value as LandmarkAroundModel
                callbacks(model.data, model.errMessage ?: "", model.isSuccess && model.errCode == 0)}
            // Flag 2 changes the argument order to (isSuccess, data, message) and does not check
            // errCode.
            2 -> {val model = value as LandmarkAroundModel
                callbacks(model.isSuccess, model.data, model.errMessage ?: "")}
            // Flag 3 takes a Throwable instead of a response and reports null data, the
            // throwable's message and false.
            3 -> {val throwable = value as Throwable
                throwable.stackTrace
                callbacks(null, throwable.message.toString(), false)}
            // Flag 4 and the fallback pass the whole model, not its data field.
            4 -> {val model = value as LandmarkModel2
                callbacks(model, model.errMessage ?: "", model.isSuccess && model.errCode == 0)}
            5 -> {val model = value as PromotionTypeModel
                callbacks(model.data, model.errMessage ?: "", model.isSuccess && model.errCode == 0)}
            6 -> {val model = value as PromotionTypeModel
                callbacks(model.data, model.errMessage ?: "", model.isSuccess && model.errCode == 0)}
            else -> {val model = value as VdoModel
                callbacks(model, model.errMessage ?: "", model.isSuccess && model.errCode == 0)}
        }
    }
}
