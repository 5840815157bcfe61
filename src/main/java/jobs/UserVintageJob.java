package jobs;

import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.database.AppDatabase;
import app.jobs.QueuedJob;
import events.VintageSavedEvent;

/**
 * Sends the place (scan location) of a user vintage to the server. Runs in "queue1" behind the
 * job that creates a new place, so the place has its server id by then.
 */
public class UserVintageJob extends QueuedJob {

    private static final long serialVersionUID = 3057215946602251933L;

    public final long localUserVintageId;

    public UserVintageJob(UserVintage userVintage) {
        super();
        this.localUserVintageId = userVintage.getLocal_id();
    }

    /** The server id of the place to send; null clears it. */
    protected Long placeId(UserVintage userVintage) {
        Place place = userVintage.getPlace();
        return place != null ? place.getId() : null;
    }

    @Override
    public final void onRun() throws Throwable {
        UserVintage userVintage = AppDatabase.getUserVintageDao().load(localUserVintageId);
        // A user vintage not yet on the server gets its place when it is added.
        if (userVintage == null || userVintage.getId() == null) {
            return;
        }
        if (!api().placeUserVintage(userVintage.getId(), placeId(userVintage)).execute().isSuccessful()) {
            throw new Exception("Place update for user vintage was not accepted");
        }
        postEvent(new VintageSavedEvent());
    }
}
