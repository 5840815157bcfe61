// Stand-in for Firebase Remote Config (firebase-config), which no registry serves: the fetcher of
// config values, with the metadata store its fetches record their status in. The field names
// are those the app's callers use.
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    // Minutes to wait after each successive throttled fetch.
    public static final int[] j = {2, 4, 8, 16, 32, 64, 128, 256};

    public final ConfigMetadataClient g;

    public ConfigFetchHandler(ConfigMetadataClient metadataClient) {
        this.g = metadataClient;
    }

    // The outcome of one fetch.
    public static class FetchResponse {
    }
}
