/*
 * Queues a net promoter score and sends it to the backend in the background.
 * enqueueNetPromoterScore reads the saved score from preferences, packs it into WorkManager input
 * data with the shared flag and the serialized type, and schedules a unique job. doWork later
 * unpacks those values and posts them through the session's REST interface.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.NetPromoterType;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.session.UserSession;

public class AddNetPromoterWorker extends ConnectedWorker {
    public AddNetPromoterWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueueNetPromoterScore(boolean shared, NetPromoterType netPromoterType) {

        // -1 is the fallback when no score has been saved, and it is sent as is for any type other
        // than refused.
        int score = CoreApplication.instance.getWinePreferences().getInt("pref_net_promoter_score", -1);

        Map<String, Object> inputData = new HashMap<>();
        inputData.put("score", score);
        inputData.put("shared", shared);
        // Data only accepts boxed arrays, so the serialized type is converted from byte[] to
        // Byte[]; doWork reads it back with getByteArray.
        inputData.put("type", Data.convertPrimitiveByteArray(ConnectedWorker.serialize(netPromoterType)));

        Data data = new Data(inputData);

        // The returned bytes are discarded; serializing here makes input over WorkManager's data
        // size limit fail at enqueue time.
        Data.toByteArrayInternal(data);

        // The name combines type, score and flag, so refused, -1 and false give
        // "AddNetPromoterWorkerrefused-1false"; REPLACE swaps out a pending job that has identical
        // values.
        ConnectedWorker.enqueueUniqueWork("AddNetPromoterWorker" + netPromoterType.name() + score + shared, data, AddNetPromoterWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @NonNull
    @Override
    public final Result doWork() {
        int score = getInputData().getInt("score", -1);
        Boolean shared = getInputData().getBoolean("shared", false);
        NetPromoterType netPromoterType = (NetPromoterType) ConnectedWorker.deserialize(getInputData().getByteArray("type"));

        if (netPromoterType == null) {
            return new Result.Failure();
        }

        try {
            // A refusal sends no score at all.
            if (netPromoterType == NetPromoterType.refused) {
                UserSession.getInstance().getRestInterface().addPromoterScore(null, null, shared, netPromoterType).execute();
            } else {
                UserSession.getInstance().getRestInterface().addPromoterScore(score, null, shared, netPromoterType).execute();
            }

        } catch (IOException e) {
            Log.e("AddNetPromoterWorker", "IOException", e);
            // Only I/O failures retry; the response status is not inspected, so any answer that
            // arrives ends in success.
            return new Result.Retry();
        }

        return new Result.Success();
    }
}
