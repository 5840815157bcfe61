// Stand-in for Firebase Performance (firebase-perf), which no registry serves: the one shared
// instance the app asks for before it creates traces. Nothing is collected or uploaded.
package com.google.firebase.perf;

public class FirebasePerformance {
    private static FirebasePerformance instance;

    public static synchronized FirebasePerformance getInstance() {
        if (instance == null) {
            instance = new FirebasePerformance();
        }
        return instance;
    }
}
