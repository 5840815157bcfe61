package app.promo;

import android.net.Uri;

import androidx.core.util.Pair;

import app.feed.BandFragment;

import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;
import java.util.List;

/** A mixed case as the bottles a MixedCaseBottlesView draws: one entry per bottle, in case order. */
public final class MixedCaseMapper {
    private MixedCaseMapper() {
    }

    /** Each bottle is (its bottle image or null, its wine type's icon). */
    public static List<Pair<Uri, Integer>> toBottles(MixedCase mixedCase) {
        List<Pair<Uri, Integer>> bottles = new ArrayList<>();
        if (mixedCase == null || mixedCase.contents == null) {
            return bottles;
        }
        for (MixedContent content : mixedCase.contents) {
            VintageBackend vintage = content.item != null ? content.item.vintage : null;
            Uri image = vintage != null && vintage.image != null && vintage.image.variations != null
                    ? vintage.image.variations.bottle_large : null;
            int icon = BandFragment.iconForType(vintage != null && vintage.wine != null ? vintage.wine.getType_id() : null);
            for (int i = 0; i < content.quantity; i++) {
                bottles.add(new Pair<>(image, icon));
            }
        }
        return bottles;
    }
}
