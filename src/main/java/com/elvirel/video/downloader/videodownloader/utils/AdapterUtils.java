package com.elvirel.video.downloader.videodownloader.utils;

import android.view.View;

public class AdapterUtils {
    /**
     * Finds the view with the given id inside an adapter row.
     */
    public static View getAdapterView(View convertView, int id) {
        return convertView.findViewById(id);
    }
}
