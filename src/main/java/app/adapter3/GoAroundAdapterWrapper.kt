/*
 * Hands an AroundAdapter, cast from any object, to AdapterDelegate.
 */
package app.adapter3

import app.callbacks.AdapterDelegate
import ui.around.AroundAdapter as GoAroundAdapter

 class GoAroundAdapterWrapper(any: Any) :
   AdapterDelegate<GoAroundAdapter>(any as GoAroundAdapter) {
}
