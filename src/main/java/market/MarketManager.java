package market;

/** The shop section's single manager; screens only make sure it exists. */
public final class MarketManager {
    private static MarketManager instance;

    private MarketManager() {
    }

    public static synchronized MarketManager getInstance() {
        if (instance == null) {
            instance = new MarketManager();
        }
        return instance;
    }
}
