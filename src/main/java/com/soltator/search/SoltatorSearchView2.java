package com.soltator.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SearchView;

/**
 * The app's search bar: a platform SearchView whose text field is open from the start (the
 * screens that hold it read and focus that field directly).
 */
public class SoltatorSearchView2 extends SearchView {

    public SoltatorSearchView2(Context context) {
        this(context, null);
    }

    public SoltatorSearchView2(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.searchViewStyle);
    }

    public SoltatorSearchView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIconifiedByDefault(false);
    }
}
