package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import java.util.ArrayList;

/**
 * highwaycam's cam list: the same rows and clicks as LiveCountryAdapter.
 */
public class LiveCamAdapter extends LiveCountryAdapter {

    /**
     * Only the context type differs; rows and clicks all come from LiveCountryAdapter.
     */
    public LiveCamAdapter(ArrayList<LiveCamsData> liveCamsData, highwaycam context, ArrayList<Integer> ViewType1) {
        super(liveCamsData, context, ViewType1);
    }
}
