package com.facebook;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * R8 lambda group of the app's tab configuration strategies: the int picks the case.
 */
public final class k_2 implements TabLayoutMediator.TabConfigurationStrategy {
    public final int a;

    public k_2(int i) {
        this.a = i;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        switch (this.a) {
            case 12:
                // The home tabs get their icons from HomeActivity.updateTabIcons once linked.
                return;
            default:
                return;
        }
    }
}
