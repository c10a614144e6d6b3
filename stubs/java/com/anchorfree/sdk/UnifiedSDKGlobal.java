package com.anchorfree.sdk;

import android.os.Handler;
import android.os.Looper;

import com.anchorfree.vpnsdk.callbacks.CompletableCallback;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the VPN SDK's process-wide settings: it keeps them; no tunnel uses them. */
public class UnifiedSDKGlobal {
    public static final List<TransportConfig> transports = new ArrayList<>();
    public static NotificationConfig notificationConfig;
    public static int loggingLevel;

    public static void update(List<TransportConfig> list, CompletableCallback callback) {
        transports.clear();
        transports.addAll(list);
        new Handler(Looper.getMainLooper()).post(callback::complete);
    }

    public static void update(NotificationConfig config) {
        notificationConfig = config;
    }

    public static void setLoggingLevel(int level) {
        loggingLevel = level;
    }
}
