/*
 * Adapts a list of DmVideo items in which a null element marks an ad slot. A null gets a
 * nativad_Card row with nothing bound, and a real video gets a VideoHolder. Each video row resets
 * to its thumbnail on bind. Tapping the thumbnail reveals the row's PlayerWebView and loads the
 * video by id. mCurrentPlayer remembers the last player started so the next tap can pause it, and
 * getCurrentPlayer exposes it. Download and share taps go to the CustomItemClickListener.
 */
package com.elvirel.video.downloader.videodownloader.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dailymotion.android.player.sdk.PlayerWebView;
import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.AdListner;
import com.elvirel.video.downloader.videodownloader.app_inteface.CustomItemClickListener;
import com.elvirel.video.downloader.videodownloader.utils.dailymotion.DmVideo;
import com.pesonal.adsdk.nativad.nativad_Card;

import java.util.HashMap;
import java.util.List;

/**
 * Trending videos, one row each, with a native ad row for every null slot. Tapping a thumbnail
 * plays the video inline and pauses the one playing before.
 */
public class All_video_adp extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<DmVideo> videoList;
    private CustomItemClickListener listener;
    private PlayerWebView mCurrentPlayer;

    public All_video_adp(Context context, List<DmVideo> videoList, CustomItemClickListener listener, AdListner adListner) {
        this.context = context;
        this.videoList = videoList;
        this.listener = listener;
    }

    public PlayerWebView getCurrentPlayer() {
        return mCurrentPlayer;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: for the list [v1, null, v2] the types are 0, 1, 0, so position 1 becomes an ad
        // row.
        return videoList.get(position) == null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // The ad card is the whole item view. The anonymous subclass is needed because
            // RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(new nativad_Card(context)) {
            };
        }
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.d_adp_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Ad rows need no binding, and reading a null video below would throw.
        if (!(viewHolder instanceof VideoHolder)) {
            return;
        }
        final VideoHolder holder = (VideoHolder) viewHolder;
        final DmVideo video = videoList.get(position);
        holder.title.setText(video.getTitle());
        Glide.with(context).load(video.getThumbnail480()).into(holder.thumbnail);
        holder.favorite.setVisibility(video.isFavorite() ? View.VISIBLE : View.GONE);
        holder.watchLater.setVisibility(video.isWatchLater() ? View.VISIBLE : View.GONE);
        // Rows are recycled, so every bind restores thumbnail mode. A row that was playing comes
        // back showing its thumbnail.
        holder.player.setVisibility(View.GONE);
        holder.thumbnail.setVisibility(View.VISIBLE);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is null before the first tap. After that it holds the last started player,
                // which may belong to this same row.
                if (mCurrentPlayer != null) {
                    mCurrentPlayer.pause();
                }
                holder.thumbnail.setVisibility(View.GONE);
                holder.player.setVisibility(View.VISIBLE);
                HashMap<String, Object> params = new HashMap<>();
                // The player gets only the video id, under the key video, not a stream URL.
                params.put("video", video.getId());
                holder.player.load(params);
                mCurrentPlayer = holder.player;
            }
        });
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Download passes a null view and share passes the tapped view. Both use
                // getAdapterPosition at tap time rather than the bound position.
                listener.onItemClick(null, holder.getAdapterPosition());
            }
        });
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareClick(v, holder.getAdapterPosition());
            }
        });
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public PlayerWebView player;
        public TextView title, favorite, watchLater, download, share;

        public VideoHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            player = view.findViewById(R.id.player);
            title = view.findViewById(R.id.title);
            favorite = view.findViewById(R.id.favorite);
            watchLater = view.findViewById(R.id.watch_later);
            download = view.findViewById(R.id.download);
            share = view.findViewById(R.id.share);
        }
    }
}
