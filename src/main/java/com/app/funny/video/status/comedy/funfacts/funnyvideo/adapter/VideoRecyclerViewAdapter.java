/*
 * Binds each Element to a row_video_list row, loading its image URL into imgThumb with Glide and
 * sending every row tap to the single listener set through setOnVideoClick. The listener learns
 * only that a tap happened, not which row was tapped. The adapter only reads the list it was
 * given; the caller owns it and must notify the adapter after changing it.
 */
package com.app.funny.video.status.comedy.funfacts.funnyvideo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.funny.video.status.comedy.funfacts.funnyvideo.R;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.Element;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * One full-screen row per Element: its thumbnail, under the frame that ExoPlayerRecyclerView puts
 * the player's view in. A tap on a row calls onVideoClick.
 */
public class VideoRecyclerViewAdapter extends
        RecyclerView.Adapter<VideoRecyclerViewAdapter.Video_Holder> {

    Activity activity;
    List<Element> Array_List;
    onClick onClick;

    public interface onClick {
        void onVideoClick();
    }

    public VideoRecyclerViewAdapter(Activity activity, List<Element> Array_List) {
        this.activity = activity;
        this.Array_List = Array_List;
    }

    /**
     * May be left unset; taps are then ignored.
     */
    public void setOnVideoClick(onClick onClick) {
        this.onClick = onClick;
    }

    public class Video_Holder extends RecyclerView.ViewHolder {
        public ImageView imgThumb;

        public Video_Holder(View view) {
            super(view);
            imgThumb = view.findViewById(R.id.imgThumb);
        }
    }

    @Override
    public Video_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.row_video_list, parent, false);
        return new Video_Holder(v);
    }

    @Override
    public void onBindViewHolder(final Video_Holder holder, final int position) {
        // The loading icon shows while the image loads and stays on error; DiskCacheStrategy.ALL
        // keeps fetched images on disk, so a recycled row that rebinds can load from cache.
        Glide.with(activity).load(Array_List.get(position).getImage()).crossFade().placeholder(R.drawable.icon_loading).error(R.drawable.icon_loading).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imgThumb);

        // A fresh listener is set on every bind because rows are recycled; it reads onClick at tap
        // time, so a listener set after binding still takes effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClick != null) {
                    onClick.onVideoClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return Array_List.size();
    }
}
