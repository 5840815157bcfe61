// Stand-in for Twitter Kit (twitter-core), which no registry serves: a successful answer and the
// HTTP response it came in (null for a login).
package com.twitter.sdk.android.core;

import retrofit2.Response;

public class Result<T> {
    public final T data;
    public final Response response;

    public Result(T data, Response response) {
        this.data = data;
        this.response = response;
    }
}
