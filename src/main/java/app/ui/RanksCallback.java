/*
 * Handles the top-users ranking requested in FindFriendsFragment2.onCreateView. A successful,
 * non-empty ranking has each ranked user saved through AuthManager, then goes with the country
 * code to the adapter's top-users section, which is refreshed. Every response or failure that
 * arrives while the activity is alive ends with finishRequest, matching the caller's
 * pendingRequests increment.
 */
package app.ui;

import app.feed.ProfileListHolder;
import app.auth.AuthManager;
import sections.TopUsersSection;

import com.soltator.jsonModels.Rank;
import com.soltator.jsonModels.Ranks;

import java.util.List;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class RanksCallback implements Callback<Ranks> {

    public final FindFriendsFragment2 fragment;
    /**
     * The country code the ranking was requested for; it is stored on the section with the
     * rankings.
     */
    public final String query;

    public RanksCallback(FindFriendsFragment2 findFriendsFragment2, String str) {
        this.fragment = findFriendsFragment2;
        this.query = str;
    }

    @Override
    public final void onResponse(Call<Ranks> call, Response<Ranks> apiResponse) {
        // Responses that arrive after the activity is gone or finishing skip finishRequest as
        // well.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            if (apiResponse.isSuccessful()) {
                Ranks body = apiResponse.body();
                // An empty or missing ranking leaves the section as it was, but the request still
                // counts as finished.
                if (body.getRankings() != null && !body.getRankings().isEmpty()) {
                    for (Rank rank : body.getRankings()) {
                        if (rank.user != null) {
                            AuthManager.saveUser(rank.user);
                        }
                    }
                    ProfileListHolder adapter = this.fragment.friendsAdapter;
                    List<Rank> rankings = body.getRankings();
                    TopUsersSection topUsersSection = adapter.topUsersSection;
                    topUsersSection.countryCode = this.query;
                    topUsersSection.rankings = rankings;
                    topUsersSection.update();
                    // When the screen opened straight into a network, the section is filled but
                    // kept hidden.
                    if (this.fragment.hasLaunchExtra()) {
                        this.fragment.friendsAdapter.showTopUsers(false);
                    }
                }
            }
            FindFriendsFragment2.finishRequest(this.fragment);
        }
    }

    @Override
    public final void onFailure(Call<Ranks> call, Throwable th) {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            FindFriendsFragment2.finishRequest(this.fragment);
        }
    }
}
