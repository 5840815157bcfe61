/*
 * Hilt base for the review actions fragment. It supplies a component manager, a wrapped context
 * and a wrapped inflater, and injects the fragment through ReviewActionsInjector. The component
 * manager is created lazily under a lock. The context wrapper is created on first need from the
 * base context and then shared by getContext and both onAttach overloads. ViewModels obtained with
 * the default factory go through Hilt's fragment factory.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.soltator.fragments.ReviewActionsFragment;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ReviewActionsHiltBase extends ReviewActionsFragment2 implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;    public boolean contextAvailable;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Runs its body once; later calls keep the existing wrapper and flag.
     */
    public final void initHiltContext(){
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Checked twice, outside and inside the lock, so only one manager is ever assigned even
        // under concurrent first calls.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // A null base context yields null only while contextAvailable is false; otherwise the
        // wrapper is built if needed and returned.
        if (super.getContext() == null && !contextAvailable) {
            return null;
        }
        initHiltContext();
        return contextWrapper;
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initHiltContext();
        // Guarded so that a second onAttach call, of either overload, does not inject again.
        if (!injected) {
            injected = true;
            ((ReviewActionsInjector) generatedComponent()).injectReviewActionsFragment((ReviewActionsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries the Hilt wrapper, so inflated views resolve against this
        // fragment's component.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Fails when an existing wrapper's activity differs from the new one, rejecting reuse of
        // the fragment across activities.
        Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initHiltContext();
        if (!injected) {
            injected = true;
            ((ReviewActionsInjector) generatedComponent()).injectReviewActionsFragment((ReviewActionsFragment) this);
        }
    }
}
