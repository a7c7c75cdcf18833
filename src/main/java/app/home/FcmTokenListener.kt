/*
 * Receives the result of a Firebase instance-ID token request and acts for one of two owners,
 * picked by kind. In both branches a failed task is only logged, and a successful one stores the
 * token under the "key_token_notification" preference key. For kind 0 the owner is a HomeFragment:
 * after storing the token, it hides the fragment's progress view and sends the stored token
 * through the apiService's getT2PPage call. That call runs on the io scheduler and is observed on
 * the main thread, with results going to SwitchListener and errors to ErrorHandlers.onError. Any
 * other kind treats the owner as a SplashScreenActivity and only stores the token.
 */
package app.home

import address.SwitchListener
import com.dordatro.mrt_app.ui.splash.SplashScreenActivity
import com.dordatro.mrt_app.utils.SharedPrefUtils
import com.google.firebase.iid.InstanceIdResult
import io.reactivex.internal.functions.Functions as RxFunctions
import logging.Logger
import io.reactivex.android.schedulers.AndroidSchedulers as MainThreadScheduler
import io.reactivex.schedulers.Schedulers as RxSchedulers
import com.google.android.gms.tasks.OnCompleteListener as OnTaskComplete
import com.google.android.gms.tasks.Task as TaskGetter

/**
 * kind must match owner's type: 0 needs a HomeFragment and any other value a SplashScreenActivity,
 * otherwise the cast in onComplete throws ClassCastException.
 */
class FcmTokenListener(
    private val owner: Any,
    private val kind: Int
) : OnTaskComplete<InstanceIdResult> {

    override fun onComplete(task: TaskGetter<InstanceIdResult>) {
        when (kind) {
            0 -> {
                val fragment = owner as HomeFragment
                if (!task.isSuccessful) {
                    Logger.log("FCM TOKEN Failed : " + task.exception)
                } else {
                    Logger.log("FCM TOKEN received")

                    // The token has to be stored before the request below, because the request
                    // reads it back from this preference key rather than taking it from the task.
                    SharedPrefUtils(fragment.requireContext())
                        .putString("key_token_notification", task.result!!.token)

                    fragment.progress.hide()

                    // Send the stored token to the server
                    val dataLoader = fragment.dataLoader!!
                    val dataSource = dataLoader.dataSource
                    val callbacks = ErrorCallback(dataLoader)
                    val disposable = dataSource.apiService
                        .getT2PPage(
                            SharedPrefUtils(dataSource.context).getString("key_token_notification", "")
                        )
                        .subscribeOn(RxSchedulers.io())
                        .observeOn(MainThreadScheduler.mainThread())
                        .subscribe(
                            SwitchListener(dataSource, 0),
                            ErrorHandlers.onError,
                            RxFunctions.EMPTY_ACTION,
                            RxFunctions.emptyConsumer()
                        )
                    dataSource.client.value.add(disposable)

                    Logger.log("webview > " + SharedPrefUtils(fragment.requireContext()).getToken())
                }
            }

            else -> {
                val activity = owner as SplashScreenActivity
                if (!task.isSuccessful) {
                    Logger.log("FCM TOKEN Failed : " + task.exception)
                } else {
                    Logger.log("FCM TOKEN received")
                    SharedPrefUtils(activity)
                        .putString("key_token_notification", task.result!!.token)
                }
            }
        }
    }
}
