/*
 * Hilt base for the top list details fragment. It wraps the context, builds the fragment component
 * lazily under a lock, and injects members by casting the component to TopListDetailsCallback and
 * calling bindTopListDetails once. Attach, getContext, view model creation and inflation all go
 * through FragmentComponentManager, so every lookup sees the same component.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.fragments.TopListsDetailsFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class HiltTopListsDetailsBaseFragment extends TopListDetailsFragment implements GeneratedComponentManager<Object> {
    /**
     * Taken from FragmentGetContextFix on first wrap. When it is false, getContext reports null
     * after the base context is cleared.
     */
    public boolean contextChecked;
    /**
     * Created once on the first attach and reused afterwards, even across later attaches.
     */
    public ContextWrapper contextWrapper;
    public final Object componentLock = new Object();
    /**
     * Volatile so the double-checked locking in generatedComponent publishes a fully built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Guards bindTopListDetails so it runs once per instance, whichever onAttach overload comes
     * first.
     */
    public boolean injected = false;

    /**
     * Later calls are no-ops, so the first context's wrapper and flag stay in place.
     */
    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override public final Object generatedComponent() {
        // The second check inside the lock stops two threads from both building a manager on the
        // first call.
        if (this.componentManager == null) {
            synchronized (componentLock) {
                if (this.componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override public final Context getContext() {
        // A null base context means the fragment is detached. Return null then, unless the context
        // fix is disabled.
        if (super.getContext() == null && !contextChecked) {
            return null;
        } else {
            initContextWrapper();
            return contextWrapper;
        }
    }

    @Override public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt view models built here draw their bindings from this fragment's component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stops a retained fragment from being reused with a different activity, whose component
        // would not match the wrapper.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            // The flag is set before binding, so the other onAttach overload does not bind again
            // for the same attach.
            injected = true;
            ((TopListDetailsCallback) this.generatedComponent()).bindTopListDetails((TopListsDetailsFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((TopListDetailsCallback) this.generatedComponent()).bindTopListDetails((TopListsDetailsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapper that carries this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
