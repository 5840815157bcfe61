package app.session;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.activities.MainActivity;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.marketsection.MerchandizingFragment;

import org.robolectric.shadows.ShadowDialog;

import app.bands.BandType;
import app.promo.BandList;
import soltator.web.app.R;

/**
 * The shop as a signed-in user reaches it in a market with deals ("dk"): the For-You tab's
 * bestsellers band offers a wine (Klint 2019) whose price opens its buying options, where two
 * shops sell it. The backend stand-in answers for the wine, its shops' prices, their subtotals,
 * the add to the cart (cart 7230 of Vinhandel Syv) and the country's address format.
 */
public final class MarketShop {
    private static final String SHOPS = "\"merchants_with_prices\": ["
            + "{\"merchant\": {\"id\": 7221, \"name\": \"Vinhandel Otte\"}, \"prices\": [{\"id\": 72112, \"amount\": 31.0, \"currency\": \"EUR\"}]},"
            + "{\"merchant\": {\"id\": 7220, \"name\": \"Vinhandel Syv\"}, \"prices\": [{\"id\": 72111, \"amount\": 24.5, \"currency\": \"EUR\"}]}]";

    private MarketShop() {
    }

    /** Signs the user in, opens the market tab and taps the bestseller's price: its buying options. */
    public static BuyingOptionsActivity openBuyingOptions(long userId, String email) {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-country?country_code=dk\": {\"id\": 7120, \"code\": \"dk\", \"has_deals\": true},"
                + "\"v/9.0.0/explore-u-w-p-p?currency_code=USD&p25=0&p29=false&p32=true&top_list_filter=VC&p36=true&p37=true\": {\"matches\": [{"
                + "\"vintage\": {\"id\": 7211, \"name\": \"Klint 2019\", \"year\": \"2019\", \"wine_id\": 7210, \"wine\": {\"id\": 7210, \"name\": \"Klint\", \"type_id\": 1}},"
                + "\"price\": {\"id\": 72111, \"amount\": 24.5, \"type\": \"vc\", \"currency\": \"EUR\"}}]},"
                + "\"v/9.0.0/get-wine-index-checkout-prices-and-availability?wine_id=7210&country_code=dk\": {\"market\": \"DK\", \"vintages\": ["
                + "{\"availability\": {\"vintage\": {\"id\": 7211, \"year\": \"2019\"}}, " + SHOPS + "}]},"
                + "\"v/9.0.0/get-merchant-checkout-prices-and-availability?vintage_id=7211&country_code=dk\": {" + SHOPS + "},"
                + "\"v/9.0.0/subtotal?price_id=72111&country_code=dk\": {\"bottleCount\": 1, \"bottleTypeId\": 1, \"otherSizes\": [], \"requestedPriceId\": 72111},"
                + "\"v/9.0.0/subtotal?price_id=72111&bottle_count=2&country_code=dk\": {\"bottleCount\": 2, \"bottleTypeId\": 1, \"otherSizes\": [], \"requestedPriceId\": 72111},"
                + "\"v/9.0.0/add-item-to-cart\": {\"id\": 7230, \"merchant_id\": 7220, \"merchant\": {\"id\": 7220, \"name\": \"Vinhandel Syv\"}, \"shipping_country\": \"dk\","
                + " \"items\": [{\"bottle_count\": 2, \"price\": 24.5, \"vintage\": {\"id\": 7211, \"name\": \"Klint 2019\"}}]},"
                + "\"v/9.0.0/get-address-format?country_code=dk\": {\"ship_to\": {\"zip\": \"1050\"}}}").getAsJsonObject());
        // The user's market: the country chosen on this device
        CoreApplication.instance.getWinePreferences().edit().putString("pref_key_country", "dk").commit();
        MainActivity home = AppRun.signIn(userId, email);

        assertTrue(AppRun.await(() -> home.getSupportFragmentManager().findFragmentByTag("f0") instanceof MerchandizingFragment));
        MerchandizingFragment tab = (MerchandizingFragment) home.getSupportFragmentManager().findFragmentByTag("f0");
        assertTrue(AppRun.await(() -> {
            tab.recyclerView.scrollToPosition(tab.recyclerView.getAdapter().getItemCount() - 1);
            return tab.adapter.sections.contains(BandType.BESTSELLERS);
        }));
        int band = tab.adapter.sections.indexOf(BandType.BESTSELLERS);
        tab.recyclerView.scrollToPosition(band);
        AppRun.idle();
        RecyclerView wines = ((BandList.Holder) tab.recyclerView.findViewHolderForAdapterPosition(band)).recyclerView;
        AppRun.click(wines.getChildAt(0), R.id.buy_button);
        BuyingOptionsActivity options = AppRun.follow(home, BuyingOptionsActivity.class);
        assertTrue(AppRun.await(() -> options.rows.size() == 3));
        return options;
    }

    /** The buy action of the row's shop: the quantity sheet, once it has its price and subtotal. */
    public static QuantityPickerBottomSheetDialogFragment buy(BuyingOptionsActivity options, int row) {
        View offer = options.recyclerView.getChildAt(row);
        AppRun.click(offer, R.id.buy);
        QuantityPickerBottomSheetDialogFragment sheet = (QuantityPickerBottomSheetDialogFragment) options.getSupportFragmentManager()
                .findFragmentByTag("quantity picker");
        assertTrue(AppRun.await(() -> sheet.subtotal != null && sheet.binding.addToCart.isEnabled()));
        return sheet;
    }

    /** Adds the sheet's quantity to the cart: the legal age, asked first, is confirmed. */
    public static void add(QuantityPickerBottomSheetDialogFragment sheet) {
        AppRun.click(sheet.binding.getRoot(), R.id.add_to_cart);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
    }
}
