/*
 * Ties an AdapterDelegate to a LandmarkListAdapter and adds no behaviour of its own.
 */
package app.landmark.adapter

import app.callbacks.AdapterDelegate

class LandmarkListItemHelper(adapter: LandmarkListAdapter) : AdapterDelegate<Any>(adapter)
