package com.pesonal.adsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Stand-in for the ad SDK's splash base. ADSinit reads the app's remote config from a local JSON
 * file instead of a server: the asset "adsdk_config.json" that stubs/ ships, or the file named by
 * the system property "adsdk.config". A config with "update" or "redirect" URL reports onUpdate or
 * onRedirect; otherwise it goes to ongetExtradata and then onsuccess. An unreadable config shows
 * the retry view, whose button runs ADSinit again.
 */
public class ADS_SplashActivity extends AppCompatActivity {

    public void ADSinit(Activity activity, int version, LinearLayout retryView, TextView retryButton, getDataListner listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject config;
            String path = System.getProperty("adsdk.config");
            try (InputStream in = path != null ? new FileInputStream(path) : activity.getAssets().open("adsdk_config.json")) {
                config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } catch (Exception e) {
                retryView.setVisibility(View.VISIBLE);
                retryButton.setOnClickListener(v -> {
                    retryView.setVisibility(View.GONE);
                    ADSinit(activity, version, retryView, retryButton, listener);
                });
                return;
            }
            if (config.has("update")) {
                listener.onUpdate(config.optString("update"));
            } else if (config.has("redirect")) {
                listener.onRedirect(config.optString("redirect"));
            } else {
                listener.ongetExtradata(config);
                listener.onsuccess();
            }
        });
    }
}
