// Stand-in for OneSignal 3.x (com.onesignal:OneSignal, not served here): a received notification.
package com.onesignal;

/** A notification as OneSignal hands it to a NotificationReceivedHandler. */
public class OSNotification {
    /** The id the notification is shown under on the device. */
    public int androidNotificationId;
}
