/*
 * Gives every worker in the package the same plumbing: a REST interface from the user session,
 * shortcuts to preferences, the database and the event bus, Java serialization for work input
 * values, and one path for queuing. Every enqueue variant ends in enqueueUniqueWork, which makes
 * sure WorkManager is set up and then queues a one-time request that needs a connected network and
 * is tagged with its unique name. Subclasses either override doWork or keep it and override
 * doConnectedWork, whose default succeeds.
 */
package com.soltator.workers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.DaoSession;
import com.soltator.retrofit.SoltatorGoRestInterface;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.database.AppDatabase;
import app.session.UserSession;

/**
 * Base of the app's workers: work that needs a network connection. Requests are queued as unique
 * work, named and tagged by their queue, and run only while the device is connected.
 */
public abstract class ConnectedWorker extends Worker {

    private static final String TAG = "ConnectedWorker";

    /**
     * Read once in the constructor; getApi and getRestInterface both return this same instance.
     */
    public final SoltatorGoRestInterface restInterface;

    public ConnectedWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        restInterface = UserSession.getRestInterface();
    }

    /** Sets WorkManager up with the default configuration unless it already is; idempotent. */
    public static synchronized void initializeWorkManager(Context context) {
        if (!WorkManager.isInitialized()) {
            // The synchronized check matters because WorkManager.initialize throws
            // IllegalStateException when WorkManager is already initialized.
            WorkManager.initialize(context.getApplicationContext(), new Configuration.Builder().build());
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        return doConnectedWork();
    }

    // Subclasses override either doWork or this.
    public ListenableWorker.Result doConnectedWork() {
        return finishWork();
    }

    public ListenableWorker.Result finishWork() {
        return Result.success();
    }

    public SoltatorGoRestInterface getApi() {
        return restInterface;
    }

    public SoltatorGoRestInterface getRestInterface() {
        return restInterface;
    }

    public SharedPreferences getPreferences() {
        // Comes from the application object, so CoreApplication.instance must be set before a
        // worker asks for preferences.
        return CoreApplication.instance.getWinePreferences();
    }

    public DaoSession getDatabase() {
        return AppDatabase.getDaoSession();
    }

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public static byte[] serialize(Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Uses Java serialization, so the value and everything it holds must be Serializable;
            // otherwise writeObject throws NotSerializableException, an IOException, and the
            // result is null.
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            Log.e(TAG, "serialize", e);
            return null;
        }
    }

    /** Null for missing or unreadable bytes. */
    public static Object deserialize(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            // Bytes naming a class that is not on the classpath end in ClassNotFoundException and
            // the same null; callers still have to cast the result.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            Log.e(TAG, "deserialize", e);
            return null;
        }
    }

    // The values travel as serialized bytes, read back with deserialize.
    public static byte[] toJson(Object value) {
        return serialize(value);
    }

    public static byte[] toWorkValue(Object value) {
        return serialize(value);
    }

    public static OneTimeWorkRequest buildRequest(Class<? extends ListenableWorker> workerClass, Data data, String tag) {
        // The work waits, without failing, until the device has a connected network.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        return new OneTimeWorkRequest.Builder(workerClass)
                .setConstraints(constraints)
                .setInputData(data)
                .addTag(tag)
                .build();
    }

    /** Queues the work under the unique name, which is also its tag. */
    public static void enqueueUniqueWork(String name, Data data, Class<? extends ListenableWorker> workerClass, ExistingWorkPolicy policy) {
        // Sets WorkManager up on first use in case the Application has not.
        initializeWorkManager(CoreApplication.instance);
        // The unique name and the tag are the same string, so observers can find the work by
        // either.
        WorkManager.getInstance(CoreApplication.instance)
                .enqueueUniqueWork(name, policy, buildRequest(workerClass, data, name));
    }

    public static void enqueue(String name, Class<? extends ListenableWorker> workerClass, ExistingWorkPolicy policy) {
        // Data.EMPTY gives the worker no input, so its getInputData lookups return their defaults.
        enqueueUniqueWork(name, Data.EMPTY, workerClass, policy);
    }

    public static void enqueue(String name, Data data, Class<? extends ListenableWorker> workerClass, ExistingWorkPolicy policy) {
        enqueueUniqueWork(name, data, workerClass, policy);
    }

    /** Appends the work to the named queue, so the queue's work runs in order. */
    public static void enqueue(Data data, Class<? extends ListenableWorker> workerClass, String queue) {
        // With APPEND the new request runs after the named queue's unfinished work; if that work
        // fails or is cancelled, WorkManager marks the appended work the same way.
        enqueueUniqueWork(queue, data, workerClass, ExistingWorkPolicy.APPEND);
    }

    public static void enqueueWork(String name, Data data, Class<? extends ListenableWorker> workerClass, ExistingWorkPolicy policy) {
        enqueueUniqueWork(name, data, workerClass, policy);
    }

    public static void enqueueWithData(String name, Data data, Class<? extends ListenableWorker> workerClass, ExistingWorkPolicy policy) {
        enqueueUniqueWork(name, data, workerClass, policy);
    }

    public static void enqueueUnique(String name, Class<? extends ListenableWorker> workerClass, ExistingWorkPolicy policy) {
        enqueueUniqueWork(name, Data.EMPTY, workerClass, policy);
    }

    public static void enqueueUniqueWithData(String name, Data data, Class<? extends ListenableWorker> workerClass, ExistingWorkPolicy policy) {
        enqueueUniqueWork(name, data, workerClass, policy);
    }
}
