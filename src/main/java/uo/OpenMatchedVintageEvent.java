package uo;

import android.widget.ImageView;
import androidx.fragment.app.FragmentActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;

/**
 * Asks to open the matched vintage of a scan, from this image.
 */
public class OpenMatchedVintageEvent {
    public final FragmentActivity activity;
    public final UserVintage userVintage;
    public final ImageView imageView;

    public OpenMatchedVintageEvent(FragmentActivity activity, UserVintage userVintage, ImageView imageView) {
        this.activity = activity;
        this.userVintage = userVintage;
        this.imageView = imageView;
    }
}
