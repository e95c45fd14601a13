/*
 * Plays the video of whichever row is fully visible, one player at a time. A scroll listener calls
 * playVideo whenever scrolling stops. playVideo moves the single TextureView into the new row's
 * frameVideo, releases the old player and builds a new one for that row's Element. Player events
 * go to the onVideoEnded listener, which must be set before the first playVideo because its
 * methods are called without a null check. curPos is static, so every instance shares it and it
 * outlives the view.
 */
package com.app.funny.video.status.comedy.funfacts.funnyvideo.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.funny.video.status.comedy.funfacts.funnyvideo.R;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The full-screen feed. The item that fills the screen plays in a new SimpleExoPlayer whose view
 * is put in that row's frameVideo; when a scroll settles, the item then on screen plays.
 */
public class ExoPlayerRecyclerView extends RecyclerView {

    // The item playing now. The feed's download and share actions act on it.
    public static int curPos = 0;
    /**
     * Must line up with the adapter's rows index for index, since playVideo uses the layout
     * position to pick the Element.
     */
    private List<Element> videoInfoList = new ArrayList<>();
    private SimpleExoPlayer player;
    private final TextureView videoView;
    private onVideoEnded onVideoEnded;

    public interface onVideoEnded {
        void onEnded(int pos);

        void onPrepare(SimpleExoPlayer player);

        void onPlaying();

        /**
         * True when the item on screen cannot play, so its video view stays hidden; false once a
         * video is ready.
         */
        void onChange(boolean isHiden);
    }

    public ExoPlayerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new TextureView(context);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    playVideo();
                }
            }
        });
    }

    public void setVideoInfoList(List<Element> videoInfoList) {
        this.videoInfoList = videoInfoList;
    }

    public void setOnVideoEnded(onVideoEnded onVideoEnded) {
        this.onVideoEnded = onVideoEnded;
    }

    /**
     * Plays the item fully on screen, unless it is the one playing already.
     */
    public void playVideo() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        View row = layoutManager.findViewByPosition(position);
        // A player already at the same position is left running. With no player, as after
        // onRelease, the same position starts again; since curPos begins at 0, the first call at
        // row 0 still plays.
        if (row == null || (player != null && position == curPos)) {
            return;
        }
        curPos = position;

        // A View can have only one parent, so the texture view must leave the previous row before
        // addView, or addView throws.
        if (videoView.getParent() != null) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        // Hidden until the new player reports STATE_READY, leaving the row's thumbnail visible
        // while the video buffers.
        videoView.setVisibility(INVISIBLE);
        ((ViewGroup) row.findViewById(R.id.frameVideo)).addView(videoView);

        onRelease();
        // Buffer settings from VideoPlayerConfig, in the order DefaultLoadControl expects: minimum
        // buffer, maximum buffer, buffer needed to start, buffer needed to resume after a
        // rebuffer.
        player = new SimpleExoPlayer.Builder(getContext())
                .setLoadControl(new DefaultLoadControl.Builder()
                        .setBufferDurationsMs(VideoPlayerConfig.MIN_BUFFER_DURATION,
                                VideoPlayerConfig.MAX_BUFFER_DURATION,
                                VideoPlayerConfig.MIN_PLAYBACK_START_BUFFER,
                                VideoPlayerConfig.MIN_PLAYBACK_RESUME_BUFFER)
                        .build())
                .build();
        player.setVideoTextureView(videoView);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_READY) {
                    videoView.setVisibility(VISIBLE);
                    onVideoEnded.onChange(false);
                } else if (state == Player.STATE_ENDED) {
                    // Passes curPos, the position this player was started for.
                    onVideoEnded.onEnded(curPos);
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying) {
                    onVideoEnded.onPlaying();
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Any playback error, such as an unreachable URL, keeps the view hidden and tells
                // the listener.
                onVideoEnded.onChange(true);
            }
        });
        player.setMediaItem(MediaItem.fromUri(videoInfoList.get(position).getVideo()));
        player.prepare();
        player.setPlayWhenReady(true);
        // Hands the listener the new player after prepare; it is released by the next playVideo or
        // onRelease.
        onVideoEnded.onPrepare(player);
    }

    /**
     * Does nothing once player is null, so it can be called repeatedly. Clearing player also lets
     * the next playVideo restart the same position.
     */
    public void onRelease() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
