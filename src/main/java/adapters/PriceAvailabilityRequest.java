package adapters;

import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import java.util.List;
import java.util.Map;

import app.compat.ListenerAdapter;
import app.ui2.PriceAvailabilityRepository;

/**
 * Loads the prices of a screen's vintages; the screen gets them (an empty map when none came)
 * and redraws.
 */
public final class PriceAvailabilityRequest {
    public final Screen screen;

    public PriceAvailabilityRequest(Screen screen) {
        this.screen = screen;
    }

    public void load(List<Long> vintageIds) {
        // ListenerAdapter hands any price result of this target to the screen
        PriceAvailabilityRepository.fetch(vintageIds, new ListenerAdapter(this, 0));
    }

    /** A screen that shows vintage prices. */
    public abstract static class Screen {
        public Map<Long, PriceAvailabilityBackend> vintagePrices;

        public abstract void refresh();
    }
}
