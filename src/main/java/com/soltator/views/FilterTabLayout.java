package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import market.FilterTab;

/**
 * A row of filter tabs; a click selects the tapped tab and hands its filter to the helper.
 */
public class FilterTabLayout extends LinearLayout {

    /** Applies the filter of the tab the user picked. */
    public interface IHelper {
        void onFilterTabClicked(FilterTab tab);
    }

    public FilterTabLayout(Context context) {
        super(context);
    }

    public FilterTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Marks tabView as the selected tab of layout and tells the helper which filter was picked. */
    public static void onTabClick(FilterTabLayout layout, FilterTab tab, IHelper helper, View tabView) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setSelected(child == tabView);
        }
        if (helper != null) {
            helper.onFilterTabClicked(tab);
        }
    }
}
