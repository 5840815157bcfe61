/*
 * Sends a single signal record to the server in the background. enqueueSignal serializes the
 * SignalInput into the input bytes and names the unique work after the signal's category and
 * value, so a newer signal with the same category and value replaces a pending one. doWork
 * deserializes the signal and makes one blocking call, retrying on network errors.
 */
package com.soltator.workers;

import android.content.Context;
import android.support.v4.media.e_2;
import android.util.Log;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.soltator.jsonModels.SignalInput;

import java.io.IOException;

import app.session.UserSession;

import androidx.work.ExistingWorkPolicy;

public class SendSignalWorker extends ConnectedWorker {

    public SendSignalWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueueSignal(SignalInput signalInput) {
        Data data = new Data.Builder()
                .putByteArray("signal_input", ConnectedWorker.serialize(signalInput))
                .build();

        String source;
        // type_name picks a category that is used only in the work name. Wine style kinds map to
        // Style, grape kinds to Grape, region and regional-style kinds to Region, and anything
        // else to Report. For example, a UWP_GRAPE_TYPE_NEG signal gets a name ending in Grape
        // followed by its value. It can therefore replace a pending UWP_GRAPE_TYPE_POS signal for
        // the same value.
        switch (signalInput.type_name) {
            case WC_WINE_TYPE:
            case UWP_WINE_TYPE:
            case UWP_WINE_TYPES:
            case UWP_WINE_POS:
            case UWP_WINE_NEG:
            case UWP_WINE_PRICE:
                source = "Style";
                break;
            case UWP_GRAPE_TYPE_POS:
            case UWP_GRAPE_TYPE_NEG:
                source = "Grape";
                break;
            case UWP_WINE_REGION_POS:
            case UWP_WINE_REGION_NEG:
            case UWP_REGIONAL_STYLE_POS:
            case UWP_REGIONAL_STYLE_NEG:
                source = "Region";
                break;
            default:
                source = "Report";
                break;
        }

        enqueueUniqueWork(e_2.j("SendSignalWorker").append(source).append(signalInput.value).toString(), data, SendSignalWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @Override
    public final Result doWork() {
        SignalInput signalInput = (SignalInput) ConnectedWorker.deserialize(getInputData().getByteArray("signal_input"));
        // A null result means there is no signal to send, and retrying would not produce one.
        if (signalInput == null) {
            return Result.failure();
        }
        try {
            // The HTTP status is not checked, so any reply counts as success; only an IOException
            // leads to a retry.
            UserSession.getInstance().getRestInterface().sendSignal(signalInput).execute();
        } catch (IOException e) {
            Log.e("SendSignalWorker", "IOException", e);
            return Result.retry();
        }
        return Result.success();
    }
}
