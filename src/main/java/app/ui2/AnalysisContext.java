package app.ui2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Read access to the remote configuration (feature switches, experiment variants and numbers):
 * a tweak override set on the device wins over the fetched or default value.
 */
@Singleton
public final class AnalysisContext {

    // The source the state picker is opened from on the single-cart screen
    public static final String SINGLE_CART = "Single cart";

    @Inject
    public AnalysisContext() {
    }

    /**
     * "" when the key is set nowhere, or when no remote configuration is set up on this run.
     */
    public String getString(String key) {
        try {
            return RemoteConfigHelper.getInstance().getString(key);
        } catch (IllegalStateException e) {
            return "";
        }
    }

    // The user's segments fetched from the server for this run
    private volatile Set<String> segments = new TreeSet<>();

    public void setSegments(Set<String> segments) {
        this.segments = segments != null ? new TreeSet<>(segments) : new TreeSet<>();
    }

    public Set<String> getSegments() {
        return segments;
    }

    // The user's country and state from the settings, kept for this run (set when they change).
    private volatile String country;
    private volatile String state;

    public void setCountry(String country) {
        this.country = country;
    }

    public void setState(String state) {
        this.state = state;
    }

    // Some callers read a remote value as getValue.
    public String getValue(String key) {
        return getString(key);
    }

    // An experiment's variant name is its remote value ("" when the experiment is not set).
    public String getVariant(String key) {
        return getString(key);
    }

    /**
     * The experiment (A/B test) keys: every key of the remote configuration (fetched or default).
     */
    public List<String> getABTestKeys() {
        return new ArrayList<>(FirebaseRemoteConfig.getInstance().getKeysByPrefix(""));
    }

    /**
     * The value as a number, or defaultValue when it is unset or not a number.
     */
    public Integer getInt(int defaultValue, String key) {
        String value = getString(key);
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
