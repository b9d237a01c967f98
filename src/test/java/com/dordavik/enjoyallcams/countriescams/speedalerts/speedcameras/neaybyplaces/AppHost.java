package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.app.Application;
import android.content.ContentProviderClient;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.RuntimeEnvironment;

/**
 * Does the host's part that Robolectric leaves out: Android creates every manifest provider at process start, and a new
 * process starts unpaid, with the remote settings at their defaults (Robolectric keeps static fields from one test to
 * the next).
 */
public final class AppHost {
    private AppHost() {
    }

    public static Application start() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        // Acquiring a client makes Robolectric create that provider, as the system does at process
        // start. Only the creation matters, so the client is closed at once. It is null when
        // nothing answers the authority.
        for (ProviderInfo provider : providers) {
            ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(provider.authority);
            if (client != null) {
                client.close();
            }
        }
        // Reset after the providers start, so anything they set at start is overwritten with
        // unpaid, default values.
        Constants.billingStatus = false;
        Constants.GO_SCREEN_STATUS = "off";
        return app;
    }
}
