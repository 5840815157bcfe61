package com.soltator.restmanager.vivinomodels;

import android.net.Uri;
import java.io.Serializable;

public class ImageVariations implements Serializable {
    public Uri small_square;
    public String large;
    public String medium;
    public Uri bottle_large;
    public String medium_square;

    public ImageVariations() {
    }
}
