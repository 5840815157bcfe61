/*
 * Hilt base for the quantity picker bottom sheet. It wraps the fragment's context and layout
 * inflater with Hilt context wrappers and lazily builds one FragmentComponentManager per instance.
 * It injects the fragment through QuantityPickerInjector the first time either onAttach overload
 * runs. getContext and both onAttach overloads reach the wrapper through initHiltContext, so it is
 * built once and reused. The default ViewModel factory is routed through Hilt's fragment factory.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class QuantityPickerHiltBase extends QuantityPickerBottomSheetDialogFragment2 implements GeneratedComponentManager<Object> {
    public ContextWrapper hiltContext;    public boolean contextAvailable;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Builds the wrapper only on the first call; contextAvailable records whether Hilt's fragment
     * getContext fix is disabled for this context.
     */
    public final void initHiltContext(){
        if (hiltContext == null) {
            hiltContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field makes concurrent callers share one manager.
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
        // Returns null for a detached fragment unless the getContext fix is disabled, in which
        // case it falls through to initHiltContext and returns the wrapper.
        if (super.getContext() == null && !contextAvailable) {
            return null;
        }
        initHiltContext();
        return hiltContext;
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context cxt) {
        super.onAttach(cxt);
        initHiltContext();
        // The injected flag limits injection to once per instance, even when both onAttach
        // overloads run.
        if (!injected) {
            injected = true;
            ((QuantityPickerInjector) generatedComponent()).injectQuantityPickerFragment((QuantityPickerBottomSheetDialogFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated by this fragment get a context wrapped by this fragment's component
        // manager.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = hiltContext;
        // Throws IllegalStateException when a wrapper already exists for a different activity,
        // that is, when the fragment is reattached to another host.
        Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initHiltContext();
        if (!injected) {
            injected = true;
            ((QuantityPickerInjector) generatedComponent()).injectQuantityPickerFragment((QuantityPickerBottomSheetDialogFragment) this);
        }
    }
}
