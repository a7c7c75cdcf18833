/*
 * BaseAdapter implements this through ActionCallback. notifyRangeChanged covers itemCount rows
 * starting at positionStart, and the single-row calls take one adapter position.
 */
package adapters

/**
 * Tells a list adapter which rows changed, in the terms of RecyclerView.Adapter's notify calls.
 */
interface AdapterNotifier {

    fun notifyAllChanged()

    fun notifyInserted(position: Int)

    fun notifyRemoved(position: Int)

    fun notifyRangeChanged(positionStart: Int, itemCount: Int)
}
