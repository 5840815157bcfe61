/*
 * Hilt base for the search fragment. It supplies a context and a layout inflater backed by the
 * fragment's component, and it injects the concrete fragment through SearchAllSoltatorInjector.
 * Each onAttach overload builds the context wrapper before calling generatedComponent, then
 * injects unless the injected flag is already set. getContext, onGetLayoutInflater and the view
 * model factory all go through FragmentComponentManager, so views and view models use the same
 * component.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.fragments.SearchAllSoltatorFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Hilt base for SearchAllSoltatorFragment. It wraps the context, builds the fragment component
 * lazily and injects members once.
 */
public abstract class HiltSearchAllBaseFragment extends SearchStateHolder implements GeneratedComponentManager<Object> {
    /**
     * Set from FragmentGetContextFix when the wrapper is built. While it is false, getContext
     * returns null once the base context is gone.
     */
    public boolean contextChecked;
    /**
     * Built on first attach and then kept. initContextWrapper never replaces it, so it stays tied
     * to the first attached context.
     */
    public ContextWrapper contextWrapper;
    public final Object componentLock = new Object();
    /**
     * Volatile, so the double-checked creation in generatedComponent gives other threads a fully
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean injected = false;

    /**
     * Does nothing once a wrapper exists, so later attaches keep the first wrapper and the first
     * contextChecked value.
     */
    public final void initContextWrapper() {
        if (this.contextWrapper != null) {
            return;
        }

        contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }

    @Override
    public final Object generatedComponent() {
        // Checked outside and inside the lock, so the manager is built only once even if two
        // threads race on the first call.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // After detach the base context is null. Unless the fix is disabled, return null instead
        // of the old wrapper.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }

        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt view models get their dependencies from this
        // fragment's component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast if a retained fragment is attached to a different activity, because the kept
        // wrapper would still point at the old one.
        Preconditions
            .checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                    + "Hilt Fragments should not be retained.");
        initContextWrapper();
        // The flag is set before injecting. If both onAttach overloads run for one attach, only
        // the first one injects.
        if (!injected) {
            injected = true;
            ((SearchAllSoltatorInjector) this.generatedComponent()).injectSearchAllSoltatorFragment((SearchAllSoltatorFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // Same injection as the Activity overload, shared through the injected flag.
        if (!injected) {
            injected = true;
            ((SearchAllSoltatorInjector) this.generatedComponent()).injectSearchAllSoltatorFragment((SearchAllSoltatorFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The inflater is cloned with a Hilt wrapper so that views inflated for this fragment can
        // reach its component.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater
            .cloneInContext(FragmentComponentManager
                .createContextWrapper(inflater, this));
    }
}
