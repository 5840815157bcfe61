package com.soltator.restmanager.vivinomodels;

import android.net.Uri;
import java.io.Serializable;

public class ImageVariations implements Serializable {
    public Uri small_square;
    // A local file shown until the uploaded image has its own variations
    public Uri placeholder;
    public String large;
    public String medium;
    public Uri bottle_large;
    public String medium_square;

    public ImageVariations() {
    }
}
