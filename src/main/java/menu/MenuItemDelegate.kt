/*
 * An AdapterDelegate for MenuCardAdapter that only passes the adapter upward.
 */
package menu

import app.callbacks.AdapterDelegate

class MenuItemDelegate(adapter: MenuCardAdapter) : AdapterDelegate<Any>(adapter)
