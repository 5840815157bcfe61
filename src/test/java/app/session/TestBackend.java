package app.session;

import com.soltator.backend.BackendStandIn;

import api.ApiConfig;

/**
 * One backend stand-in for the whole test run, on a free loopback port that the base-URL setting
 * points at: UserSession keeps its REST interface once built, so every test talks to this one.
 */
public final class TestBackend {
    private static BackendStandIn backend;

    private TestBackend() {
    }

    public static synchronized BackendStandIn get() {
        if (backend == null) {
            try {
                backend = BackendStandIn.start(0, null);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // A test of another Robolectric sandbox (a graphics mode) started its own: the setting points at this one
        System.setProperty(ApiConfig.URL_PROPERTY, backend.baseUrl());
        // It is the support site too (the help center, the case form's community)
        System.setProperty("soltator.support.url", backend.baseUrl());
        return backend;
    }
}
