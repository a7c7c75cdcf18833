/*
 * Delegate for NewsAdapter that adds nothing beyond tying itself to that adapter.
 */
package app.news

import app.callbacks.AdapterDelegate

class NewsItemDelegate(adapter: NewsAdapter) : AdapterDelegate<Any>(adapter)
