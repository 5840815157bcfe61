package com.soltator.profile;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.fragments.BaseWineListFragment;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.util.List;

import app.ui2.UserVintageUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One user's wishlisted wines (arguments arg_user_id, arg_user_seo), shown by the app's injected
 * wine list of the wines stored on this device; another user's wines are fetched from the server
 * and stored first. adapter is the list's adapter, which the host screen refreshes when it comes
 * back.
 */
public class WishlistFragment extends BaseWineListFragment {
    public RecyclerView.Adapter adapter;

    {
        feedSettings.selection = "UV." + UserVintageDao.Properties.Wishlisted_at.columnName + " IS NOT NULL";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = wineAdapter;
        final long userId = currentUserId;
        if (userId != CoreApplication.getCurrentUserId()) {
            restApi.getUserVintages(userId).enqueue(new Callback<List<UserVintageBackend>>() {
                @Override
                public void onResponse(Call<List<UserVintageBackend>> call, Response<List<UserVintageBackend>> response) {
                    if (response.isSuccessful() && response.body() != null && isAdded()) {
                        for (UserVintageBackend wine : response.body()) {
                            UserVintageUtils.saveBackend(wine, userId, false, false);
                        }
                        wineAdapter.searchFilter.filter(searchQuery);
                    }
                }

                @Override
                public void onFailure(Call<List<UserVintageBackend>> call, Throwable t) {
                }
            });
        }
    }
}
