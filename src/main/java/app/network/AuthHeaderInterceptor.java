package app.network;

import app.api.ErrorParser;
import app.config.ClientConfig;

import java.io.IOException;

import kx.a0_2;
import kx.f0_2;
import kx.v_2;

import px.f_2;

public final class AuthHeaderInterceptor implements v_2 {

    public AuthHeaderInterceptor(ClientConfig config) {
    }

    @Override
    public final f0_2 b(f_2 chain) throws IOException {
        a0_2 request = chain.e;
        a0_2.a_2 sessionRequest = new a0_2.a_2(request);
        // Uses the same ErrorParser value for null that AuthRetryInterceptor compares the outgoing
        // Authorization header against.
        sessionRequest.a("Authorization", ErrorParser.authorizationHeader(null));
        return chain.c(sessionRequest.b());
    }
}
