/*
 * Hilt base for the scanning screen, extending ScanProgressFragment. On first attach it hands the
 * fragment to the component's onScanFragmentReady, cast as ScanningFragmentListener. The component
 * manager is created lazily and guarded by componentLock. The Hilt context wrapper is built on
 * first need and then returned by getContext. The layout inflater and the default ViewModel
 * factory are likewise routed through Hilt so the fragment's views and ViewModels see its
 * component.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.soltator.fragments.ScanningFragment;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ScanningHiltBase extends ScanProgressFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;    public boolean contextAvailable;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Only the first call builds the wrapper; contextAvailable is set from Hilt's getContext-fix
     * flag at that moment.
     */
    public final void initHiltContext(){
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field plus the inner re-check keep a single manager per fragment across
        // threads.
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
        // A detached fragment reports no context unless contextAvailable is true.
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
        // onScanFragmentReady runs at most once per instance, whichever onAttach overload comes
        // first.
        if (!injected) {
            injected = true;
            ((ScanningFragmentListener) generatedComponent()).onScanFragmentReady((ScanningFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned around a Hilt wrapper, so layouts inflated here use this
        // fragment's component.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // If a wrapper was already made for another activity, this check throws, so the fragment
        // cannot be attached to a second host.
        Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initHiltContext();
        if (!injected) {
            injected = true;
            ((ScanningFragmentListener) generatedComponent()).onScanFragmentReady((ScanningFragment) this);
        }
    }
}
