package com.soltator.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.WineListBaseFragment;

/**
 * One user's wishlisted wines (arguments arg_user_id, arg_user_seo), shown by the shared wine list;
 * adapter is the list's adapter, which the host screen refreshes when it comes back.
 */
public class WishlistFragment extends WineListBaseFragment {
    public RecyclerView.Adapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null && args.getLong("arg_user_id", 0L) != 0L) {
            currentUserId = args.getLong("arg_user_id", 0L);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = wineAdapter;
    }
}
