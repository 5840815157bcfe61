package com.soltator.camera;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import uo.LabelCapturedEvent;
import uo.PhotoCapturedEvent;

/**
 * The camera of the retake screen (CaptureCameraActivityForRetake): a saved label photo is handed
 * on as a PhotoCapturedEvent, and a LabelCapturedEvent marks that a label was captured.
 */
public class CameraFragmentForRetake extends CameraFragment {
    // The retaken photo replaces the one of the screen's scan: nothing new is stored for it
    @Override
    public boolean isFirstRun() {
        return true;
    }

    @Override
    public void onImageSaved(File image) {
        if (image == null || (this.cameraHandler != null && this.cameraHandler.finishing)) {
            return;
        }
        EventBus.getDefault().post(new PhotoCapturedEvent(image, true));
        EventBus.getDefault().post(new LabelCapturedEvent());
    }
}
