/*
 * Repeats the Hilt attach sequence one level below SisuBaseFragment, injecting a
 * UserSignupDetailsFragment through UserSignupDetailsComponent once per instance. Its
 * componentContext, injected and disableGetContextFix fields hide the parent's fields of the same
 * names, so each level keeps its own wrapper and flags. Its wrapper is built on the context the
 * parent class reports.
 */
package com.soltator.fragments.sisu;

import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import injection.UserSignupDetailsComponent;

public abstract class Hilt_UserSignupDetailsFragment extends SisuBaseFragment {
  public ContextWrapper componentContext;

  public boolean injected = false;

  /**
   * Public here, so other code may call it; once the wrapper exists, further calls change nothing.
   */
  public final void initContextWrapper() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void injectFragment() {
    if (!injected) {
      injected = true;
      ((UserSignupDetailsComponent) generatedComponent()).injectUserSignupDetailsFragment((UserSignupDetailsFragment) this);
    }
  }

  @Override
  public final Context getContext() {
    if ((super.getContext() == null) && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  public boolean disableGetContextFix;

  @Override
  public final void onAttach(Context context) {
    // The parent's attach logic runs first; the wrapper is then created at this level, and
    // injection is attempted again behind this level's injected flag.
    super.onAttach(context);
    initContextWrapper();
    injectFragment();
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectFragment();
  }
}
