// Stand-in for the YouTube Android Player API (not served by Maven Central): a player that only
// reports the states of the video it was asked to load; nothing is streamed.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Empty here; the real activity drives its player views' lifecycle.
 */
public class YouTubeBaseActivity extends Activity
{
}
