package com.app.funny.video.status.comedy.funfacts.funnyvideo.custom;

/**
 * Resuming needs 5000 buffered, more than the 1500 needed to start, and equal to the max buffer.
 */
public class VideoPlayerConfig {
    public static final int MIN_BUFFER_DURATION = 5000;                 //MIN BUFFER DURATION
    public static final int MAX_BUFFER_DURATION = 5000;                 //MAX BUFFER DURATION
    public static final int MIN_PLAYBACK_START_BUFFER = 1500;          //MIN PLAYBACK START DURATION
    public static final int MIN_PLAYBACK_RESUME_BUFFER = 5000;        //MIN PLAYBACK RESUME DURATION
}
