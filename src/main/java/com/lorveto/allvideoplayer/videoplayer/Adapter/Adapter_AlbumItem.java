/*
 * Grid adapter over the static Constants.PHOTO_LIST. It loads each thumbnail with Glide and shows
 * a selection overlay only while Act_AlbumItem.dActionMode is non-null. Selection is kept twice: a
 * boolean array by position, and a sparse array holding only the checked positions. resetData
 * creates both and must run before toggleSelection or removeSelection.
 */
package com.lorveto.allvideoplayer.videoplayer.Adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.elvirel.video.downloader.R;
import com.lorveto.allvideoplayer.videoplayer.Activity.Act_AlbumItem;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.utilities.Constants;

public class Adapter_AlbumItem extends BaseAdapter {

    public Context dContext;
    /**
     * Sized to PHOTO_LIST by resetData and indexed by list position.
     */
    public boolean[] dItemChecked;
    /**
     * Holds only the checked positions, so its size() is the number of selected items.
     */
    private SparseBooleanArray dSelectedItemsIds;

    public Adapter_AlbumItem(Context context) {
        dContext = context;
    }

    @Override
    public int getCount() {
        return Constants.PHOTO_LIST.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the media item, the same as getItemId.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            // Inflated with a null parent, so the layout's root layout params are not applied to
            // the row.
            convertView = LayoutInflater.from(dContext).inflate(R.layout.adapter_album_item, null);

            holder = new ViewHolder();

            holder.dImgView = (ImageView) convertView.findViewById(R.id.imgView);
            holder.dImgVideo = (ImageView) convertView.findViewById(R.id.imgVideo);
            holder.dLlSelected = (RelativeLayout) convertView.findViewById(R.id.llSelected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With an empty list the row is returned without any binding.
        if (Constants.PHOTO_LIST.size() > 0) {
            // dItemChecked is sized when resetData runs; if PHOTO_LIST grows afterwards, a higher
            // position can index past its end.
            if (Act_AlbumItem.dActionMode != null && dItemChecked[position]) {
                holder.dLlSelected.setVisibility(View.VISIBLE);
            } else {
                holder.dLlSelected.setVisibility(View.GONE);
            }

            holder.dImgVideo.setVisibility(View.GONE);

            // Thumbnails are requested at 300x300 px.
            Glide.with(dContext).load(Constants.PHOTO_LIST.get(position).getMediaPath()).placeholder(R.drawable.placeholder).override(300, 300).into(holder.dImgView);
        }
        return convertView;
    }

    public class ViewHolder {

        public ImageView dImgView;
        public ImageView dImgVideo;
        public RelativeLayout dLlSelected;
    }

    /**
     * Clears only the sparse array. dItemChecked keeps its values until resetData replaces it.
     */
    public void removeSelection() {
        dSelectedItemsIds.clear();
        notifyDataSetChanged();
    }

    public void resetData() {
        dItemChecked = new boolean[Constants.PHOTO_LIST.size()];

        dSelectedItemsIds = new SparseBooleanArray();
    }

    /**
     * Updates both structures together. For example, toggling position 3 to true and then to false
     * leaves the sparse array empty and dItemChecked[3] false.
     */
    public void toggleSelection(int selectedPosition, boolean value) {
        dItemChecked[selectedPosition] = value;

        if (value) {
            dSelectedItemsIds.put(selectedPosition, value);
        } else {
            dSelectedItemsIds.delete(selectedPosition);
        }

        notifyDataSetChanged();
    }

}
