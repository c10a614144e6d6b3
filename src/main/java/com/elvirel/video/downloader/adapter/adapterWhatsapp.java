/*
 * Binds status models to grid cells and holds the caller's list by reference rather than copying
 * it. The same list object is sent as a parcelable extra when a cell is tapped. Holder looks up
 * its two image views once, and each bind then reuses them. A subclass changes only the
 * canDownload flag, in its constructor.
 */
package com.elvirel.video.downloader.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvirel.video.downloader.Models.WhatsappModel;
import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.activity.Activity_WhatsappShowImage;

import java.util.ArrayList;

/**
 * Grid of statuses: a square thumbnail with the downloaded mark. A tap opens the viewer on the
 * whole list at that position; canDownload tells the viewer whether Download applies.
 */
public class adapterWhatsapp extends RecyclerView.Adapter<adapterWhatsapp.Holder> {
    public Activity activity;
    public ArrayList<WhatsappModel> list;
    /**
     * Defaults to true and is read inside onClick, so a value set in a subclass constructor is
     * what every tap sends.
     */
    protected boolean canDownload = true;

    public adapterWhatsapp(Activity activity, ArrayList<WhatsappModel> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_whatsapp, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        WhatsappModel model = list.get(position);
        Glide.with(activity).load(model.getPath()).into(holder.thumb);
        holder.downloaded.setVisibility(model.isDownloaded() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position comes from getAdapterPosition at tap time, not from the bound
                // position. This way the index matches the item's current place even if the list
                // shifted after binding.
                activity.startActivity(new Intent(activity, Activity_WhatsappShowImage.class)
                        .putExtra("wposition", holder.getAdapterPosition())
                        .putExtra("wtype", canDownload)
                        .putParcelableArrayListExtra("array", list));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView thumb, downloaded;

        public Holder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.ivThumb);
            downloaded = itemView.findViewById(R.id.ivDownloaded);
        }
    }
}
