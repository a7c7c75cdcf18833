/*
 * Delegate for LastTrainAdapter that adds nothing to AdapterDelegate.
 */
package app.adapter5

import app.callbacks.AdapterDelegate

class LastTrainBinder(adapter: LastTrainAdapter) : AdapterDelegate<Any>(adapter) {}
