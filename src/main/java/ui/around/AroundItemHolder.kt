/*
 * Gives AroundAdapter its AdapterDelegate, created in AroundAdapter.createPresenter.
 */
package ui.around

import app.callbacks.AdapterDelegate

class AroundItemHolder(adapter: AroundAdapter) : AdapterDelegate<Any>(adapter)
