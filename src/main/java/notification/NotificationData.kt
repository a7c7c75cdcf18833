package notification

/**
 * RxBus event of a received push notification; the screens that subscribe to it only refresh.
 */
class NotificationData
