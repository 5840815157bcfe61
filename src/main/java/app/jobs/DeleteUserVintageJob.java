/*
 * Sends a delete for the given user vintage id to the server; a null id makes the run do nothing.
 */
package app.jobs;

public final class DeleteUserVintageJob extends QueuedJob {

	public final Long userVintageId;

	public DeleteUserVintageJob(final Long userVintageId) {
		super("queue1", 11);
		this.userVintageId = userVintageId;
	}

	@Override public final void onRun() throws Throwable {
		if (userVintageId != null) {
			api().deleteUserVintage(userVintageId).execute();
		}
	}
}
