/*
 * Fetches JSON metadata for a video page URL in the background and passes the stream URLs, keyed
 * by quality label, and the title to a CompleteListener. onPreExecute cancels the task unless the
 * URL contains "video", and it shows a progress dialog unless the task is only checking.
 * doInBackground rewrites the page URL into a JSON request, downloads it through getRemoteContent
 * and fills the map. onPostExecute dismisses the dialog and chooses between onSuccess and
 * onFailure. This class never sets image_glide, so the listener gets whatever a caller assigned to
 * it, "" by default.
 */
package com.elvirel.video.downloader.videodownloader.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

public class DailymotionService extends AsyncTask<Void, Void, Void> {

    private ProgressDialog mProgressDialog;
    private Context mContext;
    /**
     * When true, no dialog is shown and an empty result is reported as onFailure.
     */
    private boolean mJustChecking = false;
    /**
     * Maps a quality label to a stream URL. It is filled on the background thread and read in
     * onPostExecute.
     */
    private HashMap<String, String> mVideosList;
    private String mSelectedQuality = "";
    private String mUrl = "";
    private String mVideoTitle = "";
    private CompleteListener mListener;
    public String image_glide = "";

    public DailymotionService(Context context, String url, boolean justChecking, CompleteListener listener) {
        this.mContext = context;
        this.mUrl = url;
        this.mJustChecking = justChecking;
        this.mListener = listener;
        mVideosList = new HashMap<>();
        initProgressDialog();
    }

    private void dismissDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Returns the response body with line breaks removed. The result is empty unless the status is
     * 200 or an IO error occurs. A malformed URL gives an empty result.
     */
    private String getRemoteContent(String url) {
        HttpURLConnection connection = null;
        InputStream stream;
        StringBuilder content = new StringBuilder();

        URL mURL = null;

        try {
            mURL = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return content.toString();
        }

        try {
            connection = (HttpURLConnection) mURL.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            if (connection.getResponseCode() == 200) {
                stream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream), 8192);

                String line;
                while ((line = reader.readLine()) != null) {
                    content.append(line);
                }

                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block disconnects whether or not reading succeeded.
            connection.disconnect();
        }
        return content.toString();
    }

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("Fetching video...");
        mProgressDialog.setCancelable(false);
    }

    @Override
    public Void doInBackground(Void... params) {
        // For playlist links, the query string, if any, is stripped.
        if (mUrl.contains("playlist") && mUrl.contains("?")) {
            mUrl = mUrl.substring(0, mUrl.indexOf("?"));
        }

        StringBuilder sb = new StringBuilder(mUrl);
        // The text "/json/" is inserted where the path starts, after the scheme and host.
        sb.insert(mUrl.indexOf("/", mUrl.indexOf("://") + 3), "/json/");
        sb.append("?fields=title,stream_h264_sd_url,stream_h264_hq_url,stream_h264_url,stream_h264_hd_url");

        String jsonContent = getRemoteContent(new String(sb));
        if (jsonContent == null || jsonContent.isEmpty()) {
            Log.d("videourl", "null");
            return null;
        }

        Log.e("hhhhhhhhhh", "sb:::;" + sb.toString());

        try {
            JSONObject jObject = new JSONObject(jsonContent);

            // A key is kept only if it is present and its string is not "null", ignoring case;
            // org.json's getString returns "null" for a JSON null. The six keys map to six
            // distinct labels, so no entry overwrites another.
            if (jObject.has("stream_h264_sd_url") && !jObject.getString("stream_h264_sd_url").equalsIgnoreCase("null")) {
                mVideosList.put("Download", jObject.getString("stream_h264_sd_url"));
            }
            if (jObject.has("stream_h264_ld_url") && !jObject.getString("stream_h264_ld_url").equalsIgnoreCase("null")) {
                mVideosList.put("240p", jObject.getString("stream_h264_ld_url"));
            }
            if (jObject.has("stream_h264_url") && !jObject.getString("stream_h264_url").equalsIgnoreCase("null")) {
                mVideosList.put("380p", jObject.getString("stream_h264_url"));
            }
            if (jObject.has("stream_h264_hq_url") && !jObject.getString("stream_h264_hq_url").equalsIgnoreCase("null")) {
                mVideosList.put("480p", jObject.getString("stream_h264_hq_url"));
            }
            if (jObject.has("stream_h264_hd_url") && !jObject.getString("stream_h264_hd_url").equalsIgnoreCase("null")) {
                mVideosList.put("720p", jObject.getString("stream_h264_hd_url"));
            }
            if (jObject.has("stream_h264_hd1080_url") && !jObject.getString("stream_h264_hd1080_url").equalsIgnoreCase("null")) {
                mVideosList.put("1080p", jObject.getString("stream_h264_hd1080_url"));
            }
            // The title is read last. If it is missing, the exception is caught, the title stays
            // "" and the URLs already collected are kept.
            mVideoTitle = jObject.getString("title");
        } catch (Exception e) {
            Log.e("hhhhhhhhhh", "sb:e" + "eeee::;" + e);

            e.printStackTrace();
        }

        return null;

    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        dismissDialog();
        // When not just checking, onSuccess is called even with an empty map; when checking, an
        // empty map gives onFailure.
        if (!mJustChecking) {
            mListener.onSuccess(mVideosList, mVideoTitle, image_glide);
        } else {
            if (mVideosList != null && mVideosList.size() > 0) {
                mListener.onSuccess(mVideosList, mVideoTitle, image_glide);
            } else {
                mListener.onFailure();
            }
        }
    }

    @Override
    public void onPreExecute() {
        // A cancelled AsyncTask delivers onCancelled instead of onPostExecute, so for such URLs no
        // dialog appears and the listener is never called.
        if (!mUrl.contains("video")) {
            cancel(true);
            return;
        }
        if (!mJustChecking) {
            mProgressDialog.show();
        }
        mVideosList.clear();
        mSelectedQuality = "";
        super.onPreExecute();
    }

    /**
     * Receives the collected map, the title and image_glide, or a failure when just checking found
     * nothing.
     */
    public interface CompleteListener {
        void onSuccess(HashMap<String, String> videosList, String mVideoTitle, String image_glide);

        void onFailure();
    }
}
