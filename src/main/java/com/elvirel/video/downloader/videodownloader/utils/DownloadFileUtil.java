package com.elvirel.video.downloader.videodownloader.utils;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.Utils.AppUtils;

import java.io.File;
import java.net.URLConnection;

/**
 * Saves a status into the saved folder, external storage + "/" + app name + "wp", the folder
 * Whatsapp_frag builds each status's destination path in.
 */
public class DownloadFileUtil {

    public static String getMimeType(File file) {
        return URLConnection.guessContentTypeFromName(file.getName());
    }

    public void downloadFile(String srcPath, String name, Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name) + "wp");
        dir.mkdirs();
        if (AppUtils.copyFileToOther(srcPath, new File(dir, name).getPath())) {
            Toast.makeText(context, "Saved to " + dir.getPath(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Save failed", Toast.LENGTH_SHORT).show();
        }
    }
}
