package app.callbacks

import adapters.AdapterNotifier

/**
 * The adapter side an AdapterDelegate reports list changes to; BaseAdapter implements it.
 */
interface ActionCallback : AdapterNotifier
