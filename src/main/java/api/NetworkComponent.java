package api;

import okhttp3.OkHttpClient;

/**
 * Entry point to the shared HTTP client, reached through EntryPoints.
 */
public interface NetworkComponent {
    OkHttpClient okHttpClient();
}
