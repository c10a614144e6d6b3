package com.pesonal.adsdk;

import org.json.JSONObject;

/** Stand-in for the ad SDK's config callback that ADS_SplashActivity.ADSinit reports to. */
public interface getDataListner {
    void onUpdate(String url);

    void ongetExtradata(JSONObject extraData);

    void onRedirect(String url);

    void onsuccess();

    void reloadActivity();
}
