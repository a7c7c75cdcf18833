package app.splash

import android.content.Context
import android.provider.Settings
import app.network.RetrofitService
import com.dordatro.mrt_app.utils.SharedPrefUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import splash.DeviceTokenCallbacks

class ApiClientHolder(context: Context, apiService: RetrofitService) {

    /**
     * One ApiClient is created per holder and can be replaced through this var.
     */
    var client: ApiClient = ApiClient(context, apiService)

    /**
     * Registers this device for notifications with the backend (Main/regisPlayerIds): the
     * notification token that FcmTokenListener stored, under the device's Android id (which also
     * stands as its player id), as an active Android device (os 2, as in ThaiWinModel). Until a
     * token has been stored there is nothing to register and no request is made. The answer
     * comes to the callbacks on the main thread.
     */
    fun fetchDeviceToken(callbacks: DeviceTokenCallbacks) {
        val context = client.context
        val token = SharedPrefUtils(context).getToken()
        val udId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (token.isEmpty() || udId.isNullOrEmpty()) return
        val disposable = client.apiService.registerPlayerIds(udId, udId, token, 2, true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callbacks.onRegistered(it) }, { callbacks.onFailed(it) })
        client.lazyClient.value.add(disposable)
    }
}
