package com.dailymotion.android.player.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.Map;

/**
 * Stand-in for the Dailymotion player SDK's view: a WebView that opens the embed page of the video
 * in params "video" and pauses its video elements.
 */
public class PlayerWebView extends WebView {
    public PlayerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public void load(Map<String, Object> params) {
        loadUrl("https://www.dailymotion.com/embed/video/" + params.get("video"));
    }

    public void pause() {
        evaluateJavascript("document.querySelectorAll('video').forEach(function(v){v.pause();})", null);
    }
}
