/*
 * Downloads a JSON document from the URL given to execute and collects stream URLs by quality
 * label, along with the title and poster URL, for a CompleteListener. mUrl only decides in
 * onPreExecute whether the task runs; doInBackground reads url[0]. parseJson fills mVideosList,
 * streamUrls, mVideoTitle and image_glide as it goes. onPostExecute reads those fields after
 * dismissing the dialog, since doInBackground returns nothing.
 */
package com.elvirel.video.downloader.videodownloader.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoService extends AsyncTask<String, String, String> {

    private ProgressDialog mProgressDialog;
    private Context mContext;
    private boolean mJustChecking = false;
    private boolean mJustChecking1 = false;
    /**
     * Receives the same URLs as the map values, in the order the qualities are listed.
     */
    private ArrayList<String> streamUrls = new ArrayList<>();
    private HashMap<String, String> mVideosList;
    private String mSelectedQuality = "";
    private String mUrl = "";
    private String mVideoTitle = "";
    private VideoService.CompleteListener mListener;
    public String image_glide = "";

    public VideoService(Context context, String url, boolean justChecking, VideoService.CompleteListener listener) {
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

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("Fetching video...");
        mProgressDialog.setCancelable(false);
    }

    @Override
    public String doInBackground(String... url) {
        Log.e("yyyyyyyyyyyy", "doInBackground.1111....." + url);
        URL url1;
        HttpURLConnection conn = null;
        try {
            // The request goes to the first argument passed to execute, not to mUrl.
            url1 = new URL(url[0]);
            conn = (HttpURLConnection) url1.openConnection();
            conn.connect();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            try {
                while ((line = reader.readLine()) != null) {
                    // Each line keeps a trailing newline, so the JSON text arrives unchanged apart
                    // from line endings.
                    buffer.append(line + "\n");
                    Log.d("Response: ", "> " + line);
                }
                // A JSONException is swallowed. Entries put into the map before the failure stay,
                // so a partial result can still be reported.
                parseJson(buffer.toString());
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
            } catch (Throwable t) {
                t.printStackTrace();

            } finally {
                // The connection is disconnected and the reader closed on every path after reading
                // starts.
                conn.disconnect();
                reader.close();
            }


        } catch (MalformedURLException e) {
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("videourl", "null");
        }


        // Results travel through the fields, not the return value.
        return null;

    }

    @Override
    public void onPostExecute(String jsonStr) {
        super.onPostExecute(jsonStr);
        dismissDialog();
        // When just checking, onSuccess is always called, even with an empty map. Otherwise an
        // empty map reports onFailure.
        if (mJustChecking) {
            mListener.onSuccess(mVideosList, mVideoTitle, image_glide);
        } else {
            // Each put into the map is paired with an add to streamUrls, so the two are empty or
            // non-empty together.
            if (mVideosList != null && mVideosList.size() > 0 && streamUrls != null && streamUrls.size() > 0) {


                Log.e("kkkkkkkkk", "Size......" + streamUrls);
                mListener.onSuccess(mVideosList, mVideoTitle, image_glide);


            } else {
                mListener.onFailure();
            }
        }


    }

    @Override
    public void onPreExecute() {
        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so URLs without
        // "video" never reach the listener.
        if (mUrl.contains("video")) {
            if (!mJustChecking) {
                mProgressDialog.show();
            }
            mVideosList.clear();
            mSelectedQuality = "";
            super.onPreExecute();
        } else {
            cancel(true);
            return;
        }
    }


    public void parseJson(String json) throws JSONException {
        JSONObject jSONObject = new JSONObject(json);
        List<Video> videoList = new ArrayList();
        // Each name in "qualities" is a quality key whose value is an array of entries. For
        // example, {"480":[a,b],"auto":[c]} gives b's URL under "480p" and skips "auto", which has
        // only one entry.
        JSONArray names = jSONObject.getJSONObject("qualities").names();
        mVideoTitle = jSONObject.getString("title");

        Log.e("kkkkkkkkk", "jSONObject2.names......" + names.length());
        for (int i = 0; i < names.length(); i++) {
            Log.e("kkkkkkkkk", "jSONObject2..222....." + jSONObject.getJSONObject("qualities").getJSONArray(names.get(i).toString()).length());

            // Only entry index 1 is used, so a quality needs at least two entries. That entry is
            // turned back into text and parsed again as an object.
            if (jSONObject.getJSONObject("qualities").getJSONArray(names.get(i).toString()).length() > 1) {
                JSONObject jSONObject2 = new JSONObject(jSONObject.getJSONObject("qualities").getJSONArray(names.get(i).toString()).get(1).toString());
                videoList.add(new Video(jSONObject2.getString("type"), jSONObject2.getString("url"), jSONObject.getString("title")));



                // Only the names 144, 240, 380, 480, 720 and 1080 reach the map and streamUrls;
                // 720 and 1080 get an " HD" suffix. Any other name with two entries goes into
                // videoList only.
                if (names.get(i).toString().equals("144")) {
                    Log.e("kkkkkkkkk", "jSONObject2......." + jSONObject2.getString("type"));

                    mVideosList.put("144p", jSONObject2.getString("url"));
                    streamUrls.add(jSONObject2.getString("url"));
                } else if (names.get(i).toString().equals("240")) {
                    mVideosList.put("240p", jSONObject2.getString("url"));
                    streamUrls.add(jSONObject2.getString("url"));
                } else if (names.get(i).toString().equals("380")) {
                    mVideosList.put("380p", jSONObject2.getString("url"));
                    streamUrls.add(jSONObject2.getString("url"));

                } else if (names.get(i).toString().equals("480")) {
                    mVideosList.put("480p", jSONObject2.getString("url"));
                    streamUrls.add(jSONObject2.getString("url"));
                } else if (names.get(i).toString().equals("720")) {
                    mVideosList.put("720p HD", jSONObject2.getString("url"));
                    streamUrls.add(jSONObject2.getString("url"));
                } else if (names.get(i).toString().equals("1080")) {
                    mVideosList.put("1080p HD", jSONObject2.getString("url"));
                    streamUrls.add(jSONObject2.getString("url"));
                }


                Log.e("kkkkkkkkk", "jSONObject2..222....." + jSONObject2.getString("type"));
                Log.e("kkkkkkkkk", "jSONObject2.names..222222...." + jSONObject2.getString("url"));


            }

        }



        // This is read after the loop, so a missing "poster_url" throws with the map already
        // filled, and image_glide keeps its previous value.
        image_glide = jSONObject.getString("poster_url");

    }

    /**
     * Same contract as the Dailymotion listener: the map, title and poster URL on success, or a
     * failure.
     */
    public interface CompleteListener {
        void onSuccess(HashMap<String, String> videosList, String mVideoTitle, String image_glide);

        void onFailure();
    }
}
