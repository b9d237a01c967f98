/*
 * Binds the dashboard buttons and a navigation drawer, and routes each tap to a feature activity,
 * a share or feedback intent, a rating dialog or the exit screen. For users without
 * Constants.billingStatus, a feature launch may first pass through an interstitial ad. That ad is
 * gated per feature by a Constants status string equal to "on" and a non-null interstitial id, and
 * the target activity starts once the ad is closed or fails. onCreate must set context and call
 * initDashboard before it wires listeners and connectivity, since both read fields those steps
 * assign. onResume shows a native ad each time the screen returns, and onDestroy unregisters the
 * network callback registered at start.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.InterstitialAd_appLovin;
import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.NativeAd_appLovin;
import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.adlistener;
import com.willy.ratingbar.ScaleRatingBar;

public class dashboard extends AppCompatActivity {


    String intVar;
    /**
     * Shared by the launch handlers. The Admob_Ads listeners in onClickBut read this field only
     * when the ad closes or fails, so they start whatever intent it holds at that moment.
     */
    Intent intent;
    RelativeLayout higcam, streetcam, speedalert, speedlimit, speedmeter, travelguide, rateusbut,premiumBut, favcam;
    ImageView menubut;
    ScaleRatingBar ratingBar;
    Dialog dialog;
    View item;
    /**
     * Set to this activity in onCreate. isConnectedToInternet reads it on API 24 and later, so it
     * must be assigned before that call.
     */
    Context context;
    LinearLayout dashboard_2, adLinearLayout;
    private static final String TAG = "DashboardActivity";
    FrameLayout frameLayout;
    ProgressDialog progress;
    private LottieAnimationView animationView;
    private boolean IsdashboardResume = true;


    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;

    private NavigationView navigationView;

    public InterstitialAd interstitialAdSplash;
    public String unit_id;
    boolean forward = false;
    boolean clicked = false;


    static int showInterstitialAdExit = 0;
    static int loadInterstitialExit = 0;


    String Maincall = "";
    /**
     * Stays null when isConnectedToInternet takes the pre-API-24 path, which is why onDestroy
     * checks it before unregistering.
     */
    ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Updates the app-wide Constants.isConnectedInternet flag. On API 24 and later it registers a
     * callback that sets the flag on network gain and clears it on loss. On older versions it
     * takes a single snapshot of the active network, which nothing here refreshes afterwards.
     */
    public void isConnectedToInternet() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // keeps Constants.isConnectedInternet updated as the network comes and goes
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    Constants.isConnectedInternet = true;
                }

                @Override
                public void onLost(Network network) {
                    Constants.isConnectedInternet = false;
                }
            };

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The callback is registered on every call and unregistered in onDestroy. Until it
                // first fires, the flag keeps whatever value it had before.
                connectivityManager.registerDefaultNetworkCallback(networkCallback);
            } else {
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                connectivityManager.registerNetworkCallback(builder.build(), networkCallback);
            }
        } else {
            // One-time read for older devices; with no active network the flag becomes false.
            ConnectivityManager cm =
                    (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            Constants.isConnectedInternet = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();

        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // Must precede isConnectedToInternet, whose callback path calls context.getSystemService.
        context = this;
        Log.e("TAG", "forward: result  Dashboard class");
        // Assigns navigationView, drawerLayout and menubut, so it has to run before the listeners
        // below are attached.
        initDashboard();
        isConnectedToInternet();


        // Each case that breaks ends by closing the drawer and returning true, which marks the
        // item as selected. The default branch closes the drawer and returns true early.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                switch (item.getItemId()) {
                    // Same gating as the dashboard buttons: premium users go straight to
                    // favouriteVideos. Others see an interstitial only when the favourites status
                    // is "on" and an interstitial id is set; in every other case the activity
                    // starts directly.
                    case R.id.favourites_menu:
                        forward = true;
                        clicked = true;
                        IsdashboardResume = true;
                        intent = new Intent(dashboard.this, favouriteVideos.class);
                        intent.putExtra("mainActivity", "false");


                        // The premium check comes first, so billing status overrides every ad
                        // setting.
                        if (Constants.billingStatus) {
                            startActivity(intent);
                        } else {
                            if (Constants.FAVORITES_INTERSTITIAL_STATUS_LOVIN.equals("on")) {
                                if (Constants.INTERSTITIAL_ID_LOVIN != null) {
                                    InterstitialAdCall(intent);
                                } else {
                                    startActivity(intent);
                                }
                            } else {
                                startActivity(intent);
                            }

                        }


                        break;

                    case R.id.share_menu:
                        // The store link is built from this app's package name at run time rather
                        // than written out in full.
                        String textForShare = "https://play.google.com/store/apps/details?id=" + getPackageName();
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Highway Cam");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, textForShare);
                        startActivity(Intent.createChooser(sharingIntent, "Share Via"));

                        break;


                    case R.id.privacy_menu:
                        startActivity(new Intent(dashboard.this, PrivacyPolicy.class));
                        break;

                    case R.id.feedback_menu:
                        drawerLayout.closeDrawer(GravityCompat.START);
                        feedback();
                        break;


                    // Opens the rating dialog, then closes the drawer behind it.
                    case R.id.rateus_menu:
                        alert_dialog();
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;

                    // Opens ExitActivity rather than finishing, so the dashboard stays in the back
                    // stack.
                    case R.id.exit_menu:

                        drawerLayout.closeDrawer(GravityCompat.START);
                        ExitScreenCheck();
                        break;

                    case R.id.menu_close:
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;

                    default:
                        drawerLayout.closeDrawer(GravityCompat.START);
                        return true;
                }

                // Runs after every case that breaks, including those that already closed the
                // drawer.
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            }

        });
        // Opens the drawer and adds drawerToggle as a drawer listener; the add is repeated on each
        // tap.
        menubut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
                drawerLayout.addDrawerListener(drawerToggle);
            }

        });

        getIntent();

    }

    /**
     * Closes every open drawer. The public signature with a View parameter lets a layout use it as
     * a click handler.
     */
    public void CloseDrawer(View view) {
        drawerLayout.closeDrawers();
    }

    /**
     * Shows an interstitial through InterstitialAd_appLovin and launches myIntent2 when the ad is
     * dismissed or fails. onadLoaded starts nothing, so navigation waits on one of the other two
     * callbacks.
     */
    private void InterstitialAdCall(Intent myIntent2) {
        InterstitialAd_appLovin.showInterstitialAd(this, true, new adlistener() {
            @Override
            public void onadDismissed() {
                startActivity(myIntent2);
            }

            @Override
            public void onadLoaded() {

            }

            @Override
            public void onadFailed() {
                startActivity(myIntent2);
            }
        }, Constants.INTERSTITIAL_ID_LOVIN);
    }

    /**
     * Builds an email intent prefilled with the feedback recipient. Only EXTRA_EMAIL is set, so
     * subject and body start empty.
     */
    private void feedback() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String[] recipients = {"feedback@support.example"};
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.setType("text/html");
        // Restricted to the Gmail package. If Gmail is not installed, the user picks another app.
        intent.setPackage("com.google.android.gm");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // setPackage returns the same intent, so the chooser receives it with the package
            // restriction removed.
            startActivity(Intent.createChooser(intent.setPackage(null), "Send feedback"));
        }
    }


    /**
     * Looks up the drawer, the navigation view and the dashboard buttons, and applies the premium
     * and visibility settings.
     */
    private void initDashboard() {
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);


        // A null tint list makes the menu icons draw in their own colours instead of one shared
        // tint.
        navigationView.setItemIconTintList(null);
        navigationView.setItemIconPadding(22);

        higcam = findViewById(R.id.buthc);
        streetcam = findViewById(R.id.butsc);
        speedalert = findViewById(R.id.butsa);
        speedlimit = findViewById(R.id.butsl);
        speedmeter = findViewById(R.id.butsm);
        travelguide = findViewById(R.id.buttg);

        rateusbut = findViewById(R.id.butrateus);
        menubut = findViewById(R.id.menubut);
        premiumBut = findViewById(R.id.dash_premium);
        // Premium users don't see the upgrade button. INVISIBLE keeps its space in the layout so
        // the other views don't shift.
        if (Constants.billingStatus){
            premiumBut.setVisibility(View.INVISIBLE);
        }
        dashboard_2 = findViewById(R.id.dashboard_layout);
        adLinearLayout = findViewById(R.id.adLinearLayout);

        dashboard_2.setVisibility(View.VISIBLE);


    }

    /**
     * Dispatches taps on the dashboard views by id. Each feature button logs an analytics event,
     * then launches its activity with the extra mainActivity set to "false". The launch goes
     * through the same ad gating as the drawer; only the status key differs per feature.
     */
    public void onClickBut(View view) {

        switch (view.getId()) {
            case R.id.buthc:
                // The event is logged before the ad check, so it fires for premium and free users
                // alike.
                Constants.call_customevent(dashboard.this, "Click_dordaVik");
                forward = true;
                clicked = true;
                IsdashboardResume = true;
                intent = new Intent(dashboard.this, highwaycam.class);
                intent.putExtra("mainActivity", "false");

                if (Constants.billingStatus) {
                    startActivity(intent);
                } else {
                    // Checks run in order: premium, then feature status, then id. A null id or any
                    // status other than "on" falls through to a direct start.
                    if (Constants.LIVE_EARTH_INTERSTITIAL_STATUS_LOVIN.equals("on")) {
                        if (Constants.INTERSTITIAL_ID_LOVIN != null) {
                            InterstitialAdCall(intent);
                        } else {
                            startActivity(intent);
                        }
                    } else {
                        startActivity(intent);
                    }

                }

                break;
            case R.id.butsc:
                Constants.call_customevent(dashboard.this, "Click_CountriesCams");
                forward = true;
                clicked = true;
                IsdashboardResume = true;
                intent = new Intent(dashboard.this, streetcam.class);
                intent.putExtra("mainActivity", "false");

                if (Constants.billingStatus) {
                    startActivity(intent);
                } else {
                    if (Constants.LIVE_COUNTRY_CAMS_INTERSTITIAL_STATUS_LOVIN.equals("on")) {
                        if (Constants.INTERSTITIAL_ID_LOVIN != null) {
                            InterstitialAdCall(intent);
                        } else {
                            startActivity(intent);
                        }
                    } else {
                        startActivity(intent);
                    }

                }

                break;

            case R.id.dash_premium:
                IsdashboardResume = true;
                // The premium screen opens with no ad and no analytics event; its extra fromMain
                // is "others".
                startActivity(new Intent(dashboard.this, PremiumActivity.class).putExtra("fromMain", "others"));
                break;

            case R.id.buttg:
                Constants.call_customevent(dashboard.this, "Click_TravelGuide");
                forward = true;
                clicked = true;
                IsdashboardResume = true;
                intent = new Intent(dashboard.this, travelguide.class);
                intent.putExtra("mainActivity", "false");

                if (Constants.billingStatus) {
                    startActivity(intent);
                } else {
                    if (Constants.TRAVEL_GUIDE_INTERSTITIAL_STATUS_LOVIN.equals("on")) {
                        if (Constants.INTERSTITIAL_ID_LOVIN != null) {
                            InterstitialAdCall(intent);
                        } else {
                            startActivity(intent);
                        }
                    } else {
                        startActivity(intent);
                    }

                }

                break;

            case R.id.butsa:
                Constants.call_customevent(dashboard.this, "Click_SpeedCamsAlerts");
                forward = true;
                clicked = true;
                IsdashboardResume = true;
                intent = new Intent(dashboard.this, speedalert.class);
                intent.putExtra("mainActivity", "false");
                if (Constants.billingStatus) {
                    startActivity(intent);
                } else {
                    if (Constants.SPEED_CAMERA_INTERSTITIAL_STATUS_LOVIN.equals("on")) {
                        if (Constants.INTERSTITIAL_ID_LOVIN != null) {
                            // Unlike most features, this path shows the ad through Admob_Ads with
                            // a Google Mobile Ads AdListener, while it is still gated by the
                            // interstitial id check. The activity starts on onAdClosed or
                            // onAdFailedToLoad; onAdClicked only forwards to super.
                            Admob_Ads.ShowInterstitialAd(dashboard.this, true, new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    // Reads the intent field at close time, not a captured copy.
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                    super.onAdFailedToLoad(adError);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();
                                }
                            });
                        } else {
                            startActivity(intent);
                        }
                    } else {
                        startActivity(intent);
                    }

                }
                break;


            case R.id.butsl:
                Constants.call_customevent(dashboard.this, "Click_SpeedLimit");
                forward = true;
                clicked = true;
                IsdashboardResume = true;
                intent = new Intent(dashboard.this, speedlimit.class);
                intent.putExtra("mainActivity", "false");

                if (Constants.billingStatus) {
                    startActivity(intent);
                } else {
                    if (Constants.SPEED_LIMIT_INTERSTITIAL_STATUS_LOVIN.equals("on")) {
                        if (Constants.INTERSTITIAL_ID_LOVIN != null) {
                            InterstitialAdCall(intent);
                        } else {
                            startActivity(intent);
                        }
                    } else {
                        startActivity(intent);
                    }


                }
                break;


            case R.id.butsm:
                Constants.call_customevent(dashboard.this, "Click_SpeedoMeter");
                forward = true;
                clicked = true;
                IsdashboardResume = true;
                intent = new Intent(dashboard.this, speedometer2.class);
                intent.putExtra("mainActivity", "false");

                if (Constants.billingStatus) {
                    startActivity(intent);
                } else {
                    if (Constants.SPEEDOMETER_INTERSTITIAL_STATUS_LOVIN.equals("on")) {
                        if (Constants.INTERSTITIAL_ID_LOVIN != null) {
                            // Same Admob_Ads flow as the speed alert button, with speedometer2 as
                            // the target.
                            Admob_Ads.ShowInterstitialAd(dashboard.this, true, new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                    super.onAdFailedToLoad(adError);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();
                                }
                            });
                        } else {
                            startActivity(intent);
                        }
                    } else {
                        startActivity(intent);
                    }

                }

                break;

            case R.id.butrateus:
                alert_dialog();
                break;


            // The menu button's tap is handled by its own listener set in onCreate, so nothing
            // happens here.
            case R.id.menubut:

                break;
            // Same share intent as the drawer's share item.
            case R.id.butSharecam:
                String textForShare = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Highway Cam");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, textForShare);
                startActivity(Intent.createChooser(sharingIntent, "Share Via"));

                break;


            default:
                // any other view restarts the dashboard
                intent = new Intent(dashboard.this, dashboard.class);
                intent.putExtra("mainActivity", "false");
                startActivity(intent);
                // Closes the current instance, leaving the new copy in its place.
                finish();

        }
    }


    /**
     * Rating dialog that opens at four stars. Submitting four or more stars opens the store page
     * for this package; fewer stars shows a thank-you toast. Example: a rating of 3 gives the text
     * "3.0 stars Thanks for your rating", because the Float prints with one decimal.
     */
    private void alert_dialog() {
        // This local dialog hides the dialog field, which stays untouched.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.rateus_dialogbox);
        // Stored in the field so the click listener can read the rating when the button is
        // pressed.
        ratingBar = dialog.findViewById(R.id.ratingbar);
        ImageView yes = dialog.findViewById(R.id.butrate);
        ImageView later = dialog.findViewById(R.id.butlater);
        ratingBar.setRating(4);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Float ratingNumber = ratingBar.getRating();
                if (ratingNumber >= 4) {
                    String appPackageName = getPackageName();
                    try {
                        // Tries the market: scheme first; devices with no app for it fall back to
                        // the web page.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } else {
                    Toast.makeText(getApplicationContext(), ratingNumber + " stars Thanks for your rating", Toast.LENGTH_SHORT).show();
                    dialog.cancel();
                }
                // Closes the dialog whichever branch ran. The low-rating branch has already
                // cancelled it, and a second cancel sends no further cancel event.
                dialog.cancel();
            }
        });
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Exit-survey dialog that back presses and outside taps cannot dismiss, so only its two text
     * buttons close it. The five face icons behave as a single choice: tapping one sets its own
     * drawable to the plain variant and every other icon to its "2" variant. Bad, okay and
     * satisfied show a toast; good and great open the store page through rateApp.
     */
    private void quit_dialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.quitalert_dialog);
        TextView start = dialog.findViewById(R.id.butstartQ);
        TextView later = dialog.findViewById(R.id.butlaterQ);
        ImageView bad_uncheck = dialog.findViewById(R.id.bad_uncheck);
        ImageView okey_uncheck = dialog.findViewById(R.id.okey_uncheck);
        ImageView satisfied_uncheck = dialog.findViewById(R.id.satisfied_uncheck);
        ImageView good_uncheck = dialog.findViewById(R.id.good_uncheck);
        ImageView great_uncheck = dialog.findViewById(R.id.great_uncheck);


        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the dialog, finishes the activity and moves the whole task to the
                // background.
                dialog.cancel();
                finish();
                moveTaskToBack(true);

            }
        });
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; the chosen face is not stored anywhere.
                dialog.dismiss();

            }
        });

        bad_uncheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bad_uncheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_bad));
                okey_uncheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_okay2));
                satisfied_uncheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_satisfied2));
                good_uncheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_good2));
                great_uncheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_great2));
                Toast.makeText(context, "Sad", Toast.LENGTH_SHORT).show();
            }
        });
        okey_uncheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bad_uncheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_bad2));
                okey_uncheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_okay));
                satisfied_uncheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_satisfied2));
                good_uncheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_good2));
                great_uncheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_great2));
                Toast.makeText(context, "Thank you", Toast.LENGTH_SHORT).show();
            }
        });
        satisfied_uncheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bad_uncheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_bad2));
                okey_uncheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_okay2));
                satisfied_uncheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_satisfied));
                good_uncheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_good2));
                great_uncheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_great2));
                Toast.makeText(context, "Thank you", Toast.LENGTH_SHORT).show();


            }
        });
        good_uncheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bad_uncheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_bad2));
                okey_uncheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_okay2));
                satisfied_uncheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_satisfied2));
                good_uncheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_good));
                great_uncheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_great2));

                rateApp();
            }
        });
        great_uncheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bad_uncheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_bad2));
                okey_uncheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_okay2));
                satisfied_uncheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_satisfied2));
                good_uncheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_good2));
                great_uncheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_great));

                rateApp();


            }
        });

        dialog.show();

    }

    /**
     * Opens the store web page for a fixed package id. If no activity can handle it, it retries
     * with the generic details URL that carries no id.
     */
    public void rateApp() {
        try {
            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details?id=com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces");
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
            startActivity(rateIntent);
        }
    }

    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NO_HISTORY keeps the store page off the back stack. MULTIPLE_TASK together with
        // NEW_DOCUMENT opens it as a separate document task on API 21 and later.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        } else {
            // Older versions lack NEW_DOCUMENT; this flag drops the page from the task when the
            // task is reset.
            flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        }
        intent.addFlags(flags);
        return intent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets first claim on the item, so the home button opens or closes the drawer
        // before normal menu handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // networkCallback is only set on the API 24 and later path, so older devices skip the
        // unregister.
        if (networkCallback != null) {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
        }
    }


    private boolean gameIsInProgress;
    private long timerMilliseconds;
    private static final long GAME_LENGTH_MILLISECONDS = 1000;
    private CountDownTimer countDownTimer;

    @Override
    protected void onResume() {
        super.onResume();



            // Runs on every resume, so showNativeAd is called again each time the dashboard
            // returns to the front. Premium users skip it, as does any status other than "on".
            if(!Constants.billingStatus) {
                if (Constants.DASHBOARD_NATIVE_STATUS_LOVIN.equals("on")) {
                    if (Constants.NATIVE_ID_LOVIN != null) {
                        // The container is only ever made visible here, never hidden, so when the
                        // ad is skipped it keeps its layout visibility.
                        findViewById(R.id.ad_relative_layout).setVisibility(View.VISIBLE);

                        // All three callbacks are empty, so the dashboard doesn't react to the
                        // ad's result.
                        NativeAd_appLovin.showNativeAd(this, findViewById(R.id.ad_relative_layout), new adlistener() {
                            @Override
                            public void onadDismissed() {

                            }

                            @Override
                            public void onadLoaded() {
                            }

                            @Override
                            public void onadFailed() {

                            }
                        }, true,8);
                    }
                }
            }


    }


    /**
     * Starts ExitActivity on top without finishing the dashboard.
     */
    void ExitScreenCheck(){
        startActivity(new Intent(dashboard.this,ExitActivity.class));
    }

    /**
     * Back first closes an open drawer and otherwise opens the exit screen. super.onBackPressed is
     * never called, so back never finishes the dashboard directly.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {

            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            ExitScreenCheck();
        }

    }
}
