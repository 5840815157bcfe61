package com.soltator;

/**
 * Devices whose camera works only in landscape: the label camera opens in landscape on a model
 * whose name contains one of these (compared in lower case).
 */
public final class CameraDevices {
    // No device is known to need it on this build
    public static final String[] landscapeModels = {};

    private CameraDevices() {
    }
}
