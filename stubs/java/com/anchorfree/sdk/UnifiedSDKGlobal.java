package com.anchorfree.sdk;

import android.os.Handler;
import android.os.Looper;

import com.anchorfree.vpnsdk.callbacks.CompletableCallback;

import java.util.List;

/** Stand-in for the VPN SDK's process-wide settings: it takes them; with no tunnel, nothing uses them. */
public class UnifiedSDKGlobal {
    public static void update(List<TransportConfig> list, CompletableCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::complete);
    }

    public static void update(NotificationConfig config) {
    }

    public static void setLoggingLevel(int level) {
    }
}
