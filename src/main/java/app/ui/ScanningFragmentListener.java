/*
 * Callback through which a scanning fragment reports that it is ready.
 */
package app.ui;

import com.soltator.fragments.ScanningFragment;

public interface ScanningFragmentListener {
    void onScanFragmentReady(ScanningFragment scanningFragment);
}
