package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the average rating screen; used as a plain ViewPager.
 */
public class MyAverageViewPager extends ViewPager {

    public MyAverageViewPager(Context context) {
        super(context);
    }

    public MyAverageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
