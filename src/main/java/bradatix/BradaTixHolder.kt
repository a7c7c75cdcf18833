/*
 * Passes the BradaTix adapter up to AdapterDelegate and adds nothing else.
 */
package bradatix

import app.callbacks.AdapterDelegate

class BradaTixHolder(adapter: BradaTixAdapter) : AdapterDelegate<Any>(adapter)
