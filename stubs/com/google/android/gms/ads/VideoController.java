// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): every load answers no fill.
// No ad loads here, so no video controller is ever made.
package com.google.android.gms.ads;

public abstract class VideoController
{
    public abstract boolean hasVideoContent();

    public abstract void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);

    public abstract static class VideoLifecycleCallbacks
    {
        public void onVideoEnd()
        {
        }
    }
}
