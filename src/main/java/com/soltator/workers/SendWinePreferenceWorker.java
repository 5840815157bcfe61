/*
 * Sends one interested or uninterested wine preference for an object to the server, then imports
 * the profile that comes back into the local store. Input arrives as an object id plus a
 * serialized ObjectTypeId and WinePreferenceGroup, stored under the three key constants.
 * buildQueueName forms a name from the same three values, so requests for different objects or
 * groups get different names. After a successful reply, if the work has been stopped meanwhile, a
 * matching local preference is queued for deletion through DeleteWinePreferenceWorker.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.jsonModels.WinePreferenceForm;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBasicBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.ui2.WinePreferenceImporter;

import app.session.UserSession;

import retrofit2.Response;

import app.database.AppDatabase;

import androidx.work.ExistingWorkPolicy;

public class SendWinePreferenceWorker extends ConnectedWorker {

    /**
     * doWork reads the input by these keys, so whatever builds the input Data must use the same
     * strings.
     */
    private static final String OBJECT_ID = "object id";
    private static final String OBJECT_TYPE_ID = "object type id";
    private static final String WINE_PREFERENCE_GROUP = "wine preference group";

    public SendWinePreferenceWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {
        long objectId = getInputData().getLong(OBJECT_ID, -1L);
        ObjectTypeId objectTypeId = (ObjectTypeId) ConnectedWorker.deserialize(getInputData().getByteArray(OBJECT_TYPE_ID));
        WinePreferenceGroup winePreferenceGroup = (WinePreferenceGroup) ConnectedWorker.deserialize(getInputData().getByteArray(WINE_PREFERENCE_GROUP));

        // -1 is the default for a missing id, so it doubles as the absent marker. A real object id
        // of -1 would also be rejected.
        if (objectId == -1 || objectTypeId == null || winePreferenceGroup == null) {
            return Result.failure();
        }

        WinePreferenceForm body = new WinePreferenceForm();
        // Only the list for the chosen group is created. Any other group sends the form with
        // neither list set by this code.
        switch (winePreferenceGroup) {
            case INTERESTED: {
                body.interested = new ArrayList<>();
                body.interested.add(new UserWinePreferenceBasicBackend(objectTypeId, objectId));
                break;
            }
            case UNINTERESTED: {
                body.uninterested = new ArrayList<>();
                body.uninterested.add(new UserWinePreferenceBasicBackend(objectTypeId, objectId));
                break;
            }
            default:
                break;
        }

        Response<WinePreferenceProfileBackend> response;
        try {
            response = UserSession.getInstance().getRestInterface().createWinePreference(CoreApplication.getCurrentUserId(), body).execute();
        } catch (IOException e) {
            // Only a network error retries. An unsuccessful HTTP reply falls through to success
            // without importing anything.
            return Result.retry();
        }
        if (response.isSuccessful()) {
            WinePreferenceProfileBackend profile = response.body();
            WinePreferenceImporter.importProfile(CoreApplication.getCurrentUserId(), profile);

            // isStopped is true when WorkManager has stopped or cancelled this work while it ran.
            // The import above has already happened by then, and the only extra step is queueing a
            // deletion of the local match.
            if (isStopped()) {
                // delete the declared preference, or else the first one found
                QueryBuilder<UserWinePreference> winePreferenceQueryBuilder = AppDatabase.getWinePreferenceDao().queryBuilder();
                winePreferenceQueryBuilder.where(
                        UserWinePreferenceDao.Properties.ObjectTypeId.eq(objectTypeId),
                        UserWinePreferenceDao.Properties.ObjectId.eq(objectId)
                );

                List<UserWinePreference> userWinePreferences = winePreferenceQueryBuilder.list();
                UserWinePreference declaredPreference = null;
                // The first row is the fallback, and the loop swaps it for the first row whose
                // type is DECLARED. With rows [other, DECLARED], the second is chosen; with no
                // DECLARED row, the first is kept.
                if (userWinePreferences != null && !userWinePreferences.isEmpty()) {
                    declaredPreference = userWinePreferences.get(0);
                    for (UserWinePreference winePreference : userWinePreferences) {
                        if (TypeOf.DECLARED.equals(winePreference.getTypeOf())) {
                            declaredPreference = winePreference;
                            break;
                        }
                    }
                }

                if (declaredPreference != null) {
                    // With REPLACE, a pending deletion under the same name gives way to this one.
                    DeleteWinePreferenceWorker.enqueueDeletion(declaredPreference, ExistingWorkPolicy.REPLACE);
                }
            }
        }

        return Result.success();
    }

    public static String buildQueueName(ObjectTypeId objectTypeId, long objectId, WinePreferenceGroup winePreferenceGroup) {
        // The labels and values are joined with no separators. For example, object id 42 gives a
        // name beginning queue_wine_prefobject id42object type id, followed by the type and the
        // group.
        return "queue_wine_prefobject id" + objectId + "object type id" + objectTypeId + "wine preference group" + winePreferenceGroup;
    }
}
