/*
 * Builds the screen in code: the style name, a pluralised ratings count, the user's own placement
 * from the local database, and a list fed by a RankViewModel. The from extra decides both which
 * stored ranking ownRanking reads and which LiveData is observed and loaded. Any value other than
 * "friends", including null, takes the country path. ViewModelProvider keeps the view model across
 * configuration changes, and showRanks rebuilds the list on every emission.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.databasemanager.vivinomodels.Ranking;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.jsonModels.Rank;
import com.soltator.jsonModels.Ranks;
import com.soltator.viewModels.RankViewModel;

import app.database.AppDatabase;
import app.session.UserSession;
import format.OrdinalFormatter;
import soltator.web.app.R;

/**
 * The ranking screen of one wine style. Callers pass "style_id", "name", "rating_count" and
 * "from" (which ranking: "country" or "friends"). It shows the user's stored rank in the style for
 * that ranking, over the ranked users of it (the country's top users, or the friends' ranking).
 */
public class WineStyleRankActivity extends BaseActivity {

    public long styleId;
    public String styleName;
    public String from;
    public int ratingCount;
    public TextView ownRank;
    public ArrayAdapter<String> rankedUsers;
    public RankViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() is null when the intent has no extras; an empty Bundle makes the get calls
        // below return null instead of failing.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // The id and count come as Long or int depending on the caller.
        Object id = extras.get("style_id");
        // Any value that is not a Number, including a missing one, becomes 0; an Integer 12, for
        // example, becomes 12L.
        styleId = id instanceof Number ? ((Number) id).longValue() : 0L;
        styleName = getIntent().getStringExtra("name");
        from = getIntent().getStringExtra("from");
        Object count = extras.get("rating_count");
        // Same rule as the id: a Long 40 becomes 40, and a missing value becomes 0.
        ratingCount = count instanceof Number ? ((Number) count).intValue() : 0;
        if (styleName != null) {
            setTitle(styleName);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText(styleName);
        TextView ratings = new TextView(this);
        // The count picks the plural form and also fills the format argument.
        ratings.setText(getResources().getQuantityString(R.plurals.x_ratings, ratingCount, ratingCount));
        ownRank = new TextView(this);
        Ranking ranking = ownRanking();
        // A null or 0 rank counts as no placement, so the text stays empty.
        if (ranking != null && ranking.getCurrent_rank() != null && ranking.getCurrent_rank() != 0) {
            // The rank and its ordinal suffix from OrdinalFormatter fill the string's two format
            // arguments.
            ownRank.setText(getString(R.string.wine_style_rank_with_placement, ranking.getCurrent_rank(), OrdinalFormatter.suffix(this, ranking.getCurrent_rank())));
        }
        ListView list = new ListView(this);
        rankedUsers = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(rankedUsers);
        root.addView(name);
        root.addView(ratings);
        root.addView(ownRank);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        viewModel = new ViewModelProvider(this).get(RankViewModel.class);
        // The view model can outlive this activity; api is set only when still unset, so a
        // recreated activity keeps the one already in place.
        if (viewModel.api == null) {
            viewModel.api = api;
        }
        if ("friends".equals(from)) {
            // The user id is set before loading, so the friends request has a user to work with.
            viewModel.userId = UserSession.getUserId();
            // Observed with this activity as owner, so updates stop when the activity is
            // destroyed.
            viewModel.friendsData.observe(this, this::showRanks);
            viewModel.loadFriendsRankings();
        } else {
            viewModel.topUsersData.observe(this, this::showRanks);
            viewModel.loadTopUsers();
        }
    }

    // The user's stored ranking in this style: the country's, or the friends' one
    private Ranking ownRanking() {
        // limit(1) stops unique() from throwing when several rows match; the result is null when
        // the user has no row for this style.
        UserWineStyle style = AppDatabase.getUserWineStyleDao().queryBuilder()
                .where(UserWineStyleDao.Properties.User_id.eq(UserSession.getUserId()), UserWineStyleDao.Properties.Style_id.eq(styleId))
                .limit(1).unique();
        if (style == null) {
            return null;
        }
        // The same from rule as in onCreate, so the own rank and the list always come from the
        // same ranking.
        return "friends".equals(from) ? style.getFriendsRanking() : style.getCountryRanking();
    }

    /** The ranked users, numbered in the server's order. */
    public void showRanks(Ranks ranks) {
        // Cleared first, so each new emission replaces the list instead of adding to it.
        rankedUsers.clear();
        if (ranks != null && ranks.getRankings() != null) {
            for (Rank rank : ranks.getRankings()) {
                if (rank.user != null) {
                    // Numbers come from the rows already added, so entries skipped for a null user
                    // leave no gap: A, null, B gives "1. A" and "2. B".
                    rankedUsers.add((rankedUsers.getCount() + 1) + ". " + rank.user.getAlias());
                }
            }
        }
    }
}
