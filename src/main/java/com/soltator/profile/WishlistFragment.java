package com.soltator.profile;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.fragments.BaseWineListFragment;

/**
 * One user's wishlisted wines (arguments arg_user_id, arg_user_seo), shown by the app's injected
 * wine list of the wines stored on this device; adapter is the list's adapter, which the host
 * screen refreshes when it comes back.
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
    }
}
