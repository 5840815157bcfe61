package app.ui2;

import android.content.Context;
import android.content.Intent;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

import app.bands.BandType;

/**
 * Opens the buying options of a vintage from a price, a buy button, a cart row or a scan. The
 * callers name the step launch, open, show, send or share; all do the same. The buying options
 * screen reads only the vintage; the other fields carry what the caller knows of the tap.
 */
public class ShareEventBuilder {
    public final Context context;

    public Long vintageId;
    public Long selectedVintageId;
    public Long priceVintageId;
    public Long scannedVintageId;
    public Long wineId;
    public Long fallbackId;
    public Long vintage;
    public Long wine;
    public Long merchantId;
    public Long merchant;
    // A price of a band (PriceAvailabilityResponse.Price) or a cart item's unit price
    public Object price;
    // A BandSource or a screen's source name
    public Object source;
    public Object priceContext;
    public BandType bandType;
    public BandType trackingProperties;
    public CartBackend cart;
    public CartItemBackend cartItem;
    public int bottleCount;
    public boolean fromCart;
    public boolean editMode;
    public boolean fromScan;
    public boolean showPrices;
    public Object labelId;
    public String imageUrl;
    public String screenName;
    public String wineName;
    public Object country;
    public Object winery;
    public Object wineType;

    public ShareEventBuilder(Context context) {
        this.context = context;
    }

    // The vintage to show: the chosen one first, then the others the callers set
    private Long targetVintageId() {
        Long[] candidates = {selectedVintageId, vintageId, vintage, priceVintageId, wineId, scannedVintageId, fallbackId};
        for (Long id : candidates) {
            if (id != null && id != 0L) {
                return id;
            }
        }
        return null;
    }

    public void open() {
        Long id = targetVintageId();
        if (context == null || id == null) {
            return;
        }
        Intent intent = new Intent(context, BuyingOptionsActivity.class);
        intent.putExtra("VINTAGE_ID", id.longValue());
        context.startActivity(intent);
    }

    public void launch() {
        open();
    }

    public void show() {
        open();
    }

    public void send() {
        open();
    }

    public void share() {
        open();
    }
}
