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

/**
 * Settings fragment base that wraps its context, creates the component manager lazily and injects
 * once on attach.
 */
public abstract class SettingsFragmentBase extends SettingsFragment2 implements hs.b_2 {
    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
    public ContextWrapper contextWrapper;
    public boolean injected = false;
    public final Object componentLock = new Object();
    public boolean validContext = false;

    public final void initializeContext() {
        // The wrapper is created only once. Later calls reuse it even if the base context changes.
        if (this.contextWrapper == null) {
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            this.validContext = cs.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object d1() {
        // Double-checked locking on a volatile field, so concurrent callers create only one
        // component manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.f_2(this);
                }
            }
        }
        return this.componentManager.d1();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Returns null before attach unless validContext was set by an earlier attach. Otherwise
        // callers always get the wrapper, not the raw context.
        if (super.getContext() == null && !this.validContext) {
            return null;
        }
        initializeContext();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return es.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        // Both onAttach overloads reach this point, and the flag keeps inject to a single run.
        if (!this.injected) {
            this.injected = true;
            ((FragmentComponent) d1()).inject((SettingsBaseFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned onto a fragment context wrapper, so views inflated here see this
        // fragment through their context.
        return onGetLayoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Fails when a later attach brings a different activity from the one the existing wrapper
        // holds. The message states that such fragments must not be retained.
        a9.x_2.t(contextWrapper == null || dagger.hilt.android.internal.managers.f_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        if (!this.injected) {
            this.injected = true;
            ((FragmentComponent) d1()).inject((SettingsBaseFragment) this);
        }
    }
}
