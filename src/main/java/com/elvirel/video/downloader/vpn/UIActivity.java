/*
 * Abstract base activity for a VPN screen. Subclasses supply the VPN operations (login, connect,
 * disconnect, state and server queries, traffic check), while this class wires the connect button,
 * the status display and a periodic refresh. onCreate binds the views, logs in to the VPN, resets
 * the stored premium flag and fetches the device's public IP. While the VPN reports connected,
 * onResume starts a main-thread loop that calls updateUI and checkRemainingTraffic every 10
 * seconds, and onPause stops it. updateUI queries the VPN state and the current server and
 * rewrites the status text, flags, speed labels and connect image; the connected field keeps the
 * connect animation and interstitial from repeating on every refresh.
 */
package com.elvirel.video.downloader.vpn;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.anchorfree.partner.api.response.RemainingTraffic;
import com.anchorfree.vpnsdk.exceptions.VpnException;
import com.anchorfree.vpnsdk.vpnservice.VPNState;
import com.bumptech.glide.Glide;
import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.startact.Privacy_Policy;
import com.elvirel.video.downloader.vpn.ipaddressapi.APIClient;
import com.elvirel.video.downloader.vpn.ipaddressapi.ApiResponse;
import com.elvirel.video.downloader.vpn.ipaddressapi.RestApis;
import com.pesonal.adsdk.AppManage;

import app.notification.VpnSdkProvider;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Activity demonstrating basic VPN connectivity functionality.
 */
public abstract class UIActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Log tag shared by the Log calls in this class.
     */
    public static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Created in onCreate after loginToVpn and loadAds. Both the onCreate reset and unlock write
     * through it, so unlock cannot run before onCreate.
     */
    public Preference preference;
    /**
     * Set to true when the user taps connect. It is cleared when the connect-status query fails,
     * or once Privacy_Policy has been opened after a connection.
     */
    public boolean userStartedConnect = false;
    public boolean mSubscribedToDelaroy = false;
    /**
     * Last state that updateUI acted on: true after a CONNECTED report and false after an IDLE
     * one. Only a change of this flag triggers the connect or disconnect animation, so repeated
     * refreshes in the same state do nothing extra.
     */
    public boolean connected = false;

    public ImageView img_connect, country_flag, sel_country, country_flag_second;
    public TextView server_ip, uploading_speed_textview, downloading_speed_textview, selectedServerTextView, connectionStateTextView;

    public String mDelaroySku = "";
    public boolean mAutoRenewEnabled = false;
    public boolean is_show_on_connect = true;

    public LinearLayout currentServerBtn;
    public Toolbar toolbar;
    /**
     * Frame arrays passed to animate. Each holds a single drawable, so the connect and disconnect
     * images each get one fade-in.
     */
    public int[] connectFrames = {R.drawable.ic_on};
    public int[] disconnectFrames = {R.drawable.ic_off};
    /**
     * Bound to the main looper, so the refresh runnable and its widget writes run on the UI thread
     * whichever thread calls startUIUpdateTask.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as a field so onDestroy can dismiss the dialog if the 2000 ms timer has not fired yet.
     */
    private ProgressDialog progressDialog;
    /**
     * Self-rescheduling refresh that posts itself again 10000 ms after each run, so it continues
     * until stopUIUpdateTask removes it. The "a" tag shows up only in the CONNECTED log line, to
     * tell this caller apart.
     */
    public final Runnable mUIUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            UIActivity.this.updateUI("a");
            UIActivity.this.checkRemainingTraffic();
            mUIHandler.postDelayed(mUIUpdateRunnable, 10000L);
        }
    };
    //Vpn Functions
    public abstract void isConnected(com.anchorfree.vpnsdk.callbacks.Callback<Boolean> connectStatusCallback);
    /**
     * Abstract VPN back end. Together with isConnected, the methods that take a callback deliver
     * their answer later through success or failure, and the code here acts only inside those
     * callbacks.
     */
    public abstract void checkRemainingTraffic();
    public abstract void chooseServer();
    public abstract void getCurrentServer(com.anchorfree.vpnsdk.callbacks.Callback<String> currentServerCallback);
    /**
     * Called from onConnectBtnClick only when isConnected reports false.
     */
    public abstract void connectToVpn();
    public abstract void disconnectFromVpn();
    /**
     * Called once from onCreate, after the views are bound.
     */
    public abstract void loginToVpn();
    public abstract void isLoggedIn(com.anchorfree.vpnsdk.callbacks.Callback<Boolean> success);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Shows frames[which], fades it in over 500 ms, then moves to the next index when the animation
     * ends. With one-element arrays and repeat false, as used here, it plays exactly once.
     */
    private void animate(ImageView imgView, int[] frames, int which, boolean repeat) {
        imgView.setVisibility(View.VISIBLE);
        imgView.setImageResource(frames[which]);
        Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setInterpolator(new DecelerateInterpolator());
        fadeInAnimation.setDuration(500);
        Animation fadeFuture = new AlphaAnimation(1.0f, 0.0f);
        fadeFuture.setInterpolator(new AccelerateInterpolator());
        fadeFuture.setStartOffset(3500);
        fadeFuture.setDuration(1000);
        // With false, each child animation keeps its own interpolator; only the fade-in is added
        // to the set.
        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeInAnimation);
        animation.setRepeatCount(1);
        imgView.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Step through the remaining images, restarting from the first one when repeating
                if (frames.length - 1 > which) {
                    animate(imgView, frames, which + 1, repeat);
                } else {
                    if (repeat) {
                        animate(imgView, frames, 0, repeat);
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, which looks up its ids in activity_main.
        setContentView(R.layout.activity_main);
        // The config dialog is dismissed after a fixed 2000 ms, not when any loading finishes, or
        // at onDestroy if that comes first. Exceptions while showing it are ignored.
        try {
            progressDialog = new ProgressDialog(UIActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Wait Getting App Config...");
            progressDialog.show();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    progressDialog.dismiss();
                }
            }, 2000);
        } catch (Exception ex) {
        }
        // Binding comes before getip because getip's callbacks write server_ip.
        bindViews();
        loginToVpn();


        loadAds();
        preference = new Preference(this);
        // The premium flag is reset to false on every creation; only unlock sets it back to true.
        preference.setBooleanpreference("primium_state", false);


        loadBannerAd();
        // Fills server_ip with the current public address asynchronously.
        getip();


    }

    public void loadAds() {

    }

    public void loadInterstitialAd() {


    }


    public void loadBannerAd() {

    }


    /**
     * Caches the widgets that updateUI, updateTrafficStats and getip write. Calling any of them
     * before this runs leaves these fields null.
     */
    public void bindViews() {
        server_ip = (TextView) findViewById(R.id.server_ip);
        img_connect = (ImageView) findViewById(R.id.img_connect);
        connectionStateTextView = (TextView) findViewById(R.id.connection_state);
        currentServerBtn = (LinearLayout) findViewById(R.id.optimal_server_btn);
        selectedServerTextView = (TextView) findViewById(R.id.selected_server);
        country_flag = (ImageView) findViewById(R.id.country_flag);
        sel_country = (ImageView) findViewById(R.id.sel_country);
        country_flag_second = (ImageView) findViewById(R.id.country_flag_second);
        uploading_speed_textview = (TextView) findViewById(R.id.uploading_speed);
        downloading_speed_textview = (TextView) findViewById(R.id.downloading_speed);


    }


    @Override
    public void onDestroy() {
        // Dismisses the config dialog in case the 2000 ms timer has not fired, so it is not left
        // attached to a destroyed activity.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }



    /**
     * Shows a {@link Toast} with the given text.
     *
     * @param text Text to be displayed
     */
    public void showMessage(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hook that updateUI calls in the connecting states. hideConnectProgress is its counterpart,
     * called on IDLE and CONNECTED, and a subclass can override both to drive a progress
     * indicator.
     */
    public void showConnectProgress() {

    }

    public void hideConnectProgress() {

    }

    private void ChangeBlockVisibility() {

    }


    /**
     * Works as a toggle. It asks isConnected; if connected, it shows a confirm dialog whose
     * disconnect button calls disconnectFromVpn, and otherwise it connects directly. The flag is
     * set before asking so the later CONNECTED handling in updateUI knows the user started it; on
     * the dialog path it stays true.
     */
    public void onConnectBtnClick(View view) {

        userStartedConnect = true;

        UIActivity.this.isConnected(new com.anchorfree.vpnsdk.callbacks.Callback<Boolean>() {
            @Override
            public void success(@NonNull Boolean vpnConnected) {
                if (vpnConnected) {
                    final Dialog dialog = new Dialog(UIActivity.this);
                    View dialogView = getLayoutInflater().inflate(R.layout.disconnect_dialog, null);
                    dialog.setContentView(dialogView);
                    ImageView imageView = dialogView.findViewById(R.id.gif);
                    // Glide plays the disconnect drawable as an animated GIF in the dialog's image
                    // view.
                    Glide.with(UIActivity.this).asGif().load(R.drawable.disconeect).into(imageView);
                    TextView cancel = dialogView.findViewById(R.id.cancel);
                    TextView disconnect = dialogView.findViewById(R.id.disconnect);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    disconnect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            UIActivity.this.disconnectFromVpn();
                        }
                    });
                    dialog.show();
                } else {
                    UIActivity.this.connectToVpn();
                }
            }

            // On failure the error is shown and neither the dialog nor a connect attempt happens.
            @Override
            public void failure(@NonNull VpnException e) {
                userStartedConnect = false;
                complain(e.getMessage());
            }
        });


    }



    /**
     * getSupportActionBar returns null when no action bar is set, so this relies on the theme or a
     * subclass having set one.
     */
    public void setTitle(CharSequence title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Sets the persisted premium flag that onCreate clears. It needs preference, so it only works
     * after onCreate.
     */
    public void unlock() {
        preference.setBooleanpreference("primium_state", true);


    }

    private void unlockdata() {
        unlock();

    }

    /**
     * Stops the refresh loop when the screen leaves the foreground; stopUIUpdateTask also runs one
     * last updateUI.
     */
    public void onPause() {
        super.onPause();
        stopUIUpdateTask();
    }

    /**
     * Restarts the refresh loop only when the VPN already reports connected. When it is
     * disconnected nothing is started, and a failed query is ignored.
     */
    public void onResume() {
        super.onResume();

        UIActivity.this.isConnected(new com.anchorfree.vpnsdk.callbacks.Callback<Boolean>() {
            @Override
            public void success(@NonNull Boolean vpnConnected) {
                if (vpnConnected) {

                    startUIUpdateTask();
                }
            }

            @Override
            public void failure(@NonNull VpnException e) {

            }
        });

    }

    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    public void startUIUpdateTask() {
        // Removing first keeps at most one copy of the runnable queued, so repeated calls do not
        // multiply the 10-second refresh rate.
        stopUIUpdateTask();
        mUIHandler.post(mUIUpdateRunnable);
    }

    public void stopUIUpdateTask() {
        mUIHandler.removeCallbacks(mUIUpdateRunnable);
        // One more refresh after stopping, tagged "aa", so the screen reflects the state at the
        // moment updates stop.
        UIActivity.this.updateUI("aa");
    }

    /**
     * Formats both byte counts with Converter.humanReadableByteCount, passing false as its second
     * argument. tx goes to the upload label and rx to the download label.
     */
    public void updateTrafficStats(long rx, long tx) {




        uploading_speed_textview.setText(Converter.humanReadableByteCount(tx,false));
        downloading_speed_textview.setText(Converter.humanReadableByteCount(rx,false));
    }

    public void updateRemainingTraffic(RemainingTraffic remainingTraffic) {
        // Only limited plans reach the Converter calls; unlimited ones skip them.
        if (!remainingTraffic.isUnlimited()) {
            Converter.megabyteCount(remainingTraffic.getTrafficUsed());
            Converter.megabyteCount(remainingTraffic.getTrafficLimit());
        }
    }

    /**
     * Starts two independent asynchronous queries. The VPN state drives the status text, speeds,
     * connect image and progress hooks, and the current server drives the flags and country name.
     * Results can arrive in either order. IDLE, connecting and PAUSED reset the flags to the earth
     * icon, so a server result that lands before such a state result is overwritten. comes_from is
     * used only in the CONNECTED log line.
     */
    public void updateUI(String comes_from) {




        VpnSdkProvider.getVpnState(new com.anchorfree.vpnsdk.callbacks.Callback<VPNState>() {
            @Override
            public void success(@NonNull VPNState vpnState) {
                // There is no default branch, so any state not listed leaves the UI unchanged.
                switch (vpnState) {
                    case IDLE:
                        Log.e(TAG, "success: IDLE");
                        connectionStateTextView.setText("Status : Disconnected");
                        // Fetches the public IP again on IDLE, so after a disconnect the label
                        // shows the address seen without the tunnel.
                        UIActivity.this.getip();

                        // The disconnect animation plays only on the change from connected;
                        // repeated IDLE reports skip it.
                        if (connected) {
                            connected = false;

                            UIActivity.this.animate(img_connect, disconnectFrames, 0, false);
                        }
                        country_flag.setImageDrawable(getResources().getDrawable(R.drawable.ic_earth));
                        country_flag_second.setImageDrawable(getResources().getDrawable(R.drawable.ic_earth));
                        selectedServerTextView.setText(R.string.select_country);

                        ChangeBlockVisibility();
                        // The speed labels are reset to zero text while idle.
                        uploading_speed_textview.setText("0.0 KIB");
                        downloading_speed_textview.setText("0.0 KIB");
                        hideConnectProgress();
                        break;
                    // All three connecting states share this branch; the log says
                    // CONNECTING_PERMISSIONS whichever one matched.
                    case CONNECTING_VPN:
                    case CONNECTING_PERMISSIONS:
                    case CONNECTING_CREDENTIALS:
                        Log.e(TAG, "success: CONNECTING_PERMISSIONS");
                        // Glide loads the searching drawable into the connect image, replacing
                        // whatever animate last showed there.
                        Glide.with(UIActivity.this).load(R.drawable.searching).into((ImageView) findViewById(R.id.img_connect));


                        connectionStateTextView.setText("Status : Searching...");

                        ChangeBlockVisibility();
                        country_flag.setImageDrawable(getResources().getDrawable(R.drawable.ic_earth));
                        country_flag_second.setImageDrawable(getResources().getDrawable(R.drawable.ic_earth));
                        selectedServerTextView.setText(R.string.select_country);
                        showConnectProgress();
                        break;
                    // Resets only the server display; the status text, connected flag and speed
                    // labels keep their previous values.
                    case PAUSED:
                        Log.e(TAG, "success: PAUSED");

                        ChangeBlockVisibility();
                        country_flag.setImageDrawable(getResources().getDrawable(R.drawable.ic_earth));
                        country_flag_second.setImageDrawable(getResources().getDrawable(R.drawable.ic_earth));
                        selectedServerTextView.setText(R.string.select_country);


                        break;

                    case CONNECTED:
                        Log.e(TAG, "success: CONNECTED");


                        // First CONNECTED report after a non-connected state. connected is set
                        // before the interstitial call, so the 10-second refreshes that follow do
                        // not show it again.
                        if (!connected) {
                            Log.e("my_log", "updateUI  : " + comes_from);



                            connected = true;
                            // The connect animation and the Privacy_Policy launch are deferred
                            // into AppManage's callback instead of running right away.
                            AppManage.getInstance(UIActivity.this).show_INTERSTIAL(UIActivity.this, true, new AppManage.MyCallback() {
                                @Override
                                public void callbackCall() {

                                    UIActivity.this.animate(img_connect, connectFrames, 0, false);
                                    // userStartedConnect is set only by a tap on the connect button, so
                                    // Privacy_Policy opens once after a user-started connection.
                                    // It does not open when the app resumes into an existing
                                    // connection.
                                    if (userStartedConnect) {
                                        userStartedConnect = false;
                                        startActivity(new Intent(UIActivity.this, Privacy_Policy.class));
                                    }


                                }
                            });

                        }


                        // The status text is set on every CONNECTED report, not only on the
                        // change.
                        connectionStateTextView.setText("Status : Connected");
                        hideConnectProgress();
                        break;


                }
            }

            @Override
            public void failure(@NonNull VpnException e) {
                // When the state query fails, only the server display is reset; the status text
                // keeps its last value.
                country_flag.setImageDrawable(getResources().getDrawable(R.drawable.ic_earth));
                country_flag_second.setImageDrawable(getResources().getDrawable(R.drawable.ic_earth));
                selectedServerTextView.setText(R.string.select_country);
            }
        });


        getCurrentServer(new com.anchorfree.vpnsdk.callbacks.Callback<String>() {

            @Override
            public void success(@NonNull final String countryCode) {
                // The server result is applied through runOnUiThread because widgets may only be
                // touched on the main thread.
                UIActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Flags are reset first and then overwritten when a code is present, so an
                        // empty code leaves the earth icon.
                        country_flag.setImageDrawable(getResources().getDrawable(R.drawable.ic_earth));
                        country_flag_second.setImageDrawable(getResources().getDrawable(R.drawable.ic_earth));
                        selectedServerTextView.setText(R.string.select_country);
                        if (!countryCode.equals("")) {

                            // A Locale with an empty language and countryCode as country lets
                            // getDisplayCountry turn a code into a name. For example, "DE" gives
                            // "Germany" in an English default locale.
                            Locale locale = new Locale("", countryCode);
                            Resources resources = getResources();
                            // Flag drawables are named after the lowercase country code
                            String flagName = "drawable/" + countryCode.toLowerCase(Locale.ROOT);
                            // getIdentifier returns 0 when no drawable matches the name.
                            country_flag.setImageResource(resources.getIdentifier(flagName, null, getPackageName()));
                            country_flag_second.setImageResource(resources.getIdentifier(flagName, null, getPackageName()));
                            selectedServerTextView.setText(locale.getDisplayCountry());

                        } else {
                            country_flag.setImageDrawable(getResources().getDrawable(R.drawable.ic_earth));
                            country_flag_second.setImageDrawable(getResources().getDrawable(R.drawable.ic_earth));
                            selectedServerTextView.setText(R.string.select_country);
                        }

                    }
                });
            }

            @Override
            public void failure(@NonNull VpnException e) {
                // When the server query fails, the flags and name fall back to the earth icon and
                // the select-country text.
                country_flag.setImageDrawable(getResources().getDrawable(R.drawable.ic_earth));
                country_flag_second.setImageDrawable(getResources().getDrawable(R.drawable.ic_earth));
                selectedServerTextView.setText(R.string.select_country);
            }
        });

    }

    /**
     * Prefixes "Error: " and shows the text through alert; the connect button's failure path uses
     * it.
     */
    public void complain(String message) {

        alert("Error: " + message);

    }

    /**
     * Modal dialog whose OK button has no listener, so tapping it only dismisses the dialog.
     */
    public void alert(String message) {
        final AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        AlertDialog alertDialog = bld.create();
        alertDialog.show();
    }

    /**
     * Writes the label directly, so it must be called on the main thread.
     */
    public void showIpAddress(String ip) {

        server_ip.setText(ip);
    }

    /**
     * Asks an external IP lookup service, through Retrofit, for the public address and shows it in
     * server_ip. A network failure or a malformed reply falls back to default_server_ip_text.
     * Retrofit on Android delivers these callbacks on the main thread, which is why they can set
     * the TextView directly.
     */
    private void getip() {
        Retrofit retrofit = APIClient.getRetrofitInstance("https://api.ipify.org");
        RestApis apiService = retrofit.create(RestApis.class);
        Call<ApiResponse> call = apiService.requestIp("json");
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Any transport error, such as no connectivity or a timeout, shows the default
                // text instead of an address.
                server_ip.setText(R.string.default_server_ip_text);
            }
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // A missing body or IP throws here, and the default IP text is shown.
                try {
                    Log.e(TAG, "onResponse: "+response.body().getIp());

                    server_ip.setText((response.body().getIp()));
                } catch (Exception ex) {
                    server_ip.setText(R.string.default_server_ip_text);
                }
            }
        });
    }

}
