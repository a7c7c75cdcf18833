/*
 * Shows the tutorial dialog with the given image resource in the view's child fragment manager,
 * then stores false under "tutorialHome".
 */
package app.home

import address.TutorialDialog
import util.PrefsProvider
import com.dordatro.mrt_app.utils.SharedPrefUtils

class TutorialDialogHandler(val owner: HomeLoader) : Function1<Int, Unit> {
    override fun invoke(intValue: Int) {
        val view = owner.presenter!!.view!!
        val dialog = TutorialDialog()
        // This is assigned before show because the tag passed to show is read back from
        // view.apiService.
        view.apiService = dialog
        dialog.imageResource = intValue
        val manager = view.childFragmentManager
        dialog.show(manager, view.apiService?.dialogTag)
        val context = view.requireContext()
        val prefUtils: Lazy<SharedPrefUtils> = lazy(PrefsProvider(context))
        prefUtils.value.putBoolean("tutorialHome", false)
    }
}
