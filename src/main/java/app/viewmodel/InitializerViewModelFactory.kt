/*
 * Builds view models from a fixed list of class-to-lambda initializers, passing the given extras
 * to the matching lambda. The one-argument create passes CreationExtras.Empty.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class InitializerViewModelFactory internal constructor(
    vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {
    // The served lifecycle 2.3.1 factory has only this form; it creates with no extras.
    override fun <T : ViewModel> create(modelClass: Class<T>): T = create(modelClass, CreationExtras.Empty)

    fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: T? = null
        // The loop does not stop at a match, so when a class appears twice the last initializer
        // wins.
        initializers.forEach {
            if (it.clazz == modelClass) {
                viewModel = it.initializer.invoke(extras) as? T
            }
        }
        // A class with no initializer ends here, with IllegalArgumentException naming that class.
        if (viewModel == null) {
            throw IllegalArgumentException("No initializer set for given class " + modelClass.name)
        }
        return viewModel as T
    }
}
