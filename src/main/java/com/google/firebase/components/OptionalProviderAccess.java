// Reaches OptionalProvider.set of firebase-components, which the library keeps package-private: the
// app's merged copy of the library's provide() step (DispatchRunnable case 4) hands the provider on
// through it.
package com.google.firebase.components;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class OptionalProviderAccess {
    private OptionalProviderAccess() {
    }

    @SuppressWarnings("unchecked")
    public static void set(Deferred optionalProvider, Provider provider) {
        ((OptionalProvider) optionalProvider).set(provider);
    }
}
