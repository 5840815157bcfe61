/*
 * Shows the rankings for one user in a single ListView; that user comes from the "arg_user_id"
 * extra, or is the signed-in user when the extra is absent. RankViewModel does the loading. The
 * activity gives it the api and the user id, then observes its state and rankings streams through
 * RankingsObserver. Its top-users and friends data streams fill two sections of a
 * SectionedListAdapter. Both loads are started last, after every observer and adapter exists, so
 * results that arrive at once find the sections ready.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.jsonModels.Rank;
import com.soltator.jsonModels.Ranks;
import com.soltator.viewModels.RankViewModel;

import app.auth.AuthManager;
import app.database.AppDatabase;
import app.feed.SectionedListAdapter;
import app.listeners2.RankingsObserver;
import app.session.UserSession;
import soltator.web.app.R;

/** A user's ranking ("arg_user_id"); RankingsObserver adds the ranked user's header to the list. */
public class RankActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;

    /** The screen's views, as RankingsObserver reads them. */
    public static final class RankBinding {
        public final ListView listView;

        public RankBinding(ListView listView) {
            this.listView = listView;
        }
    }

    public final String TAG = "RankActivity";
    public RankBinding binding;
    public long currentUserId;
    public long rankedUserId;
    public User user;
    public RankViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new RankBinding(new ListView(this));
        setContentView(binding.listView);

        currentUserId = CoreApplication.getCurrentUserId();
        // Without the extra, the ranked id equals the current id, and that choice also sends the
        // user lookup below to AuthManager instead of the local user table.
        rankedUserId = getIntent().getLongExtra("arg_user_id", currentUserId);
        user = rankedUserId == currentUserId ? AuthManager.getCurrentUser() : AppDatabase.getUserDao().load(rankedUserId);

        viewModel = new ViewModelProvider(this).get(RankViewModel.class);
        // The view model survives configuration changes, so the api is given to it only on its
        // first creation and kept after that.
        if (viewModel.api == null) {
            viewModel.api = api;
        }
        // The user id is set on every creation, before any load call, so the loads below always
        // ask for the ranked user.
        viewModel.userId = rankedUserId;
        viewModel.loadState.observe(this, new RankingsObserver(this, 0));
        viewModel.rankingsData.observe(this, new RankingsObserver(this, 1));

        // Two sections: the top users of the user's country, then the friends ranking
        String country = viewModel.countryCode != null ? viewModel.countryCode : UserSession.getCountry3();
        // The first title uses the view model's country code if it has one, else the session's;
        // for example a code "fra" gives "FRA" as the first format argument and "fra" as the
        // second.
        sections = new SectionedListAdapter(this);
        sections.activityName2 = "RankActivity";
        sections.addSection(getString(R.string.rank_in_, country.toUpperCase(), country), "", topUsersAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1));
        sections.addSection(getString(R.string.friends), "", friendsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1));
        binding.listView.setAdapter(sections);
        viewModel.topUsersState.observe(this, new RankingsObserver(this, 0));
        viewModel.friendsState.observe(this, new RankingsObserver(this, 0));
        // Each data stream fills only its own adapter, so the two sections update independently of
        // each other.
        viewModel.topUsersData.observe(this, ranks -> showRanks(topUsersAdapter, ranks));
        viewModel.friendsData.observe(this, ranks -> showRanks(friendsAdapter, ranks));
        // Both loads start again on every creation, including after a rotation, and their results
        // reach the observers registered above.
        viewModel.loadTopUsers();
        viewModel.loadFriendsRankings();
    }

    public SectionedListAdapter sections;
    public ArrayAdapter<String> topUsersAdapter;
    public ArrayAdapter<String> friendsAdapter;

    /** The ranked users' names, in the server's order. */
    public void showRanks(ArrayAdapter<String> adapter, Ranks ranks) {
        adapter.clear();
        if (ranks != null && ranks.getRankings() != null) {
            for (Rank rank : ranks.getRankings()) {
                if (rank.user != null) {
                    adapter.add(rank.user.getAlias());
                }
            }
        }
        sections.notifyDataSetChanged();
    }

    public void showLoadError() {
        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }

    /**
     * The only handling of a failed load is the short toast shown by showLoadError.
     */
    public void onLoadFailed() {
        showLoadError();
    }
}
