package uo;

import com.soltator.databasemanager.vivinomodels.UserVintage;

/**
 * The image of a user vintage is known.
 */
public class ImageUrlEvent {
    public final UserVintage userVintage;

    public ImageUrlEvent(UserVintage userVintage) {
        this.userVintage = userVintage;
    }
}
