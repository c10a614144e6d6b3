package com.anchorfree.sdk;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.partner.api.auth.AuthMethod;
import com.anchorfree.partner.api.response.RemainingTraffic;
import com.anchorfree.partner.api.response.User;
import com.anchorfree.vpnsdk.callbacks.Callback;
import com.anchorfree.vpnsdk.callbacks.CompletableCallback;
import com.anchorfree.vpnsdk.callbacks.TrafficListener;
import com.anchorfree.vpnsdk.exceptions.VpnException;
import com.anchorfree.vpnsdk.vpnservice.VPNState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the VPN SDK: a local state machine, no tunnel. Anonymous login succeeds; start
 * moves the state IDLE -> CONNECTING_VPN -> CONNECTED (half a second later), stop moves it back to
 * IDLE. While connected it reports the session's country and, every second, the device's traffic
 * since the start (android.net.TrafficStats). Callbacks arrive on the main thread. The state is
 * process-wide, as a tunnel's is, so an SDK made again (new host or carrier) sees it.
 */
public class UnifiedSDK {
    /** Countries the stand-in offers, as ISO codes. */
    private static final List<String> COUNTRIES = Arrays.asList("US", "GB", "DE", "FR", "JP");
    private static final List<TrafficListener> trafficListeners = new ArrayList<>();
    private static VPNState state = VPNState.IDLE;
    private static String country = "";
    private static boolean loggedIn;
    private static long rxStart;
    private static long txStart;

    private final Backend backend = new Backend();
    private final VPN vpn = new VPN();

    public static UnifiedSDK getInstance(ClientInfo clientInfo, UnifiedSDKConfig config) {
        return new UnifiedSDK();
    }

    public Backend getBackend() {
        return backend;
    }

    public VPN getVPN() {
        return vpn;
    }

    public static void getVpnState(Callback<VPNState> callback) {
        VPNState now = state;
        post(() -> callback.success(now));
    }

    /** The session's country code; "" while no tunnel is up. */
    public static void getCountry(Callback<String> callback) {
        String now = country;
        post(() -> callback.success(now));
    }

    public static void addTrafficListener(TrafficListener listener) {
        trafficListeners.add(listener);
    }

    public static void removeTrafficListener(TrafficListener listener) {
        trafficListeners.remove(listener);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void postDelayed(Runnable runnable, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
    }

    private static long rx() {
        return Math.max(0, TrafficStats.getTotalRxBytes() - rxStart);
    }

    private static long tx() {
        return Math.max(0, TrafficStats.getTotalTxBytes() - txStart);
    }

    /** Reports the traffic to the listeners every second while the state is CONNECTED. */
    private static void reportTraffic() {
        if (state != VPNState.CONNECTED) {
            return;
        }
        for (TrafficListener listener : new ArrayList<>(trafficListeners)) {
            listener.onTrafficUpdate(tx(), rx());
        }
        postDelayed(UnifiedSDK::reportTraffic, 1000);
    }

    public class Backend {
        public void login(AuthMethod method, Callback<User> callback) {
            post(() -> {
                loggedIn = true;
                callback.success(new User());
            });
        }

        public void isLoggedIn(Callback<Boolean> callback) {
            post(() -> callback.success(loggedIn));
        }

        public void countries(Callback<List<String>> callback) {
            post(() -> callback.success(COUNTRIES));
        }

        public void remainingTraffic(Callback<RemainingTraffic> callback) {
            post(() -> callback.success(new RemainingTraffic(rx() + tx())));
        }
    }

    public class VPN {
        /** Starts a session in the given country; "" picks the device's own country if offered, else the first. */
        public void start(String location, CompletableCallback callback) {
            if (!loggedIn || state != VPNState.IDLE) {
                post(() -> callback.error(new VpnException(loggedIn ? "VPN already started" : "Not logged in")));
                return;
            }
            String local = Locale.getDefault().getCountry();
            String chosen = !location.isEmpty() ? location : COUNTRIES.contains(local) ? local : COUNTRIES.get(0);
            state = VPNState.CONNECTING_VPN;
            postDelayed(() -> {
                if (state != VPNState.CONNECTING_VPN) {
                    callback.error(new VpnException("Connection cancelled"));
                    return;
                }
                rxStart = TrafficStats.getTotalRxBytes();
                txStart = TrafficStats.getTotalTxBytes();
                country = chosen;
                state = VPNState.CONNECTED;
                callback.complete();
                reportTraffic();
            }, 500);
        }

        public void stop(CompletableCallback callback) {
            state = VPNState.IDLE;
            country = "";
            post(callback::complete);
        }
    }
}
