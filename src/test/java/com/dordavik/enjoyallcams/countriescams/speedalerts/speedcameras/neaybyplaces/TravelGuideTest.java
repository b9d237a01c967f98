package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 15: travelguide's categories open a map search; without permission it asks for location. */
@RunWith(RobolectricTestRunner.class)
public class TravelGuideTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
        Constants.billingStatus = false;
        Constants.BANNER_STATUS_LOVIN = "off";
    }

    @Test
    public void categoryOpensMapSearchForItsLabel() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        travelguide activity = Robolectric.buildActivity(travelguide.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("ADDRESS: " + ((TextView) activity.findViewById(R.id.viewtext1)).getText());

        activity.findViewById(R.id.Resbtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.butstartA).performClick();

        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:0,0?q=Restaurant", map.getDataString());
        assertEquals("com.google.android.apps.maps", map.getPackage());
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void withoutPermissionAsksForFineLocation() {
        travelguide activity = Robolectric.buildActivity(travelguide.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
