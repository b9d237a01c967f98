// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): every load answers no fill.
package com.google.android.gms.ads;

public final class VideoOptions
{
    public static final class Builder
    {
        public Builder setStartMuted(boolean startMuted)
        {
            return this;
        }

        public VideoOptions build()
        {
            return new VideoOptions();
        }
    }
}
