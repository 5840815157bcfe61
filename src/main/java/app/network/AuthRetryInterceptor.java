package app.network;

import app.api.ErrorParser;
import app.config.ClientConfig;
import app.logging.Logger;
import app.logging.LoggerFactory;

import java.io.IOException;

import kx.a0_2;
import kx.f0_2;
import kx.u_2;
import kx.v_2;

import px.f_2;

/**
 * {@link v_2} that rejects responses answered with 401 or 403.
 */
public final class AuthRetryInterceptor implements v_2 {

    public final Logger logger = LoggerFactory.create(AuthRetryInterceptor.class, null);

    public AuthRetryInterceptor(ClientConfig config) {
    }

    public final a0_2 buildRequest(f0_2 response) {
        throw null;
    }

    @Override
    public final f0_2 b(f_2 chain) throws IOException {
        f0_2 response = chain.c(chain.e);
        // The same two codes appear again below; either one counts as a rejection.
        boolean retryRequest = response.d == 401 || response.d == 403;
        if (retryRequest) {
            String authHeader = response.a.c.a("Authorization");
            // Decides whether the request carried exactly the Authorization value ErrorParser
            // returns for null. A missing header is treated the same as a different value.
            if (authHeader == null || !ErrorParser.authorizationHeader(null).equals(authHeader)) {
                int code = response.d;
                u_2 url = response.a.a;
                throw null;
            }
            int code = response.d;
            u_2 url = response.a.a;
            throw null;
        }
        boolean incorrectCredentials = response.d == 401 || response.d == 403;
        if (incorrectCredentials) {
            throw null;
        }
        return response;
    }
}
