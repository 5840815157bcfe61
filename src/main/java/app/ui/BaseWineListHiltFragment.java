/*
 * Hilt layer between WineListBaseFragment and BaseWineListFragment. It builds a component-aware
 * context wrapper, creates a FragmentComponentManager on demand, and injects the subclass through
 * WineListFragment_GeneratedInjector during onAttach, before WineListBaseFragment reaches
 * onCreate, onResume and its scroll handling. The injected flag keeps the two onAttach overloads
 * from injecting twice. getContext, onGetLayoutInflater and the default ViewModel factory all go
 * through the same component.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.fragments.BaseWineListFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BaseWineListHiltFragment extends WineListBaseFragment implements GeneratedComponentManager<Object> {
  public ContextWrapper contextWrapper;

  /**
   * When true, the wrapper keeps being returned from getContext after the base context has been
   * cleared on detach.
   */
  public boolean contextInjected;

  /**
   * Volatile so that the double-checked creation in generatedComponent never hands out a partly
   * built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  /**
   * Creates the wrapper from the current base context the first time only.
   */
  public final void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * @return The component used to inject the dependencies into this Fragment.
   */
  @Override
  public final Object generatedComponent() {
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
    // Without a base context, and with the fix flag false, the fragment reports no context, just
    // as a plain detached fragment would.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    // The super call runs WineListBaseFragment.onAttach, which captures the host as
    // WineListCallbacks before the wrapper is built here.
    super.onAttach(context);
    initContextWrapper();
    if (!injected) {
      // Guards against a second injection when Fragment.onAttach(Context) has already routed
      // through the Activity overload.
      injected = true;
      ((WineListFragment_GeneratedInjector) generatedComponent()).injectBaseWineListFragment((BaseWineListFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries a wrapper so inflated views can reach the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Throws if an existing wrapper belongs to an activity other than the one now attaching, which
    // would happen with a retained fragment.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injected) {
      // The casts require the component to be a WineListFragment_GeneratedInjector and this object
      // to be a BaseWineListFragment.
      injected = true;
      ((WineListFragment_GeneratedInjector) generatedComponent()).injectBaseWineListFragment((BaseWineListFragment) this);
    }
  }
}
