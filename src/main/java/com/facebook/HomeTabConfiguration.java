package com.facebook;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * R8 lambda group of the app's tab configuration strategies: the int picks the case.
 */
public final class HomeTabConfiguration implements TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;

    public HomeTabConfiguration(int i) {
        this.kind = i;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        switch (this.kind) {
            case 12:
                // The home tabs get their icons from HomeActivity.updateTabIcons once linked.
                return;
            default:
                return;
        }
    }
}
