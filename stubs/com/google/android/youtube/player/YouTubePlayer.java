// Stand-in for the YouTube Android Player API (not served by Maven Central): a player that only
// reports the states of the video it was asked to load; nothing is streamed.
package com.google.android.youtube.player;

public interface YouTubePlayer
{
    void loadVideo(String videoId);

    void play();

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    interface Provider
    {
    }

    interface OnInitializedListener
    {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlaybackEventListener
    {
    }

    /**
     * The real listener also has onAdStarted, onVideoEnded and onError.
     */
    interface PlayerStateChangeListener
    {
        void onLoading();

        void onLoaded(String videoId);

        void onVideoStarted();
    }

    enum ErrorReason
    {
    }
}
