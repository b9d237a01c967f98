// Stand-in for SimpleRatingBar's ScaleRatingBar (not served by Maven Central): the platform
// RatingBar.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Only platform RatingBar attributes apply here.
 */
public class ScaleRatingBar extends RatingBar
{
    public ScaleRatingBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
