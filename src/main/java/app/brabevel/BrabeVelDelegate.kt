/*
 * Supplies BrabeVelAdapter's presenter, an AdapterDelegate bound to that adapter.
 */
package app.brabevel

import app.callbacks.AdapterDelegate

class BrabeVelDelegate(adapter: BrabeVelAdapter) : AdapterDelegate<Any>(adapter)
