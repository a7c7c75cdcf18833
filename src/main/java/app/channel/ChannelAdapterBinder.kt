/*
 * Hands a ChannelAdapter to AdapterDelegate<Any> and adds no behaviour of its own.
 */
package app.channel

import app.callbacks.AdapterDelegate

class ChannelAdapterBinder(adapter: ChannelAdapter) : AdapterDelegate<Any>(adapter)
