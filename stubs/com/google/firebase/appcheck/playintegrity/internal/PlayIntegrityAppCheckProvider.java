// Stand-in for Firebase App Check's Play Integrity provider (firebase-appcheck-playintegrity),
// which no registry serves: the Firebase project number and the Play Integrity client that its
// token requests go to.
package com.google.firebase.appcheck.playintegrity.internal;

import com.google.android.play.core.integrity.IntegrityManager;

public class PlayIntegrityAppCheckProvider {
    public final String projectNumber;
    public final IntegrityManager integrityManager;

    public PlayIntegrityAppCheckProvider(String projectNumber, IntegrityManager integrityManager) {
        this.projectNumber = projectNumber;
        this.integrityManager = integrityManager;
    }
}
