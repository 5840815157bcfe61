package app.promo;

import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.List;
import java.util.Map;

import app.cart.CartSummarySection;
import app.ui2.VintageHelper;

/**
 * Mixed cases from the offer responses, and the cart summary refresh.
 */
public final class CartHelper {

    private CartHelper() {
    }

    /** The first offered case, or null when none is offered. */
    public static MixedCase toMixedCase(MixedCases mixedCases) {
        if (mixedCases == null) {
            return null;
        }
        for (Map.Entry<String, List<MixedContent>> entry : mixedCases.entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                return MixedCase.fromEntry(entry);
            }
        }
        return null;
    }

    // The offers come best first (inferred), so the best case is the first one
    public static MixedCase findBestMixedCase(MixedCases mixedCases) {
        return toMixedCase(mixedCases);
    }

    /** Stores the vintages of the previewed case, so its screens can read them locally. */
    public static void prepare(MixedCaseWithCosts mixedCase) {
        if (mixedCase == null || mixedCase.contents == null) {
            return;
        }
        for (MixedContent content : mixedCase.contents) {
            if (content != null && content.item != null && content.item.vintage != null) {
                VintageHelper.saveVintageBackend(content.item.vintage, false);
            }
        }
    }

    public static void handleMixedCase(MixedCaseWithCosts mixedCase) {
        prepare(mixedCase);
    }

    public static void updateSummary(CartBackend cart, CartSummarySection section) {
        if (section == null) {
            return;
        }
        section.cart = cart;
        section.refresh();
    }
}
