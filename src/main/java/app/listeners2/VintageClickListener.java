/*
 * Opens buying options for a vintage when clicked. It does this directly when the vintage is
 * stored locally and, if requirePrice is set, has a bottle URI. Otherwise it fetches the vintage
 * details from the REST API, and BuyingOptionsLoadCallback carries on with the same id and bottle
 * image view.
 */
package app.listeners2;

import android.view.View;
import android.widget.ImageView;

import app.ui2.BandSource;
import app.ui2.VintageUtils;
import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.retrofit.TopListInclude;
import app.database.AppDatabase;

public final class VintageClickListener implements View.OnClickListener {
    public final BuyingOptionsActivity activity;
    public final Vintage vintage;
    public final boolean requirePrice;

    public VintageClickListener(BuyingOptionsActivity buyingOptionsActivity, Vintage vintage, boolean requirePrice) {
        this.activity = buyingOptionsActivity;
        this.vintage = vintage;
        this.requirePrice = requirePrice;
    }

    @Override
    public final void onClick(View view) {
        BuyingOptionsActivity buyingOptionsActivity = this.activity;
        Vintage vintage = this.vintage;
        boolean requirePrice = this.requirePrice;
        long vintageId = vintage.getId();
        ImageView imageView = buyingOptionsActivity.bottleImage;
        // This band source is used only on the direct-open path.
        BandSource bandSource = BandSource.SHOW_ALL_BUYING_OPTIONS;
        Vintage vintage2 = AppDatabase.getVintageDao().load(vintageId);
        // A cached vintage with no bottle URI opens directly when requirePrice is false, but
        // triggers a network fetch when it is true.
        if (vintage2 == null || (requirePrice && VintageUtils.getBottleUri(vintage2) == null)) {
            TopListInclude topListInclude = TopListInclude.reference;
            // The saved state preference is sent with the request, or null when unset, together
            // with the reference top-list include.
            buyingOptionsActivity.restInterface.getVintageDetails(String.valueOf(vintageId), true, topListInclude, true, null, null, buyingOptionsActivity.preferences.getString("pref_key_state", null)).enqueue(new BuyingOptionsLoadCallback(buyingOptionsActivity, vintageId, imageView));
        } else {
            BuyingOptionsActivity.openBuyingOptions(buyingOptionsActivity, vintageId, imageView, bandSource);
        }
    }
}
