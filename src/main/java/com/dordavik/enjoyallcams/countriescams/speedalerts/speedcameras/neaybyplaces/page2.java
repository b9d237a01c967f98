/*
 * Runs a three-slide intro pager, then leaves for the premium screen or the dashboard. onCreate
 * records a flag in the "page2" preferences and shows or hides a native ad. It then wires
 * SliderAdaptor to the ViewPager and dots indicator, and registers a page-change listener that
 * shows the Next button and its container only on the third slide. Tapping Next moves to the
 * following slide. From the last slide it calls forward(), which shows an interstitial and, once
 * that is dismissed or fails, starts PremiumActivity or dashboard depending on
 * Constants.billingStatus and finishes this activity.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.InterstitialAd_appLovin;
import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.NativeAd_appLovin;
import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.adlistener;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public class page2 extends AppCompatActivity {
    private static  final String TAG = "Page2Activity";

    TextView[] mDotsText;

    public TextView nextbut;
   LinearLayout dotsLayout;
    private LinearLayout mDotsLayout;
    private int mDotsCount;
    RelativeLayout buttonview;
    TextView[] dots;

   public static ViewPager viewPager;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;


    Context context;
    SpringDotsIndicator  springDotsIndicator;

    SliderAdaptor adaptor;




    /**
     * Slide layouts counted by the Next handler; it must hold as many entries as SliderAdaptor's
     * own array, because the handler compares the next index with this length while the pages
     * themselves come from the adapter.
     */
    int[] mLayoutIds = new int[]{
            R.layout.slide_screen,
            R.layout.slide_screen2,
            R.layout.slide_screen3,


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page2);
        context = this;



        buttonview = findViewById(R.id.button_view);
        nextbut = findViewById(R.id.Next_button);
        springDotsIndicator = findViewById(R.id.spring_dots_indicator);

        viewPager = findViewById(R.id.view_pager);

        // Stores true under key "page2" in the preferences file of the same name each time this
        // activity is created, before any slide is seen.
        editor = getSharedPreferences("page2",MODE_PRIVATE).edit();
        editor.putBoolean("page2",true);
        editor.apply();


        RelativeLayout relativeLayoutTopNative = findViewById(R.id.ad_relative_layout);
        // The native ad is requested only when its status string is exactly "on" and an ad id is
        // set; otherwise its container is set to GONE so it takes no space.
        if (Constants.INTRO_NATIVE_STATUS_LOVIN.equals("on") && Constants.NATIVE_ID_LOVIN != null) {
            NativeAd_appLovin.showNativeAd(this, relativeLayoutTopNative, new adlistener() {
                @Override
                public void onadLoaded() {

                }

                @Override
                public void onadFailed() {

                }

                @Override
                public void onadDismissed() {

                }
            }, true, 8);
        } else {
            relativeLayoutTopNative.setVisibility(View.GONE);
        }


        adaptor = new SliderAdaptor(this);

        viewPager.setAdapter(adaptor);
        springDotsIndicator.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        // Read once, right after the adapter is attached, so normally 0. The switch below applies
        // the visibility the listener would give that page, because a ViewPager does not call
        // onPageSelected for the page it starts on.
        final int d = viewPager.getCurrentItem();

        // Advances one slide; past the last slide it moves on to the next screen
        nextbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next index: on the second slide (index 1) this gives 2, which is below 3 and is
                // shown; on the third slide (index 2) it gives 3, which fails this bound and
                // matches the check below instead.
                int i = getItem(1);
                if (i < mLayoutIds.length) {
                    viewPager.setCurrentItem(i);
                }
                // 3 equals the slide count, so this is reached only when the current slide is the
                // last one.
                if (i == 3) {
                    forward();
                }
            }
        });


        switch (d) {
            case 0:
                Log.e("Slider", "case 0 : " + d);
                nextbut.setVisibility(View.INVISIBLE);
                buttonview.setVisibility(View.INVISIBLE);

                break;

            case 1:
                Log.e("Slider", "case 1 : " + d);
                nextbut.setVisibility(View.INVISIBLE);
                buttonview.setVisibility(View.INVISIBLE);
                break;

            case 2:
                Log.e("Slider", "case 2 : " + d);
                nextbut.setVisibility(View.VISIBLE);
                buttonview.setVisibility(View.VISIBLE);
                break;
        }

    }


    /**
     * Both the dismissed and failed callbacks route the same way, so the user moves on whether or
     * not the interstitial appears. With billingStatus false the next screen is PremiumActivity
     * with extra fromMain=main, otherwise dashboard. finish() then drops this activity so Back
     * does not return to the intro.
     */
    void forward() {

        InterstitialAd_appLovin.showInterstitialAd(this, true, new adlistener() {

            @Override
            public void onadDismissed() {

                if (!Constants.billingStatus) {
                    startActivity(new Intent(context, PremiumActivity.class).putExtra("fromMain", "main"));
                    finish();
                } else {
                    startActivity(new Intent(context, dashboard.class));
                    finish();
                }


            }

            @Override
            public void onadFailed() {


                if (!Constants.billingStatus) {
                    startActivity(new Intent(context, PremiumActivity.class).putExtra("fromMain", "main"));
                    finish();
                } else {
                    startActivity(new Intent(context, dashboard.class));
                    finish();
                }


            }

            @Override
            public void onadLoaded() {

            }

        }, Constants.INTERSTITIAL_ID_LOVIN);


    }

        /**
         * Offset from the current page; the only caller passes 1.
         */
        private int getItem(int i) {
            return viewPager.getCurrentItem() + i;
        }

    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Hides the Next button and its container on the first two slides with INVISIBLE, which
        // keeps their space and blocks taps, and shows them on the third, so Next only responds on
        // the last slide.
        @Override
        public void onPageSelected(int i) {

            switch (i) {
                case 0:
                    Log.e("Slider", "View Pager case 0 : " + i);
                    nextbut.setVisibility(View.INVISIBLE);
                    buttonview.setVisibility(View.INVISIBLE);

                    break;

                case 1:
                    Log.e("Slider", "View Pager case 1 : " + i);
                    nextbut.setVisibility(View.INVISIBLE);
                    buttonview.setVisibility(View.INVISIBLE);
                    break;

                case 2:
                    Log.e("Slider", "View Pager case 2 : " + i);
                    nextbut.setVisibility(View.VISIBLE);
                    buttonview.setVisibility(View.VISIBLE);
                    break;

            }

        }


        @Override
        public void onPageScrollStateChanged(int i) {

        }

    };


        /**
         * Supplies the three slides by inflating each layout when the pager asks for it and
         * removing it when the pager discards it; the key object for each page is the view itself.
         */
        public class SliderAdaptor extends PagerAdapter {

            private final Context mContext;

            private final Integer[] mLayoutIds = new Integer[]{
                    R.layout.slide_screen,
                    R.layout.slide_screen2,
                    R.layout.slide_screen3,
            };

            public SliderAdaptor(Context context) {
                this.mContext = context;
            }

            public int getCount() {
                return this.mLayoutIds.length;
            }

            /**
             * Identity comparison works because instantiateItem returns the inflated view as the
             * page key.
             */
            public boolean isViewFromObject(View view, Object obj) {
                return view == obj;
            }


            /**
             * Inflates slide i without attaching it, so the layout params set next take effect,
             * then adds it to the pager; i runs from 0 to 2 as bounded by getCount.
             */
            public Object instantiateItem(ViewGroup viewGroup, int i) {
                View view = ((LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(this.mLayoutIds[i], viewGroup, false);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                view.setBottom(3);
                viewGroup.addView(view);
                return view;
            }

            /**
             * Removes the view the pager hands back, which is the one instantiateItem returned for
             * that position.
             */
            public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
                viewGroup.removeView((View) obj);
            }
        }

}
