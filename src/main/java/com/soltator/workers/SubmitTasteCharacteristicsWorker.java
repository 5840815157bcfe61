/*
 * Uploads taste-structure data for a user's vintage. When the local record has no server id yet,
 * it first adds the wine to the user's cellar on the server. Input carries the vintage id, the
 * local user-vintage key and a serialized TasteCharacteristics.Structure. When the add-wine call
 * succeeds, the returned record takes the local id, review and drinking window and is saved
 * through UserVintageUtils. The local entity is then refreshed so its id can be read before the
 * structure is posted.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.io.IOException;

import app.ui2.UserVintageUtils;

import app.session.UserSession;

import retrofit2.Response;

import app.database.AppDatabase;

public class SubmitTasteCharacteristicsWorker extends ConnectedWorker {

    public SubmitTasteCharacteristicsWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {
        long vintageId = getInputData().getLong("vintage id", -1);
        long localVintageId = getInputData().getLong("local user vintage id", -1);
        TasteCharacteristics.Structure tcStructure = (TasteCharacteristics.Structure) ConnectedWorker.deserialize(getInputData().getByteArray("body"));
        // Every input is required, and -1 is the default for a missing id.
        if (vintageId == -1 || localVintageId == -1 || tcStructure == null) {
            return Result.failure();
        }

        int emptyId = UserVintageUtils.EMPTY_ID;
        // The row is loaded by the local key. A null row means nothing is sent and the work still
        // succeeds.
        UserVintage localUserVintage = AppDatabase.getUserVintageDao().load(localVintageId);
        UserVintage userVintage = null;
        if (localUserVintage != null) {
            userVintage = localUserVintage;
            if (userVintage.getId() == null) {
                // if we dont have a server id, first post the wine vintage to cellar
                Price price = null;
                if (userVintage.getLocal_price() != null) {
                    price = new Price(userVintage.getLocal_price());
                }
                // getLabelScan is called without a null check, so this path needs the record to
                // have a label scan.
                Long uploadId = userVintage.getLabelScan().getId();
                Response<UserVintageBackend> response = null;
                try {
                    response = UserSession.getInstance().getRestInterface().addWine(
                                    UserSession.getInstance().getUserId(),
                                    vintageId,
                                    new AddWineBody(userVintage.getPlace(), uploadId, price, userVintage.getPersonal_note())
                    ).execute();
                } catch (IOException ex) {
                    // A network error here retries the whole work, including this add-wine call.
                    return Result.retry();
                }

                // An unsuccessful response leaves the structure upload below skipped.
                if (response != null && response.isSuccessful()) {
                    UserVintageBackend cellarUserVintage = response.body();
                    // These local values are copied onto the server copy before saving, so the
                    // saved record carries them.
                    cellarUserVintage.setLocal_id(userVintage.getLocal_id()); // keep original local_id
                    cellarUserVintage.setLocal_review(userVintage.getLocal_review());
                    cellarUserVintage.setDrinkingWindow(userVintage.getDrinkingWindow());

                    UserVintageUtils.saveBackendDefault(cellarUserVintage);
                    // refresh reloads the entity from the database, so getId below sees whatever
                    // the save wrote to this row.
                    userVintage.refresh();
                }
            }
        }

        if (userVintage != null && userVintage.getId() != null) {
            try {
                UserSession.getInstance().getRestInterface().createUserVintageStructure(userVintage.getId(), tcStructure).execute();
            } catch (IOException e) {
                // Unlike the add-wine step, a network error here fails the work instead of
                // retrying. The reply status is not checked.
                return Result.failure();
            }
        }
        return Result.success();
    }
}
