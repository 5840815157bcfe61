/*
 * Bundles a label scan, its user vintage and the image view a request came from, each set once as
 * a final field.
 */
package uo;

import android.widget.ImageView;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

/**
 * Asks to open an unmatched label scan, from this image.
 */
public class OpenUnmatchedLabelEvent {
    public final LabelScan labelScan;
    public final UserVintage userVintage;
    /**
     * Refers to the view itself, not a copy of its image.
     */
    public final ImageView imageView;

    public OpenUnmatchedLabelEvent(LabelScan labelScan, UserVintage userVintage, ImageView imageView) {
        this.labelScan = labelScan;
        this.userVintage = userVintage;
        this.imageView = imageView;
    }
}
