/*
 * OkHttp interceptor that sets the Authorization header of every outgoing request to
 * ErrorParser.authorizationHeader(null), replacing any existing header of that name, and then
 * passes the request on.
 */
package app.network;

import app.api.ErrorParser;
import app.config.ClientConfig;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;


public final class AuthHeaderInterceptor implements Interceptor {

    public AuthHeaderInterceptor(ClientConfig config) {
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder sessionRequest = request.newBuilder();
        sessionRequest.header("Authorization", ErrorParser.authorizationHeader(null));
        return chain.proceed(sessionRequest.build());
    }
}
