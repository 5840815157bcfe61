/*
 * Sends a user vintage's current vintage_id to the server through changeVintageUserVintage, then
 * posts VintageChangedEvent.
 */
package app.jobs;

import android.util.Log;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.requestbodies.ChangeVintageUserVintageBody;
import app.database.AppDatabase;
import events.VintageChangedEvent;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class UserVintageChangeJob extends QueuedJob {
	public static final String TAG3 = UserVintageChangeJob.class.getSimpleName();
	public Long userVintageId;

	public UserVintageChangeJob(final UserVintage userVintage) {
		super("queue1", 5);

		// The job is still created without an id, but userVintageId then stays null.
		if (userVintage.getId() == null) {
			Log.w(TAG3, "id is null !");
			return;
		}

		this.userVintageId = userVintage.getId();
	}

	@Override public final void onRun() throws Throwable {

		QueryBuilder userVintageQuery = AppDatabase.getUserVintageDao()
												  .queryBuilder();
		userVintageQuery.where(UserVintageDao.Properties.Id.eq(
														  userVintageId), new WhereCondition[0]);
		// The row is reread at run time, so the vintage_id sent is the one stored when the job
		// runs, not when it was created.
		UserVintage localUserVintage = (UserVintage) userVintageQuery.unique();
		if (localUserVintage != null) {

			if (localUserVintage.getVintage_id() != null) {
				ChangeVintageUserVintageBody changeVintageUserVintageBody =
						new ChangeVintageUserVintageBody(localUserVintage.getVintage_id());


				//Api call remoteUserVintage:
				api().changeVintageUserVintage(localUserVintage.getId(),
						changeVintageUserVintageBody)
					 .execute();

				// Posted once execute() returns, whatever the response status. If the row is
				// missing or has no vintage_id, neither the call nor the event happens.
				postEvent(new VintageChangedEvent());
			}
		}
	}
}
