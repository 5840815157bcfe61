package app.listeners;

import com.soltator.marketsection.fragments.IxdaTixFAQTasteProfileFragment;

/**
 * Injects into IxdaTixFAQTasteProfileFragment, a different class from
 * IxdaTixTasteProfileFragment.
 */
public interface FragmentInjector {
    void inject(IxdaTixFAQTasteProfileFragment ixdaTixFAQTasteProfileFragmentVar);
}
