package com.soltator.activities;

/** The label-scanning camera for devices that prefer landscape (declared landscape in the manifest). */
public class CaptureCameraActivity_Land extends CaptureCameraActivity {
}
