/*
 * Picks one grape from the user's taste profile through TasteBinder, then names the band and
 * chooses its colours from that grape: the name comes from the local grape DAO, the bubble scheme
 * from the deepdive fetched during loading.
 */
package app.market.cards;

import androidx.fragment.app.FragmentActivity;

import app.context.BandContext;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.views.BubblesTextureView;
import app.database.AppDatabase;

public final class GrapeTasteBinder extends TasteBinder {
    public GrapeTasteBinder(BandContext bandContext, FragmentActivity fragmentActivity) {
        super(bandContext, fragmentActivity, TasteBinder.PreferenceKind.GRAPE);
    }

    /**
     * Returns an empty string when no grape with objectId is stored locally.
     */
    @Override
    public final String getPreferenceName() {
        Grape grape = AppDatabase.getGrapeDao().load(this.objectId);
        if (grape != null) {
            return grape.getName();
        }
        return "";
    }

    @Override
    public final BubblesTextureView.Scheme getScheme() {
        // color 2 gives CASH, 3 or 4 RUBY, 5 CASETTA and any other value GOLDEN; without a
        // deepdive, RUBY.
        GrapeDeepdive deepdive = this.grapeDeepdive;
        if (deepdive != null) {
            int i = deepdive.color;
            if (i != 2) {
                if (i != 3 && i != 4) {
                    return i != 5 ? BubblesTextureView.Scheme.GOLDEN : BubblesTextureView.Scheme.CASETTA;
                }
                return BubblesTextureView.Scheme.RUBY;
            }
            return BubblesTextureView.Scheme.CASH;
        }
        return BubblesTextureView.Scheme.RUBY;
    }
}
