/*
 * Subscribes an email address to deal emails with one blocking server call. It fails when no email
 * is given and retries on a network error; the reply status is not checked, so any HTTP answer
 * counts as success.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import java.io.IOException;

import app.session.UserSession;

public class SubscribeDealsWorker extends ConnectedWorker {

    public SubscribeDealsWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {
        String email = getInputData().getString("email");
        if (email == null) {
            return Result.failure();
        }
        try {
            UserSession.getInstance().getRestInterface().dealsEmailSubscription(email).execute();
        } catch (IOException e) {
            return Result.retry();
        }
        return Result.success();
    }
}
