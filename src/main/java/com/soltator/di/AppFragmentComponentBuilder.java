package com.soltator.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/**
 * Hands the Hilt_ fragment bases the app component as their fragment component: the app component
 * injects the fragments (FragmentComponentManager asks the host activity's component for this).
 */
public final class AppFragmentComponentBuilder implements FragmentComponentBuilder {
    private final AppComponent component;

    public AppFragmentComponentBuilder(AppComponent component) {
        this.component = component;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
        return this;
    }

    @Override
    public FragmentComponent build() {
        return component;
    }
}
