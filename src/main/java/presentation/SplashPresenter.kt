/*
 * view stays null until attachView stores the screen, so users must null-check it.
 */
package presentation

import com.dordatro.mrt_app.ui.splash.SplashScreenActivity

/**
 * The splash screen's presenter: holds the screen it is attached to.
 */
class SplashPresenter {
    var view: SplashScreenActivity? = null

    fun attachView(view: SplashScreenActivity) {
        this.view = view
    }
}
