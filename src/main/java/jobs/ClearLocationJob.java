package jobs;

import com.soltator.databasemanager.vivinomodels.UserVintage;

/**
 * Removes the place (scan location) of a user vintage on the server.
 */
public final class ClearLocationJob extends UserVintageJob {

    private static final long serialVersionUID = -4410529061312871105L;

    public ClearLocationJob(UserVintage userVintage) {
        super(userVintage);
    }

    @Override
    protected Long placeId(UserVintage userVintage) {
        return null;
    }
}
