package bundles;

import android.os.Bundle;

/** Receives a bundle of results. */
public interface BundleCallback {
    void onBundle(Bundle bundle);
}
