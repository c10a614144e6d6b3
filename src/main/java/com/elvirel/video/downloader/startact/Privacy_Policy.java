/*
 * First-run screen that shows the bundled pp.html in a WebView, with a native banner in R.id.ads
 * and, if enabled by preference, an app-open ad. Next goes through an interstitial, then checks
 * storage permission. It sends the user to Chek_Permission, or else to the screen chosen by
 * nextScreen, which Chek_Permission also uses. preferences is assigned in onCreate and read in
 * next's callback. Back opens the thankyou screen instead of leaving.
 */
package com.elvirel.video.downloader.startact;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.nativead.NativeAd;
import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.act.Mainact;
import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.AppOpen;
import com.pesonal.adsdk.banner_listner;
import com.pesonal.adsdk.thankyou;
import com.pesonal.adsdk.view_Ad_sdk;

public class Privacy_Policy extends AppOpen {

    private SharedPreferences preferences;
    public WebView pp;

    /**
     * On API 23 and up, the method returns true only when the permission is already granted.
     * Otherwise it fires a request with code 1 and returns false at once, without waiting for the
     * answer. Below API 23 it always returns true.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
        return true;
    }

    public void next(View v) {

        AppManage.getInstance(Privacy_Policy.this).show_INTERSTIAL(Privacy_Policy.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {

                // On a false result, the request dialog from isStoragePermissionGranted and the
                // Chek_Permission screen are both started from this same call.
                if (!isStoragePermissionGranted()) {
                    startActivity(new Intent(Privacy_Policy.this, Chek_Permission.class));
                } else {
                    startActivity(new Intent(Privacy_Policy.this, nextScreen(preferences)));
                }

            }
        });

    }

    /**
     * The screen after the storage permission, for Next and Chek_Permission: Sel_gender when
     * "looking_gender" is "true", else StartActvity2 when "start" is "true", else Mainact.
     */
    public static Class<?> nextScreen(SharedPreferences preferences) {
        // "looking_gender" is tested first, so when both flags are "true" the result is Sel_gender
        // and not StartActvity2.
        if (preferences.getString("looking_gender", "false").equalsIgnoreCase("true")) {
            return Sel_gender.class;
        } else if (preferences.getString("start", "false").equalsIgnoreCase("true")) {
            return StartActvity2.class;
        }
        return Mainact.class;
    }

    public void onBackPressed() {

        AppManage.getInstance(Privacy_Policy.this).show_INTERSTIAL(Privacy_Policy.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                // super.onBackPressed is never called here, so Back opens thankyou rather than
                // finishing this screen directly.
                startActivity(new Intent(Privacy_Policy.this, thankyou.class));
            }
        });

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy__policy);
        this.preferences = getSharedPreferences("bookmark_list", MODE_PRIVATE);

        // The listener renders the loaded AdMob native ad into the supplied frame through
        // view_Ad_sdk.
        AppManage.getInstance(Privacy_Policy.this).banner((ViewGroup) findViewById(R.id.ads), new banner_listner() {
            public void on_admob_loded(NativeAd nativeAd, ViewGroup ad_frame) {
                new view_Ad_sdk(Privacy_Policy.this).inflate_NATIV_BANNER_ADMOB(nativeAd, ad_frame, false);
            }
        }, true);//add banner

        // The app-open ad is fetched only when "openad_open" is "1" or absent, and its success
        // callback takes no action.
        if (preferences.getString("openad_open", "1").equalsIgnoreCase("1")) {
            fetchAd(new splshADlistner() {
                public void onsuccess() {
                }
            });
        }

        this.pp = findViewById(R.id.pp);
        // The client is set before loadUrl, so links clicked in the policy page go through
        // MyWebViewClient.
        this.pp.setWebViewClient(new MyWebViewClient());
        this.pp.getSettings().setJavaScriptEnabled(true);
        this.pp.getSettings().setDisplayZoomControls(true);
        this.pp.loadUrl("file:///android_asset/pp.html");
    }

    public class MyWebViewClient extends WebViewClient {
        public MyWebViewClient() {
        }

        /**
         * Every link is reloaded in this same WebView, and returning true tells the WebView that
         * the host handled it, so no external browser is opened.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
