// Stand-in for the YouTube Android Player API (not served by Maven Central): a player that only
// reports the states of the video it was asked to load; nothing is streamed.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Initialize ignores the key and always succeeds; loadVideo shows just the id and reports loading,
 * loaded and started at once, where the real player can fail and streams video.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider
{
    private final Handler main = new Handler(Looper.getMainLooper());
    private final TextView videoText;

    public YouTubePlayerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoText = new TextView(context);
        videoText.setTextColor(Color.WHITE);
        addView(videoText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener)
    {
        main.post(() -> listener.onInitializationSuccess(this, new Player(), false));
    }

    private class Player implements YouTubePlayer
    {
        private PlayerStateChangeListener stateListener;

        @Override
        public void loadVideo(String videoId)
        {
            videoText.setText(videoId);
            main.post(() -> {
                if (stateListener != null)
                {
                    stateListener.onLoading();
                    stateListener.onLoaded(videoId);
                    stateListener.onVideoStarted();
                }
            });
        }

        @Override
        public void play()
        {
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener)
        {
            stateListener = listener;
        }
    }
}
