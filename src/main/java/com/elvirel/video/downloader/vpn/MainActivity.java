/*
 * Implements UIActivity's abstract VPN hooks by forwarding each one to the SDK through
 * VpnSdkProvider or UnifiedSDK. Results come back on SDK callbacks, which then drive the inherited
 * methods updateUI, complain, startUIUpdateTask and stopUIUpdateTask. selectedCountry is shared
 * state: chooseServer writes it, and connectToVpn reads it on every start. Traffic updates are
 * registered in onResume and removed in onPause, so they arrive only while the screen is in front.
 */
package com.elvirel.video.downloader.vpn;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.anchorfree.partner.api.auth.AuthMethod;
import com.anchorfree.partner.api.response.RemainingTraffic;
import com.anchorfree.partner.api.response.User;
import com.anchorfree.sdk.UnifiedSDK;
import com.anchorfree.vpnsdk.callbacks.Callback;
import com.anchorfree.vpnsdk.callbacks.CompletableCallback;
import com.anchorfree.vpnsdk.callbacks.TrafficListener;
import com.anchorfree.vpnsdk.exceptions.VpnException;
import com.anchorfree.vpnsdk.vpnservice.VPNState;
import com.elvirel.video.downloader.R;

import app.notification.VpnSdkProvider;

import java.util.List;
import java.util.Locale;

/**
 * The VPN screen: UIActivity's functions over the VPN SDK that MyApplication.initHydraSdk set up.
 */
public class MainActivity extends UIActivity {
    /** Country picked for the next connection; "" lets the SDK choose. */
    private String selectedCountry = "";
    /**
     * The listener receives (tx, rx) and passes them to updateTrafficStats in the order rx, tx.
     */
    private final TrafficListener trafficListener = new TrafficListener() {
        @Override
        public void onTrafficUpdate(long tx, long rx) {
            updateTrafficStats(rx, tx);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onClick only acts on a view whose id is R.id.optimal_server_btn; other ids are ignored.
        currentServerBtn.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        UnifiedSDK.addTrafficListener(trafficListener);
    }

    @Override
    public void onPause() {
        // The listener is removed before super.onPause, so no update arrives once the pause
        // begins.
        UnifiedSDK.removeTrafficListener(trafficListener);
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.optimal_server_btn) {
            chooseServer();
        }
    }

    @Override
    public void loginToVpn() {
        // Anonymous login. Success needs no action, and failure shows the SDK message through
        // complain.
        VpnSdkProvider.getSdk().getBackend().login(AuthMethod.anonymous(), new Callback<User>() {
            @Override
            public void success(@NonNull User user) {
            }

            @Override
            public void failure(@NonNull VpnException e) {
                complain(e.getMessage());
            }
        });
    }

    @Override
    public void isLoggedIn(Callback<Boolean> success) {
        // The caller's callback is handed straight to the SDK, which answers it directly.
        VpnSdkProvider.getSdk().getBackend().isLoggedIn(success);
    }

    @Override
    public void isConnected(Callback<Boolean> connectStatusCallback) {
        VpnSdkProvider.getVpnState(new Callback<VPNState>() {
            @Override
            public void success(@NonNull VPNState vpnState) {
                // Only CONNECTED counts as true; every other state reports false.
                connectStatusCallback.success(vpnState == VPNState.CONNECTED);
            }

            @Override
            public void failure(@NonNull VpnException e) {
                connectStatusCallback.failure(e);
            }
        });
    }

    @Override
    public void connectToVpn() {
        // Starts with the chosen country. Completion begins the periodic UI refresh, while an
        // error shows "connect error" and the message.
        VpnSdkProvider.getSdk().getVPN().start(selectedCountry, new CompletableCallback() {
            @Override
            public void complete() {
                startUIUpdateTask();
            }

            @Override
            public void error(@NonNull VpnException e) {
                updateUI("connect error");
                complain(e.getMessage());
            }
        });
        // Runs right after the start request, before either callback fires, so the UI shows
        // "connect" while the tunnel is coming up.
        updateUI("connect");
    }

    @Override
    public void disconnectFromVpn() {
        // Both completion and error stop the UI refresh task, so it never outlives a stop request.
        VpnSdkProvider.getSdk().getVPN().stop(new CompletableCallback() {
            @Override
            public void complete() {
                stopUIUpdateTask();
            }

            @Override
            public void error(@NonNull VpnException e) {
                stopUIUpdateTask();
                complain(e.getMessage());
            }
        });
    }

    @Override
    public void getCurrentServer(Callback<String> currentServerCallback) {
        // The SDK answers the caller's callback with the current country.
        UnifiedSDK.getCountry(currentServerCallback);
    }

    /**
     * Lists the SDK's countries; the pick is used for the next connection, at once when a tunnel is
     * up.
     */
    @Override
    public void chooseServer() {
        VpnSdkProvider.getSdk().getBackend().countries(new Callback<List<String>>() {
            @Override
            public void success(@NonNull List<String> countries) {
                String[] names = new String[countries.size()];
                for (int i = 0; i < names.length; i++) {
                    // Each country code becomes a display name in the default locale. For example,
                    // "DE" shows as "Germany" in English, and a code with no known name is shown
                    // as the code itself.
                    names[i] = new Locale("", countries.get(i)).getDisplayCountry();
                }
                // names and countries share indexes, so which picks both the label and the code.
                new AlertDialog.Builder(MainActivity.this).setTitle(R.string.select_country).setItems(names, (dialog, which) -> {
                    selectedCountry = countries.get(which);
                    selectedServerTextView.setText(names[which]);
                    // With a tunnel up, the old one is stopped first and connectToVpn runs only
                    // after the stop completes. If the stop fails, the old tunnel stays and no
                    // reconnect happens. When not connected, the pick is only stored.
                    if (connected) {
                        VpnSdkProvider.getSdk().getVPN().stop(new CompletableCallback() {
                            @Override
                            public void complete() {
                                stopUIUpdateTask();
                                connectToVpn();
                            }

                            @Override
                            public void error(@NonNull VpnException e) {
                                complain(e.getMessage());
                            }
                        });
                    }
                }).show();
            }

            @Override
            public void failure(@NonNull VpnException e) {
                complain(e.getMessage());
            }
        });
    }

    @Override
    public void checkRemainingTraffic() {
        // On failure nothing changes, and the remaining-traffic labels keep their last values.
        VpnSdkProvider.getSdk().getBackend().remainingTraffic(new Callback<RemainingTraffic>() {
            @Override
            public void success(@NonNull RemainingTraffic remainingTraffic) {
                updateRemainingTraffic(remainingTraffic);
            }

            @Override
            public void failure(@NonNull VpnException e) {
            }
        });
    }
}
