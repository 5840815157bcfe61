/*
 * Gives the home feed fragment Hilt injection: a component manager is built on first use, the host
 * context is wrapped so lookups reach that component, and the fragment is injected once during
 * attach. Both onAttach overloads share the injected flag, so whichever runs first does the
 * injection through generatedComponent and later calls skip it. getContext and onGetLayoutInflater
 * hand out the wrapped context, not the raw host.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.fragments.HomeFeedFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltHomeFeedFragment extends FeedFragmentHolder implements GeneratedComponentManager<Object> {
    /**
     * Built lazily by initContextWrapper from the host context and then reused, which lets the
     * attach check compare its activity.
     */
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;

    /**
     * Read from Hilt's context-fix flag when the wrapper is built; when true, getContext keeps
     * returning the wrapper after the base context is gone.
     */
    public boolean contextInjected;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets callers skip the lock once it is set,
        // and the second null check inside the lock stops two threads from creating separate
        // managers.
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
        // Returns null only while the base context is absent and the flag is false.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // Casts the generated component to CountryListAdapter and passes this fragment to
        // injectHomeFeedFragment; the flag is set first, so a second attach through either
        // overload does not inject again.
        if (!injected) {
            injected = true;
            CountryListAdapter      hiltEditor = ((CountryListAdapter     ) this.generatedComponent());
            HomeFeedFragment newUnsafe   = (HomeFeedFragment) this;
            hiltEditor.injectHomeFeedFragment(newUnsafe  );
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws when an existing wrapper belongs to a different activity, meaning the same
        // instance is being attached to a new host.
        Preconditions.checkState(contextWrapper == null
                || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            CountryListAdapter      hiltEditor = ((CountryListAdapter     ) this.generatedComponent());
            HomeFeedFragment newUnsafe   = (HomeFeedFragment) this;
            hiltEditor.injectHomeFeedFragment(newUnsafe  );
        }
    }
}
