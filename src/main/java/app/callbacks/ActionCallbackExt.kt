package app.callbacks

import app.adapter3.BindingFactory

/**
 * The presenter side of BaseAdapter: the BindingFactory an AdapterDelegate provides.
 */
interface ActionCallbackExt : BindingFactory
