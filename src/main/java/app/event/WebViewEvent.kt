package app.event

/**
 * Posted on RxBus to make the open PromoWebFragment load its page again.
 */
class WebViewEvent
