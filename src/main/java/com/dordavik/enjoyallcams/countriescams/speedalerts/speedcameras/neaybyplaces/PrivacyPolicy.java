/*
 * Shows the privacy policy layout and makes links inside four of its text views respond to taps,
 * drawn in blue. initPrivacy must run after setContentView, because findViewById searches only the
 * inflated layout; calling it earlier would leave the fields null. Back uses the default handling,
 * followed by an explicit finish.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicy extends AppCompatActivity {
    TextView urlLink1, urlLink2, urlLink3, emailLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        initPrivacy();
        // LinkMovementMethod makes link spans in the view's text clickable instead of leaving them
        // as plain text.
        urlLink1.setMovementMethod(LinkMovementMethod.getInstance());
        urlLink1.setLinkTextColor(Color.BLUE);

        urlLink2.setMovementMethod(LinkMovementMethod.getInstance());
        urlLink2.setLinkTextColor(Color.BLUE);

        urlLink3.setMovementMethod(LinkMovementMethod.getInstance());
        urlLink3.setLinkTextColor(Color.BLUE);

        emailLink.setMovementMethod(LinkMovementMethod.getInstance());
        emailLink.setLinkTextColor(Color.BLUE);
    }

    private void initPrivacy() {
        urlLink1 = findViewById(R.id.link1);
        urlLink2 = findViewById(R.id.link2);
        urlLink3 = findViewById(R.id.link3);
        emailLink = findViewById(R.id.email);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
