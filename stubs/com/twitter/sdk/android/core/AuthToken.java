// Stand-in for Twitter Kit (twitter-core), which no registry serves: base of a session's token.
package com.twitter.sdk.android.core;

public abstract class AuthToken {
}
