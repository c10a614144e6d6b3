/*
 * Builds its view in code: a black ImageView fills the screen, and Glide loads the status file's
 * path into it. The status travels as a Serializable extra under the key status.
 */
package com.elvirel.video.downloader.videodownloader.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.elvirel.video.downloader.videodownloader.bean.WAStatus;

import java.io.File;

/**
 * Shows one status image full screen.
 */
public class Image_Screen extends AppCompatActivity {

    /**
     * Starts the screen for the status.
     */
    public static void start(Context context, WAStatus status, String folderPath) {
        context.startActivity(new Intent(context, Image_Screen.class).putExtra("status", status));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(0xFF000000);
        setContentView(image);
        // The cast holds because start puts a WAStatus, which is Serializable, under this key. A
        // launch without the extra gives null here.
        WAStatus status = (WAStatus) getIntent().getSerializableExtra("status");
        Glide.with(this).load(new File(status.getFilePath())).into(image);
    }
}
