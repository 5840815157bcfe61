package uo;

import java.io.File;

/**
 * A captured label image that may be stored in the gallery.
 */
public class CountryListAdapter {
    public final File image;

    public CountryListAdapter(File image) {
        this.image = image;
    }
}
