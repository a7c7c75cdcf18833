/*
 * getPrefix and getCardType answer synchronously from string arrays, calling the callback before
 * they return. register is asynchronous and keeps its subscription in a lazily created
 * CompositeDisposable.
 */
package app.brivolio.register

import android.content.Context
import app.auth.model.CardTypeModel
import app.auth.model.PrefixModel
import app.auth.model.RegisterModel
import app.network.RetrofitService
import app.support.JsonBodyFactory
import com.dordatro.mrt_app.R
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Data of the register screen. The backend offers no list of name prefixes or card types, so
 * both come from the app's resources (English and Thai titles side by side); the registration
 * itself is POST Register.
 */
class RegisterRepository(val context: Context, val api: RetrofitService) {

    val disposables by lazy { CompositeDisposable() }

    fun getPrefix(callback: (List<PrefixModel>) -> Unit) {
        val en = context.resources.getStringArray(R.array.register_prefixes_en)
        val th = context.resources.getStringArray(R.array.register_prefixes_th)
        // The English array sets the count, and a missing Thai entry falls back to the English
        // one. For example, with 4 English and 3 Thai prefixes, the fourth uses its English title
        // for both. Extra Thai entries are ignored.
        callback(en.indices.map { PrefixModel(en[it], th.getOrElse(it) { en[it] }) })
    }

    fun getCardType(callback: (List<CardTypeModel>) -> Unit) {
        val en = context.resources.getStringArray(R.array.register_card_types_en)
        val th = context.resources.getStringArray(R.array.register_card_types_th)
        callback(en.indices.map { CardTypeModel(en[it], th.getOrElse(it) { en[it] }) })
    }

    /**
     * Sends the model as JSON on the io scheduler; the callback runs on the main thread with
     * whether the backend accepted it.
     */
    fun register(model: RegisterModel, callback: (Boolean) -> Unit) {
        // JsonBodyFactory's scope supplies the toRequestBody extension applied to the Gson JSON
        // string.
        val body = with(JsonBodyFactory) { Gson().toJson(model).toRequestBody() }
        // Any error the call emits reaches the callback as false, and any success as true,
        // whatever the response body holds.
        disposables.add(
            api.register(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ callback(true) }, { callback(false) })
        )
    }
}
