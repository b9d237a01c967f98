// Stand-in for Firebase Analytics (not served by Maven Central): each event and its parameters
// are written to android.util.Log instead of being sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics
{
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    private FirebaseAnalytics()
    {
    }

    public static FirebaseAnalytics getInstance(Context context)
    {
        return instance;
    }

    /**
     * Names are not validated, unlike the real SDK.
     */
    public void logEvent(String name, Bundle params)
    {
        StringBuilder text = new StringBuilder();
        if (params != null)
            for (String key : params.keySet())
                text.append(text.length() == 0 ? "" : ", ").append(key).append('=').append(params.get(key));
        Log.i("FirebaseAnalytics", "logEvent: " + name + " {" + text + "}");
    }
}
