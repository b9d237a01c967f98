// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): every load answers no fill.
package com.google.android.gms.ads;

public class LoadAdError extends AdError
{
    public LoadAdError(int code, String message, String domain)
    {
        super(code, message, domain);
    }

    /** No ad server answered, so there is no response info. */
    public ResponseInfo getResponseInfo()
    {
        return null;
    }
}
