// Stand-in for Firebase App Indexing (firebase-appindexing), which no registry serves: keeps the
// actions that are under way (started and not yet ended). Nothing is sent to Google.
package com.google.firebase.appindexing;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUserActions {
    private static FirebaseUserActions instance;

    private final List<Action> started = new ArrayList<>();

    public static synchronized FirebaseUserActions getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseUserActions();
        }
        return instance;
    }

    public synchronized Task<Void> start(Action action) {
        started.add(action);
        return Tasks.forResult(null);
    }

    // Ending an action that was never started fails, as it can't be matched.
    public synchronized Task<Void> end(Action action) {
        if (!started.remove(action)) {
            return Tasks.forException(new IllegalStateException("Action was not started: " + action.getName()));
        }
        return Tasks.forResult(null);
    }

    public synchronized List<Action> getStartedActions() {
        return new ArrayList<>(started);
    }
}
