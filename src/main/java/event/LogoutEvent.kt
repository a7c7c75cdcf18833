package event

/**
 * RxBus event posted when the member signs out of the member club (BrivoLioFragment2); the club
 * page listens for it to switch back to its guest view.
 */
data class LogoutEvent(val isLogout: Boolean)
