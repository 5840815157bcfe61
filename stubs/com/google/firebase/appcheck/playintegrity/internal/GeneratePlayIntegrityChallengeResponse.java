// Stand-in for Firebase App Check's Play Integrity provider (firebase-appcheck-playintegrity),
// which no registry serves: the challenge the App Check backend hands out, used as the nonce of
// the integrity token request.
package com.google.firebase.appcheck.playintegrity.internal;

public class GeneratePlayIntegrityChallengeResponse {
    public final String challenge;

    public GeneratePlayIntegrityChallengeResponse(String challenge) {
        this.challenge = challenge;
    }
}
