package events

/**
 * RxBus event about the member's card; the member club page subscribes to it.
 */
class CashContext
