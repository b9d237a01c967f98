// Stand-in for the YouTube Android Player API (not served by Maven Central): a player that only
// reports the states of the video it was asked to load; nothing is streamed.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult
{
    SUCCESS, INTERNAL_ERROR, SERVICE_MISSING, SERVICE_VERSION_UPDATE_REQUIRED, SERVICE_DISABLED, NETWORK_ERROR;

    public boolean isUserRecoverableError()
    {
        return this == SERVICE_MISSING || this == SERVICE_VERSION_UPDATE_REQUIRED || this == SERVICE_DISABLED;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode)
    {
        return new AlertDialog.Builder(activity).setMessage(name()).create();
    }
}
