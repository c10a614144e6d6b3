/*
 * Callback pair for an item tap and its share action, with position.
 */
package com.elvirel.video.downloader.videodownloader.app_inteface;

import android.view.View;

public interface CustomItemClickListener {
    void onItemClick(View v, int position);
    void onShareClick( View v, int position);
}
