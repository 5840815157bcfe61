// Stand-in for Twitter Kit (twitter-core), which no registry serves: a Twitter user profile.
package com.twitter.sdk.android.core.models;

public class User {
    public final String profileImageUrlHttps;

    public User(String profileImageUrlHttps) {
        this.profileImageUrlHttps = profileImageUrlHttps;
    }
}
