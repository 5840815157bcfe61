package setup;

import android.os.Bundle;

import com.soltator.activities.SearchWineActivity;
import com.soltator.fragments.SearchAllSoltatorFragment;

import app.feed.SearchPagerAdapter;

/**
 * Posted once the search screen is laid out: puts the wine results page in the pager (its
 * suggestion mode and dropdown variant as the page's config) and hooks the query listener to the
 * search view.
 */
public final class SetupRunnable implements Runnable {
    private final SearchWineActivity activity;
    private final int kind;

    public SetupRunnable(SearchWineActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.pagerAdapter == null) {
            Bundle config = new Bundle();
            config.putSerializable("keyConfigSearchCategory", activity.suggestionMode);
            config.putSerializable("keyConfigPopularCategory", activity.dropdownVariant);
            SearchAllSoltatorFragment wines = new SearchAllSoltatorFragment();
            wines.setArguments(config);
            activity.pagerAdapter = new SearchPagerAdapter(activity.getSupportFragmentManager());
            activity.pagerAdapter.addPage(wines, null);
            activity.viewPager.setAdapter(activity.pagerAdapter);
        }
        activity.searchView.setOnQueryTextListener(activity.queryListener);
    }
}
