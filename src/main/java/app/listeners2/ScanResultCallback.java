/*
 * Callback interface with one method, which takes the WineListScanActivity as its only argument.
 */
package app.listeners2;

import com.soltator.activities.WineListScanActivity;

public interface ScanResultCallback {
	void onImageScanned(WineListScanActivity activity);
}
