// Stand-in for Firebase Remote Config (firebase-config), which no registry serves: one set of
// config values, as the listeners of a parameter read are handed it.
package com.google.firebase.remoteconfig.internal;

import java.util.Map;

public class ConfigContainer {
    public final Map<String, String> configs;

    public ConfigContainer(Map<String, String> configs) {
        this.configs = configs;
    }
}
