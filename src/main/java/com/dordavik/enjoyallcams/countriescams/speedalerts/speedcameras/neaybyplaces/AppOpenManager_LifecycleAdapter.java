/*
 * Forwards lifecycle events to an AppOpenManager and calls its onStart only for ON_START. The
 * catch-all onAny pass and every other event do nothing.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter
{
    final AppOpenManager mReceiver;

    AppOpenManager_LifecycleAdapter(AppOpenManager receiver)
    {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger)
    {
        boolean hasLogger = logger != null;
        if (onAny)
        {
            return;
        }
        if (event == Lifecycle.Event.ON_START)
        {
            // With a logger present, onStart runs only if the logger approves this call name and
            // type.
            if (!hasLogger || logger.approveCall("onStart", 1))
            {
                mReceiver.onStart();
            }
        }
    }
}
