package com.elvirel.video.downloader.videodownloader.utils;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.elvirel.video.downloader.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * Saves a status into the saved folder, external storage + "/" + app name + "wp", the folder
 * Whatsapp_frag builds each status's destination path in.
 */
public class download_file_util {

    public static String getMimeType(File file) {
        return URLConnection.guessContentTypeFromName(file.getName());
    }

    public void downloadFile(String srcPath, String name, Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name) + "wp");
        dir.mkdirs();
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(new File(dir, name))) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            Toast.makeText(context, "Saved to " + dir.getPath(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Save failed", Toast.LENGTH_SHORT).show();
        }
    }
}
