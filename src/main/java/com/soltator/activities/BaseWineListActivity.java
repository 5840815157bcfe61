package com.soltator.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;

import app.dispatch.CallbackAdapter;
import app.ui.WineListBaseFragment;
import app.ui2.Debouncer;
import com.soltator.fragments.BaseWineListFragment;
import soltator.web.app.R;
import app.winelists.WineListType;

/**
 * Base of the wine list screens (CellarListActivity): hosts the wine list fragment and takes the
 * list's query, sort order and empty view from the subclass.
 */
public abstract class BaseWineListActivity extends BaseActivity {

    public WineListBaseFragment wineListFragment;

    public abstract int getEmptyLayoutResId();

    public abstract boolean isFilterEnabled();

    public abstract String getScreenName();

    public abstract String getSortOrder();

    public abstract String getWhereClause();

    public abstract WineListType getListType();

    // Appended to the subclass's where clause; empty unless a subclass narrows the list
    public String getExtraWhereClause() {
        return "";
    }

    public String getDefaultSortOrder() {
        return getSortOrder();
    }

    public void setSortTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_fragment_host);
        // The search field's text reaches the list once the typing pauses (as in SearchWineActivity)
        ((SearchView) findViewById(R.id.search_field)).setOnQueryTextListener(new Debouncer(600L, new CallbackAdapter(this, 16)).queryListener());
        wineListFragment = (WineListBaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (wineListFragment == null) {
            // The app's injected wine list, narrowed and ordered by this screen
            wineListFragment = new BaseWineListFragment();
            Bundle args = new Bundle();
            args.putString("order_by", getSortOrder());
            wineListFragment.setArguments(args);
            // Added at once, so the subclass can set up the fragment after super.onCreate
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, wineListFragment)
                    .commitNow();
        }
        // Read when the list's view is made, also for a list restored with the screen
        wineListFragment.feedSettings.selection = getWhereClause();
    }
}
