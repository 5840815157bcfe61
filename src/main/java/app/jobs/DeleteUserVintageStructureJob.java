/*
 * Loads the local user vintage by the given id, then asks the server to delete its structure using
 * the server id stored on that row.
 */
package app.jobs;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import app.database.AppDatabase;

public final class DeleteUserVintageStructureJob extends QueuedJob {

	public final Long userVintageId;

	public DeleteUserVintageStructureJob(final Long userVintageId) {
		super(DeleteUserVintageStructureJob.class.getSimpleName(), 2);
		this.userVintageId = userVintageId;
	}

	@Override public final void onRun() throws Throwable {
		if (userVintageId == null) {
			return;
		}
		final UserVintage userVintage = AppDatabase.getUserVintageDao().load(userVintageId);
		if (userVintage == null) {
			return;
		}
		if (userVintage.getId() == null) {
			// Throws instead of returning, so the run ends as a failure rather than completing
			// while the row still lacks a server id.
			throw new Throwable("Wait for server user vintage id...");
		}
		//Delete structure on the server:
		api().deleteUserVintageStructure(userVintage.getId()).execute();
	}
}
