/*
 * Inflates one layout holding two three-column grids: the folder grid backed by the inner
 * FolderAdapter, and the album grid backed by Adapter_Album. onCreateView calls the four AppUtils
 * fetch methods before either adapter is created. FolderAdapter keeps no list of its own: its
 * count and each bound row come from Constants.VideoList at the moment they are asked for. A tap
 * on a folder opens Act_VideoItem with that folder's short name and bucket id.
 */
package com.lorveto.allvideoplayer.videoplayer.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.Utils.AppUtils;
import com.elvirel.video.downloader.activity.Album;
import com.lorveto.allvideoplayer.videoplayer.Activity.Act_VideoItem;
import com.lorveto.allvideoplayer.videoplayer.Adapter.Adapter_Album;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.utilities.Constants;

import java.io.File;

/**
 * The player's home page: the video folders of Constants.VideoList, then the photo albums of
 * Constants.albumListNew. dAdapterNew is static so Act_VideoItem can refresh it after changes.
 */
public class Frag_VideoFolder extends Fragment {
    public static FolderAdapter dAdapterNew;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_video_folder, container, false);
        Activity activity = getActivity();
        AppUtils.fetchVideoData(activity);
        AppUtils.fetchVideoAlbum(activity);
        AppUtils.fetchPhotoData(activity);
        AppUtils.fetchAlbum(activity);

        RecyclerView rvFolder = view.findViewById(R.id.rvFolder);
        rvFolder.setLayoutManager(new GridLayoutManager(activity, 3));
        dAdapterNew = new FolderAdapter();
        rvFolder.setAdapter(dAdapterNew);

        RecyclerView rvAlbum = view.findViewById(R.id.rvAlbum);
        rvAlbum.setLayoutManager(new GridLayoutManager(activity, 3));
        rvAlbum.setAdapter(new Adapter_Album(activity, 0));
        return view;
    }

    public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_album, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            Album album = Constants.VideoList.get(position);
            // Only the last segment of the bucket name is shown; for "/storage/emulated/0/Movies"
            // File.getName gives "Movies", and a name without separators is shown unchanged.
            holder.txtAlbum.setText(new File(album.getMediaBucketName()).getName());
            // The label is plain concatenation, so a folder with one video reads "1 videos".
            holder.txtCount.setText(album.getCount() + " videos");
            // Glide binds the load to the row view, and the placeholder drawable shows until the
            // image at the media path is loaded.
            Glide.with(holder.itemView).load(album.getMediaPath()).placeholder(R.drawable.placeholder).into(holder.imgAlbum);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), Act_VideoItem.class);
                    // The album extra is the same shortened name the row shows, not the full
                    // bucket path.
                    intent.putExtra(Constants.INT_albumName, new File(album.getMediaBucketName()).getName());
                    intent.putExtra(Constants.INT_bucketId, album.getMediaBucketId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Because the count is read straight from the shared list, a change to
            // Constants.VideoList only appears in the grid once this adapter is notified of it.
            return Constants.VideoList.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public ImageView imgAlbum;
            public TextView txtAlbum, txtCount;

            public Holder(View view) {
                super(view);
                imgAlbum = view.findViewById(R.id.imgAlbum);
                txtAlbum = view.findViewById(R.id.txtAlbum);
                txtCount = view.findViewById(R.id.txtCount);
                // The shared adapter_album row has a more button; folder rows offer no menu, so it
                // is hidden for every row.
                view.findViewById(R.id.imgMore).setVisibility(View.GONE);
            }
        }
    }
}
