/*
 * Handles a tap on a buy button by gathering the vintage, merchant, price context, image and page
 * details into a ShareEventBuilder and launching it from the host page's activity. The price
 * vintage id prefers the vintage nested in the price-availability response and falls back to the
 * card's own vintage, so the two ids sent can differ.
 */
package app.cards;

import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import app.ui2.ShareEventBuilder;
import app.ui2.UserVintageUtils;

public final class BuyButtonClickListener
implements View.OnClickListener {
    /**
     * Supplies the page (source, screen name, host activity) and the price context at click time,
     * so changes to the host after construction are seen.
     */
    public final CartHost owner;
    public final PriceAvailabilityBackend priceAvailabilityBackend;
    public final Vintage vintage;
    public final UserVintage userVintage;
    public final MerchantBackend merchantBackend;

    public BuyButtonClickListener(CartHost cartHost, PriceAvailabilityBackend priceAvailabilityBackend, Vintage vintage, UserVintage userVintage, MerchantBackend merchantBackend) {
        this.owner = cartHost;
        this.priceAvailabilityBackend = priceAvailabilityBackend;
        this.vintage = vintage;
        this.userVintage = userVintage;
        this.merchantBackend = merchantBackend;
    }

    @Override
    public final void onClick(View view) {
        long vintageId;
        PriceAvailabilityBackend.MyVintage myVintage;
        // Both the price data and its nested vintage are optional; when either is null,
        // priceVintageId ends up equal to vintageId.
        PriceAvailabilityBackend priceAvailabilityBackend = this.priceAvailabilityBackend;
        if (priceAvailabilityBackend != null && (myVintage = priceAvailabilityBackend.vintage) != null) {
            vintageId = myVintage.id;
        } else {
            vintageId = this.vintage.getId();
        }
        String source = this.owner.page.getSource();
        String imageUrl = null;
        // imageUrl stays null when there is no user vintage or it has no image URI.
        if (this.userVintage != null) {
            Uri uri = UserVintageUtils.getImageUri(this.userVintage);
            if (uri != null) {
                imageUrl = uri.toString();
            }
        }
        AppCompatActivity appCompatActivity = this.owner.page.getHostActivity();
        ShareEventBuilder builder = new ShareEventBuilder(appCompatActivity);
        builder.imageUrl = imageUrl;
        builder.priceContext = this.owner.priceContext;
        builder.priceVintageId = vintageId;
        builder.vintageId = this.vintage.getId();
        // vintage and merchantBackend are dereferenced without checks, so both must be non-null
        // when the listener is built.
        builder.merchantId = this.merchantBackend.getId();
        builder.screenName = this.owner.page.getScreenName();
        // A null page source falls back to the fixed "Wine Page - Buy" label.
        builder.source = source == null ? "Wine Page - Buy" : source;
        builder.launch();
    }
}
