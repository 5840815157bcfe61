/*
 * Loads two leaderboards: the top users of a country and the friends of one user. Each has its own
 * offset, limit, LoadState LiveData and data LiveData. Each load method skips the call while its
 * state is RUNNING, then marks it RUNNING. The Retrofit callback then posts SUCCESSFUL with the
 * body, or FAILED. The SavedStateHandle constructor sets api, country and user, while the
 * no-argument one sets only userId and leaves api null.
 */
package com.soltator.viewModels;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Rankings;
import com.soltator.jsonModels.Ranks;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.userlist.LoadState;

import app.session.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RankViewModel extends ViewModel {
    public SoltatorGoRestInterface api;
    public String countryCode;

    /**
     * By default each list requests its first three entries. Nothing in this class moves the
     * offsets, so callers change them between loads.
     */
    public int topUsersOffset = 0;
    public int topUsersLimit = 3;

    public int friendsOffset = 0;
    public int friendsLimit = 3;

    public Long userId;

    public final MutableLiveData<LoadState> topUsersState = new MutableLiveData<>();
    public final MutableLiveData<LoadState> friendsState = new MutableLiveData<>();
    /**
     * Nothing in this class writes loadState or rankingsData.
     */
    public final MutableLiveData<LoadState> loadState = new MutableLiveData<>();

    public final MutableLiveData<Ranks> topUsersData = new MutableLiveData<>();
    public final MutableLiveData<Ranks> friendsData = new MutableLiveData<>();
    public final MutableLiveData<Rankings> rankingsData = new MutableLiveData<>();

    public RankViewModel() {
        this.userId = CoreApplication.getCurrentUserId();
    }

    public final void loadFriendsRankings() {
        // Without a user id no request is made, and friendsState is left unchanged.
        if (LoadState.RUNNING != this.friendsState.getValue() && userId != null) {
            friendsState.postValue(LoadState.RUNNING);
            api.friendsRankings(userId, friendsOffset, friendsLimit).enqueue(new Callback<Ranks>() {
                @Override
                public void onResponse(Call<Ranks> call, Response<Ranks> res) {
                    // Any successful status counts. The body is posted as it is, so observers may
                    // receive null.
                    if (res.isSuccessful()) {
                        Ranks ranks = res.body();
                        friendsState.postValue(LoadState.SUCCESSFUL);
                        friendsData.postValue(ranks);
                    } else {
                        friendsState.postValue(LoadState.FAILED);
                    }
                }

                @Override
                public void onFailure(Call<Ranks> call, Throwable t) {
                    friendsState.postValue(LoadState.FAILED);
                }
            });
        }
    }

    public final void loadTopUsers() {
        // Unlike the friends list, this needs no user id. It sends countryCode, which the
        // SavedStateHandle constructor always sets.
        if (LoadState.RUNNING == this.topUsersState.getValue()) {
            return;
        } else {
            topUsersState.postValue(LoadState.RUNNING);
            api.topUsers(this.countryCode, topUsersOffset, topUsersLimit).enqueue(new Callback<Ranks>() {
                @Override
                public void onResponse(Call<Ranks> call, Response<Ranks> res) {
                    if (res.isSuccessful()) {
                        Ranks ranks = res.body();
                        topUsersState.postValue(LoadState.SUCCESSFUL);
                        topUsersData.postValue(ranks);
                    } else {
                        topUsersState.postValue(LoadState.FAILED);
                    }
                }

                @Override
                public void onFailure(Call<Ranks> call, Throwable t) {
                    topUsersState.postValue(LoadState.FAILED);
                }
            });
        }
    }

    public RankViewModel(SavedStateHandle savedState, SoltatorGoRestInterface api) {
        this.api = api;
        // TextUtils.isEmpty treats a missing key and "" alike. Either way the country falls back
        // to UserSession.getCountry3().
        this.countryCode = TextUtils.isEmpty(savedState.get("countryCode")) ? UserSession.getCountry3() : savedState.get("countryCode");
        // Replaces any earlier value with the saved one, which is null when the key is absent.
        // With null, loadFriendsRankings becomes a no-op.
        this.userId = savedState.get("arg_user_id");
    }
}
