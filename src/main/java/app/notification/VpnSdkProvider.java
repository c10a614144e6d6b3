/*
 * Keeps one shared UnifiedSDK reference in a static field. createSdk gets the instance from
 * UnifiedSDK.getInstance and stores it, and getSdk returns it, which is null until createSdk runs.
 * getVpnState passes the callback to the SDK's static state query.
 */
package app.notification;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.sdk.UnifiedSDK;
import com.anchorfree.sdk.UnifiedSDKConfig;
import com.anchorfree.vpnsdk.callbacks.Callback;
import com.anchorfree.vpnsdk.vpnservice.VPNState;

/**
 * Holds the VPN SDK instance that MyApplication.initHydraSdk creates, for the VPN screen.
 */
public final class VpnSdkProvider {
    private static UnifiedSDK sdk;

    public static UnifiedSDK createSdk(ClientInfo clientInfo, UnifiedSDKConfig config) {
        sdk = UnifiedSDK.getInstance(clientInfo, config);
        return sdk;
    }

    public static UnifiedSDK getSdk() {
        return sdk;
    }

    public static void getVpnState(Callback<VPNState> callback) {
        UnifiedSDK.getVpnState(callback);
    }
}
