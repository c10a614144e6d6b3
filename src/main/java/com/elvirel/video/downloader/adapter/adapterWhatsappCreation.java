package com.elvirel.video.downloader.adapter;

import android.app.Activity;

import com.elvirel.video.downloader.Models.WhatsappModel;

import java.util.ArrayList;

/**
 * Grid of saved creations; the viewer opens them without Download.
 */
public class adapterWhatsappCreation extends adapterWhatsapp {

    public adapterWhatsappCreation(Activity activity, ArrayList<WhatsappModel> list) {
        super(activity, list);
        canDownload = false;
    }
}
