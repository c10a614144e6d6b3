package com.elvirel.video.downloader.Utils;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scan-completion callback that needs no follow-up; the path and URI are ignored.
 */
public class AppUtilsScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        // nothing to do once the scan completes
    }
}
