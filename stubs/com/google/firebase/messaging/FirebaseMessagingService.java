// Stand-in for Firebase Cloud Messaging (not served by Maven Central): a plain Service whose
// onNewToken the app overrides; no messages arrive.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service
{
    /**
     * Never called here; no token is issued.
     */
    public void onNewToken(String token)
    {
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
