// Stand-in for OneSignal 3.x (com.onesignal:OneSignal, not served here): a tapped notification.
package com.onesignal;

/** What OneSignal hands to a NotificationOpenedHandler when the user taps a notification. */
public class OSNotificationOpenResult {
}
