// Stand-in for uCrop's fragment callback (com.yalantis.ucrop), missing from the served ucrop 2.2.0:
// what the host of a UCropFragment hears while and after it crops.
package com.yalantis.ucrop;

public interface UCropFragmentCallback {
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
