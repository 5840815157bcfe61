/*
 * Gives a settings fragment Hilt injection. It lazily builds a FragmentComponentManager, wraps the
 * fragment's context and layout inflater in component-aware wrappers, and injects the fragment on
 * attach. Both onAttach overloads run initializeContext and then injection, and the injected flag
 * keeps it to one injection. getContext hands out the wrapper in place of the raw context.
 */
package settings.account;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.settings.SettingsBaseFragment;
import com.soltator.settings.SettingsFragment2;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class SettingsFragmentBase extends SettingsFragment2 implements GeneratedComponentManager<Object> {
    /**
     * Declared volatile so the double-checked creation in generatedComponent publishes a fully
     * built manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper contextWrapper;
    public boolean injected = false;
    /**
     * Used only while creating componentManager.
     */
    public final Object componentLock = new Object();
    /**
     * Stays false unless the Hilt flag check in initializeContext returns true; getContext uses it
     * to decide whether to return null when there is no base context.
     */
    public boolean validContext = false;

    public final void initializeContext() {
        // The wrapper is built once; a later attach keeps the first wrapper, which
        // onAttach(Activity) checks against the new activity.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.validContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // With no base context and validContext false, this returns null, as Fragment.getContext
        // does when detached; otherwise it builds the wrapper if needed.
        if (super.getContext() == null && !this.validContext) {
            return null;
        }
        initializeContext();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt can supply view models for this fragment.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        if (!this.injected) {
            this.injected = true;
            ((FragmentComponent) generatedComponent()).inject((SettingsBaseFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a wrapped context so views inflated by this fragment can reach
        // its component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Fails if an existing wrapper belongs to a different activity, that is, if the fragment
        // is attached again to a new activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        if (!this.injected) {
            this.injected = true;
            ((FragmentComponent) generatedComponent()).inject((SettingsBaseFragment) this);
        }
    }
}
