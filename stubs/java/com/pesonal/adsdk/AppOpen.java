package com.pesonal.adsdk;

import androidx.appcompat.app.AppCompatActivity;

/** Stand-in for the ad SDK's app-open-ad activity base: no ad is fetched, so the listener is never called. */
public class AppOpen extends AppCompatActivity {
    public interface splshADlistner {
        void onsuccess();
    }

    public void fetchAd(splshADlistner listener) {
    }
}
