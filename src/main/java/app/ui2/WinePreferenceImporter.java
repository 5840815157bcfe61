/*
 * Imports a server wine preference profile into the local UserWinePreference table for one user.
 * importProfile wraps the import in one transaction and passes the uninterested, interested and
 * wine-type lists, each with its matching group, to importPreference or importWithRatio. Items
 * without an object type id are logged and skipped. A failing insert is only logged, so the
 * remaining items still run.
 */
package app.ui2;

import android.util.Log;

import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import app.database.AppDatabase;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class WinePreferenceImporter {

	/**
	 * Plain insertOrReplace with no prior delete, so any replacement depends on the key of the new
	 * UserWinePreference.
	 */
	static public void importPreference(final long userId, final WinePreferenceGroup preferenceGroup, final UserWinePreferenceBackend userWinePreferenceBackend) {
		if (userWinePreferenceBackend.objectTypeId == null) {
			Log.w("r4", "Without a type id data is useless - discarding...");
		} else {
			final UserWinePreference userWinePreference = new UserWinePreference(userId, preferenceGroup,
				userWinePreferenceBackend.id, userWinePreferenceBackend.objectId, userWinePreferenceBackend.objectTypeId,
				userWinePreferenceBackend.typeOf, userWinePreferenceBackend.source);

			try {
				AppDatabase.getUserWinePreferenceDao().insertOrReplace(userWinePreference);
			} catch (Exception e) {
				Log.e("r4", "Exception", e);
			}
		}
	}

	static public void importWithRatio(final long userId, final WinePreferenceGroup preferenceGroup, final UserWinePreferenceBackend userWinePreferenceBackend) {
		if (userWinePreferenceBackend.objectTypeId == null || userWinePreferenceBackend.id == 0) {
			Log.w("r4", "Without a type id, or 0 as id data is useless - discarding...");
		} else {

			// Ratio stays 0 when the backend sends no details.
			float ratio = 0;

			if (userWinePreferenceBackend.details != null) {
				ratio = userWinePreferenceBackend.details.ratio;
			}

			// Delete any that match the ones we may insert
			QueryBuilder<UserWinePreference> qb = AppDatabase.getUserWinePreferenceDao().queryBuilder();
			qb.where(UserWinePreferenceDao.Properties.ObjectTypeId.eq(userWinePreferenceBackend.objectTypeId),
					new WhereCondition[]{
							UserWinePreferenceDao.Properties.ObjectId.eq(userWinePreferenceBackend.objectId), UserWinePreferenceDao.Properties.WinePreferenceGroup.eq(preferenceGroup),UserWinePreferenceDao.Properties.UserId.eq(userId)}
			);
			// Rows for the same object type, object, group and user are deleted first, so a
			// re-import replaces them even when the server id differs.
			DeleteQuery<UserWinePreference> bd = qb.buildDelete();
			// Deleted entities stay in greenDAO's identity scope, because this variant does not
			// detach them.
			bd.executeDeleteWithoutDetachingEntities();
			try {
				UserWinePreference userWinePreference = new UserWinePreference(userId, preferenceGroup, userWinePreferenceBackend.id, userWinePreferenceBackend.objectId, userWinePreferenceBackend.objectTypeId, userWinePreferenceBackend.typeOf, userWinePreferenceBackend.source, ratio);
				AppDatabase.getUserWinePreferenceDao().insertOrReplace(userWinePreference);
			} catch (Exception e) {
				Log.e("r4", "Exception", e);
			}
		}
	}

	static public void importProfile(final long userId, final WinePreferenceProfileBackend winePreferenceProfileBackend) {
		// setTransactionSuccessful is reached only after all three loops finish, so any throw,
		// such as a null list in a for-each, ends the transaction unmarked.
		AppDatabase.startTransaction();
		try {
			for (UserWinePreferenceBackend preferenceBackend : winePreferenceProfileBackend.uninterested) {
				importPreference(userId, WinePreferenceGroup.UNINTERESTED, preferenceBackend);
			}
			for (UserWinePreferenceBackend preferenceBackend : winePreferenceProfileBackend.interested) {
				importPreference(userId, WinePreferenceGroup.INTERESTED, preferenceBackend);
			}
			for (UserWinePreferenceBackend preferenceBackend : winePreferenceProfileBackend.wineTypes) {
				importWithRatio(userId, WinePreferenceGroup.WINE_TYPES, preferenceBackend);
			}
			AppDatabase.setTransactionSuccessful();
		} finally {
			AppDatabase.endTransaction();
		}
	}
}
