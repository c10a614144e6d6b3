/*
 * Lists every file in the Gallery/WDownload folder on external storage as a saved item and shows
 * them in a three-column grid. When no files are found it shows the no-media panel instead. The
 * list is rebuilt on each resume before the grid is bound, so files added or removed while away
 * show up on return. The static creationList it fills is read by the photo and video fragments to
 * mark which status files already have a saved copy, so their marks reflect whatever this list
 * held when they last resumed.
 */
package com.elvirel.video.downloader.Fragments;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.elvirel.video.downloader.Models.WhatsappModel;
import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.Widget.CustomGridlayoutManager;
import com.elvirel.video.downloader.adapter.adapterWhatsappCreation;

import java.io.File;
import java.util.ArrayList;

public class fragmentWCreation extends Fragment {

    /**
     * Static, so it outlives this fragment's views and can be read by the photo and video
     * fragments; getImages clears and refills it in place.
     */
    public static ArrayList<WhatsappModel> creationList = new ArrayList<>();
    public static adapterWhatsappCreation mAdapter;
    public RecyclerView recycleWhatsapp;
    public LinearLayout rlNoMedia;

    public void getImages() {
        // Cleared first so a repeated resume does not duplicate entries; when storage is not
        // mounted the list stays empty and onResume shows the no-media panel.
        creationList.clear();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String folderPath = Environment.getExternalStorageDirectory().toString() + "/Gallery/WDownload/";
            File file = new File(folderPath);
            // listFiles is null for a folder that cannot be listed, as well as for a missing one.
            File[] listed = file.listFiles();
            if (listed != null) {
                for (File files : listed) {
                    // Each entry gets the saved flag true, whatever its type, since everything in
                    // this folder counts as already saved.
                    creationList.add(new WhatsappModel(files.getAbsolutePath(), true));
                }
            }
        } else {
            Toast.makeText(getActivity(), "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.superfragment_whatsappsaver, container, false);
        recycleWhatsapp = view.findViewById(R.id.recycleWhatsapp);
        rlNoMedia = view.findViewById(R.id.rlNoMedia);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getImages();
        if (creationList.size() > 0) {
            mAdapter = new adapterWhatsappCreation(getActivity(), creationList);
            recycleWhatsapp.setLayoutManager(new CustomGridlayoutManager(getContext(), 3));
            recycleWhatsapp.setItemAnimator(new DefaultItemAnimator());
            recycleWhatsapp.setAdapter(mAdapter);
            rlNoMedia.setVisibility(View.GONE);
            recycleWhatsapp.setVisibility(View.VISIBLE);
        } else {
            rlNoMedia.setVisibility(View.VISIBLE);
            recycleWhatsapp.setVisibility(View.GONE);
        }
    }
}
