/*
 * Shows a TutorialDialog with the given drawable on the presenter's view, keeps the dialog in the
 * view's journeyService field and uses its tag for the show call.
 */
package app.journey

import address.TutorialDialog
import util.PrefsProvider
import com.dordatro.mrt_app.utils.SharedPrefUtils
import kotlin.jvm.internal.Lambda

class TutorialRemindHandler(private val component: JourneyComponent) :
    Lambda<Unit>(1), Function1<Int, Unit> {

    override fun invoke(drawableId: Int) {
        val view = component.presenter!!.view!!
        val dialog = TutorialDialog()
        view.journeyService = dialog
        dialog.imageResource = drawableId
        dialog.show(view.fragmentManager!!, view.journeyService?.tag)

        val context = view.requireContext()
        // Reading value builds SharedPrefUtils from PrefsProvider at once, and the false
        // tutorialRemind flag is stored after the dialog is requested.
        lazy<SharedPrefUtils>(PrefsProvider(context)).value.putBoolean("tutorialRemind", false)
    }
}
