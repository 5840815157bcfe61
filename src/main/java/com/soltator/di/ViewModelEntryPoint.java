package com.soltator.di;

import com.soltator.CoreApplication;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

/**
 * What the Hilt_ screens' default view model factory (DefaultViewModelFactories) takes from the app
 * component: the view models of ViewModelFactories, built through AppViewModelComponentBuilder.
 */
public interface ViewModelEntryPoint extends DefaultViewModelFactories.ActivityEntryPoint,
        DefaultViewModelFactories.FragmentEntryPoint {

    @Override
    default DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        AppViewModelComponentBuilder builder =
                new AppViewModelComponentBuilder(CoreApplication.getInstance(), (AppComponent) this);
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(builder.viewModelKeys(), builder);
    }
}
