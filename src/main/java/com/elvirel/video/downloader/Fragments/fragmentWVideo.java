/*
 * Shows the video files in the hidden .Statuses folder under external storage as a three-column
 * grid. Each file is marked as saved when a file of the same name appears in
 * fragmentWCreation.creationList. Each resume first copies the saved names out of that shared
 * list, then rescans the folder, then binds a new adapter, or shows the no-media panel when
 * nothing matched. It shares its layout, grid and matching rules with fragmentWPhoto. It differs
 * in the suffixes it accepts and in trying to create the folder when it is absent.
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
import com.elvirel.video.downloader.adapter.adapterWhatsapp;

import java.io.File;
import java.util.ArrayList;

public class fragmentWVideo extends Fragment {

    /**
     * Static, so its contents survive the fragment's views; cleared and refilled on every resume.
     */
    public static ArrayList<WhatsappModel> videoList = new ArrayList<>();
    public RecyclerView recycleWhatsapp;
    public LinearLayout rlNoMedia;
    public adapterWhatsapp mAdapter;

    private void getVideos() {
        videoList.clear();
        // names of statuses that were already saved
        ArrayList<String> savedNames = new ArrayList<>();
        // Only file names are kept, so a saved copy in any folder marks a status of the same name;
        // e.g. a saved clip.mp4 marks .Statuses/clip.mp4 as saved.
        for (int i = 0; i < fragmentWCreation.creationList.size(); i++) {
            File file = new File(fragmentWCreation.creationList.get(i).getPath());
            savedNames.add(file.getName());
        }

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String folderPath = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses/";
            File file = new File(folderPath);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int j = 0; files != null && j < files.length; j++) {
                    String absolutePath = files[j].getAbsolutePath();
                    // Case-sensitive suffix test over four container types; a name ending in .MP4
                    // or .webm is not listed.
                    if (absolutePath.endsWith(".mp4") || absolutePath.endsWith(".mkv") || absolutePath.endsWith(".avi") || absolutePath.endsWith(".3gp")) {
                        if (savedNames.contains(files[j].getName())) {
                            videoList.add(new WhatsappModel(files[j].getAbsolutePath(), true));
                        } else {
                            videoList.add(new WhatsappModel(files[j].getAbsolutePath(), false));
                        }
                    }
                }
            } else {
                // When the path is not a directory, one attempt is made to create that last
                // folder; its result is ignored and the list stays empty on this pass.
                file.mkdir();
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
        getVideos();
        if (videoList.size() > 0) {
            mAdapter = new adapterWhatsapp(getActivity(), videoList);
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
