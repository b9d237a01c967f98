package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds;

/**
 * Callback for ad results. The current helpers only ever call onadFailed.
 */
public interface adlistener {

    /**
     * Called when an ad has loaded.
     */

    public void onadLoaded();

    /**
     * Called when an ad is dismissed.
     */
    public void onadDismissed();

    /**
     * Called when an ad failed to load.
     */
    public void onadFailed();


}
