package com.soltator.di;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.soltator.SingletonComponent;
import com.soltator.ViewModelFactories;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import java.util.Set;

/**
 * Builds the view model component that Hilt's view model factory asks for each view model: a new
 * ViewModelFactories with that view model's SavedStateHandle.
 */
public final class AppViewModelComponentBuilder implements ViewModelComponentBuilder {
    private final SingletonComponent singletonComponent;
    private SavedStateHandle savedStateHandle;

    public AppViewModelComponentBuilder(Context context, AppComponent component) {
        this.singletonComponent = new SingletonComponent(context.getApplicationContext(), component);
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = handle;
        return this;
    }

    // The view models here take no lifecycle
    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        return this;
    }

    // ViewModelFactories takes no activity-retained component
    @Override
    public ViewModelComponent build() {
        return new ViewModelFactories(singletonComponent, null, savedStateHandle);
    }

    /** The class names of the view models that the built component makes. */
    @SuppressWarnings("unchecked")
    public Set<String> viewModelKeys() {
        return new ViewModelFactories(singletonComponent, null, null).getHiltViewModelMap().keySet();
    }
}
