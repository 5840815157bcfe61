// Stand-in for Firebase App Check (firebase-appcheck), which no registry serves: the App Check
// instance of one Firebase app, with the storage of its token. No token is ever issued here.
package com.google.firebase.appcheck.internal;

public class DefaultFirebaseAppCheck {
    public final StorageHelper storageHelper;

    public DefaultFirebaseAppCheck(StorageHelper storageHelper) {
        this.storageHelper = storageHelper;
    }
}
