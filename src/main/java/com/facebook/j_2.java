package com.facebook;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * R8 lambda group of tab configuration strategies: the int picks the case. Case 8 is the taste
 * profile's section tabs, whose titles TasteProfileAdapter sets when it binds.
 */
public final class j_2 implements TabLayoutMediator.TabConfigurationStrategy {
    public final int a;

    public j_2(int i) {
        this.a = i;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        switch (this.a) {
            case 8:
                return;
            default:
                return;
        }
    }
}
