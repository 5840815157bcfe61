/*
 * Adds Hilt injection to the profile fragment. A component manager is created lazily under a lock,
 * and the host context is wrapped so inflated views and context lookups resolve through it. On
 * attach the generated component, cast to ProfileReadyListener, receives this fragment through
 * onProfileLoaded. The injected flag makes that hand-off happen once even though two onAttach
 * overloads can run.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.fragments.ProfileFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltProfileFragment extends ProfileFragment2 implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;

    /**
     * Set from Hilt's context-fix flag when the wrapper is first built; true keeps getContext
     * returning the wrapper after the base context is cleared.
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
        // The volatile read skips the lock once a manager exists; the inner null check keeps
        // concurrent first callers from each building one.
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
        // Otherwise it makes sure the wrapper exists and returns it instead of the raw context.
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
        // The flag is set before the hand-off, so whichever onAttach overload runs second finds it
        // true and skips onProfileLoaded.
        if (!injected) {
            injected = true;
            ProfileReadyListener      hiltEditor = ((ProfileReadyListener     ) this.generatedComponent());
            ProfileFragment newUnsafe   = (ProfileFragment) this;
            hiltEditor.onProfileLoaded(newUnsafe  );
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The clone carries a wrapper around the original inflater, so views it inflates get a
        // context tied to this fragment's component.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws when a wrapper already exists for a different activity, meaning the same instance
        // is being attached to a new host.
        Preconditions.checkState(contextWrapper == null
                || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ProfileReadyListener      hiltEditor = ((ProfileReadyListener     ) this.generatedComponent());
            ProfileFragment newUnsafe   = (ProfileFragment) this;
            hiltEditor.onProfileLoaded(newUnsafe  );
        }
    }
}
