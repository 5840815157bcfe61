/*
 * Hilt layer between ProfileHeader and FindFriendsFragment. It supplies a context backed by a
 * FragmentComponentManager and fills the fragment's fields through the component cast to
 * ViewUtils2. Attaching builds the context wrapper first, then creates the component manager on
 * demand and injects once, guarded by the injected flag. getContext and onGetLayoutInflater return
 * wrapped contexts, and the default ViewModel factory is routed through Hilt's fragment factory.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.fragments.FindFriendsFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BaseFindFriendsHiltFragment extends ProfileHeader implements GeneratedComponentManager<Object> {
  public ContextWrapper contextWrapper;

  /**
   * Decides whether getContext may still return the wrapper once the base context is gone.
   */
  public boolean contextInjected;

  /**
   * Checked both outside and inside the lock on componentLock, so concurrent callers end up
   * sharing one manager; volatile makes the finished object visible to every thread.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  /**
   * A no-op once the wrapper exists, so each attach after the first reuses the wrapper made for
   * the first activity.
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
    // A detached fragment returns null, unless the context fix is disabled; in that case the
    // earlier wrapper is returned.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Lets view models requested by this fragment be created by Hilt, with the plain factory as
    // the fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    // Fragment.onAttach(Context) may already have called the Activity overload below, which
    // injects first; the flag keeps this path from injecting again.
    if (!injected) {
      injected = true;
      ((ViewUtils2) generatedComponent()).injectFindFriendsFragment((FindFriendsFragment) this);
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
    ContextWrapper wrapper = contextWrapper;
    // Rejects reattaching to another activity, because the wrapper created on the first attach
    // would still point at the old one.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injected) {
      // Injection needs the component to be a ViewUtils2 and this object to be a
      // FindFriendsFragment; otherwise the casts throw.
      injected = true;
      ((ViewUtils2) generatedComponent()).injectFindFriendsFragment((FindFriendsFragment) this);
    }
  }
}
