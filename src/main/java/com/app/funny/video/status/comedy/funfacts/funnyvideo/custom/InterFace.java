/*
 * Declares a callback that reports the position of a clicked item.
 */
package com.app.funny.video.status.comedy.funfacts.funnyvideo.custom;

public interface InterFace {
    /*------------------------Single click--------------------*/
    interface OnClickData {
        void OnClickData(int pos);
    }
}
