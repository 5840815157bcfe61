package com.facebook;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * R8 lambda group of tab configuration strategies: the int picks the case. Case 8 is the taste
 * profile's section tabs, whose titles TasteProfileAdapter sets when it binds.
 */
public final class TasteProfileTabConfiguration implements TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;

    public TasteProfileTabConfiguration(int i) {
        this.kind = i;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        switch (this.kind) {
            case 8:
                return;
            default:
                return;
        }
    }
}
