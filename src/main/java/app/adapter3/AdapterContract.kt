package app.adapter3

/**
 * Marks a RecyclerView adapter whose items live in a BindingFactory presenter (BaseListAdapter).
 */
interface AdapterContract
