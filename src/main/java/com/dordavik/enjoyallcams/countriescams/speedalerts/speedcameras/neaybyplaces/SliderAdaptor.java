/*
 * Builds the intro pages by inflating slide_screen for each position and filling it with a fixed
 * title and description chosen by position. Only the last page shows the Next button. Tapping it
 * reads two saved flags and Constants.GO_SCREEN_STATUS to decide which screen starts next, then
 * finishes the host activity. Each tap also moves the shared page2.viewPager forward one page. The
 * context must be an Activity, because the click handler casts it to one.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Three-page intro pager. The page count comes from mTextIds, so the switch in instantiateItem
 * and the position==2 check on the button must change with it.
 */
public class SliderAdaptor extends PagerAdapter {

    /**
     * Used to inflate pages, read preferences and start activities; the cast to Activity in the
     * click handler throws ClassCastException if a non-Activity context is passed in.
     */
    private final Context mContext;
    /**
     * The three entries are the same resource, so only the array length matters to the pager;
     * getView reads an entry's text.
     */
    private final Integer[] mTextIds = {
            R.string.Main11,
            R.string.Main11,
            R.string.Main11

    };
    public SliderAdaptor(Context context)
    {
        mContext=context;
    }


    @Override
    public int getCount() {
        return mTextIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check holds because instantiateItem returns the page view itself as the key
        // object, and destroyItem removes that same object.
        return view==object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        LayoutInflater inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the view is added to the container explicitly just before
        // it is returned.
        View view=inflater.inflate(R.layout.slide_screen,container,false);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        view.setBottom(3);
        final TextView Title=view.findViewById(R.id.title);
        final TextView Desc=view.findViewById(R.id.desc);
        final ImageButton Next_button=view.findViewById(R.id.Next_button);
        LinearLayout adLinearLayout = view.findViewById(R.id.adLinearLayout);
        Next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // position is captured from instantiateItem, so each page's listener knows its own
                // index; only page 2 starts another screen.
                if(position==2)
                {
                    // The permission flag is read from the "permission" preferences file and the
                    // billing flag from "billingStatus", where PremiumActivity writes it. A missing
                    // key reads as false, which sends a first-time user to PremiumActivity.
                    SharedPreferences mPrefs3 = mContext.getSharedPreferences("permission", Context.MODE_PRIVATE);
                    boolean notInBackground = mPrefs3.getBoolean("permission", false);
                    boolean billingstatus = mContext.getSharedPreferences("billingStatus", Context.MODE_PRIVATE).getBoolean("billingStatus",false);
                    if (billingstatus)
                    {

                        // With billing true, a true permission flag leads to the main screens and
                        // a false one to locationPermission.
                        if (notInBackground) {
                            Intent intent;
                            // The null check comes first because equalsIgnoreCase is called on the
                            // constant; "on" in any case, such as "ON", picks GoActivity, and null
                            // or any other value picks dashboard.
                            if (Constants.GO_SCREEN_STATUS != null && Constants.GO_SCREEN_STATUS.equalsIgnoreCase("on"))
                                intent = new Intent(mContext, GoActivity.class);
                            else
                                intent = new Intent(mContext, dashboard.class);

                            // Both possible destinations receive the "mainActivity" extra set to
                            // "true".
                            mContext.startActivity(intent.putExtra("mainActivity", "true"));
                        } else {
                            mContext.startActivity(new Intent(mContext, locationPermission.class));
                        }

                    }
                    else
                    {
                        mContext.startActivity(new Intent(mContext, PremiumActivity.class).putExtra("fromMain","main"));
                    }
                    ((Activity)mContext).finish();
                }
                // This runs after the position check on every tap; for example, tapping on page 0
                // shows page 1.
                page2.viewPager.setCurrentItem(position + 1);

            }
        });
        // Pages 0 and 1 hide the button with INVISIBLE, which keeps its space in the layout, so
        // the user swipes through them.
        switch (position) {
            case 0:
                Title.setText("Explore beauty of the World.");
                Desc.setText("Live Earth Cam provide access to enjoy the beauty of nature all over the world.");
                Next_button.setVisibility(View.INVISIBLE);
                break;
            case 1:
                Title.setText("Live Country Cams");
                Desc.setText("Select the country you want and watch an amazing experience of Live Cameras.");
                Next_button.setVisibility(View.INVISIBLE);
                break;
            case 2:
                Title.setText("Find Nearby Places to Travel");
                Desc.setText("Visit Nearby Places with GPS Map travel directions.");
                Next_button.setVisibility(View.VISIBLE);
                break;
        }

        // PagerAdapter requires instantiateItem to add the page to the container itself; the
        // returned view becomes the key passed to isViewFromObject and destroyItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    /**
     * Returns the position boxed as an Integer; PagerAdapter has no getItem method, so the pager
     * never calls this.
     */
    public Object getItem(int position)
    {
        return position;

    }

    /**
     * Builds a standalone centred TextView from mTextIds, so position must be 0 to 2 or the array
     * access throws.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView textView =  new TextView(mContext);
        textView.setText(mTextIds[position]);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        return textView;
    }

    public long getItemId(int position)
    {
        return position;
    }



}
