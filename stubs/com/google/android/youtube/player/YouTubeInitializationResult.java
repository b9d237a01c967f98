// Stand-in for the YouTube Android Player API (not served by Maven Central): a player that only
// reports the states of the video it was asked to load; nothing is streamed.
// Initialization never fails here, so no result is ever made.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

/**
 * An enum in the real API; abstract here.
 */
public abstract class YouTubeInitializationResult
{
    public abstract boolean isUserRecoverableError();

    public abstract Dialog getErrorDialog(Activity activity, int requestCode);
}
