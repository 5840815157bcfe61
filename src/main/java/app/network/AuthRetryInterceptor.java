/*
 * OkHttp interceptor that sends the request and returns the response unchanged unless its status
 * is 401 or 403. For those two codes it closes the response and throws instead of returning.
 * Before throwing, it reads the Authorization header that went out with the request and compares
 * it with ErrorParser.authorizationHeader(null).
 */
package app.network;

import app.api.ErrorParser;
import app.config.ClientConfig;
import app.logging.Logger;
import app.logging.LoggerFactory;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;


/**
 * {@link Interceptor} that rejects responses answered with 401 or 403.
 */
public final class AuthRetryInterceptor implements Interceptor {

    public final Logger logger = LoggerFactory.create(AuthRetryInterceptor.class, null);

    public AuthRetryInterceptor(ClientConfig config) {
    }

    public final Request buildRequest(Response response) {
        throw null;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        boolean retryRequest = response.code() == 401 || response.code() == 403;
        if (retryRequest) {
            // The response is closed before throwing so that its body and connection are released.
            // The header and URL read afterwards come from the response's request object, not from
            // the closed body.
            response.close();
            String authHeader = response.request().header("Authorization");
            if (authHeader == null || !ErrorParser.authorizationHeader(null).equals(authHeader)) {
                int code = response.code();
                HttpUrl url = response.request().url();
                throw null;
            }
            int code = response.code();
            HttpUrl url = response.request().url();
            throw null;
        }
        boolean incorrectCredentials = response.code() == 401 || response.code() == 403;
        if (incorrectCredentials) {
            throw null;
        }
        return response;
    }
}
