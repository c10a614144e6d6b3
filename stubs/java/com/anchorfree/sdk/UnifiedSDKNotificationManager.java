package com.anchorfree.sdk;

import com.anchorfree.bolts.Task;

/** Stand-in for the VPN SDK's notification manager: with no tunnel, it shows no notification. */
public class UnifiedSDKNotificationManager {
    public static class NotificationUI {
    }

    public void b(NotificationUI notificationUI, Task task) {
    }
}
