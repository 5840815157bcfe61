package app.vintagelist;

/** Makes a vintage available locally, loading it from the server when it is not stored yet. */
public interface VintageSource {
    /** Told once the vintage is available; loaded is true when it had to be fetched. */
    interface Callback {
        void onDone(boolean loaded);
    }

    void loadVintageDetails(Callback callback, Long vintageId, boolean useAuth);
}
