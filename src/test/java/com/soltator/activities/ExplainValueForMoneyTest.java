package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Locale;

import app.session.AppRun;
import app.session.TestBackend;
import app.session.WinePageRun;
import soltator.web.app.R;

/** Job W5: the value-for-money popup explains the rating for the wine's style and price, and a tap closes it; the wine page's price, the median of its price answer, opens the market-price popup. */
@RunWith(RobolectricTestRunner.class)
public class ExplainValueForMoneyTest {

    private ExplainValueForMoneyPopupActivity open(float rating) {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        Intent intent = new Intent().putExtra("wine_style", "Rioja Red").putExtra("rating", rating)
                .putExtra("price", "<b>$12</b>").putExtra("usual_price", "$20");
        return Robolectric.buildActivity(ExplainValueForMoneyPopupActivity.class, intent).setup().get();
    }

    @Test
    public void thePopupExplainsTheRatingAndATapClosesIt() {
        ExplainValueForMoneyPopupActivity popup = open(4.25f);
        String rating = String.format(Locale.getDefault(), "%.1f", 4.25f);
        assertEquals(popup.getString(R.string.value_for_money_very_high_avg_rating, "Rioja Red", rating, "$20"),
                popup.valueStyleView.getText().toString());
        // The price is markup: shown as text, not as tags.
        assertEquals("Usual price: $12", popup.valuePriceView.getText().toString());

        popup.findViewById(R.id.close).performClick();
        assertTrue(popup.isFinishing());
    }

    /** The rating bands: 3.8 up to 4.2 is high; below 3.8, and a missing rating, medium to low. */
    @Test
    public void theRatingPicksItsBand() {
        assertTrue(open(3.8f).valueStyleView.getText().toString().contains(": high for"));
        assertTrue(open(3.79f).valueStyleView.getText().toString().contains("medium to low"));
        ExplainValueForMoneyPopupActivity noRating = Robolectric.buildActivity(ExplainValueForMoneyPopupActivity.class,
                new Intent().putExtra("wine_style", "Rioja Red")).setup().get();
        assertTrue(((TextView) noRating.findViewById(R.id.value_style)).getText().toString().contains("medium to low"));
    }

    /** The wine page shows the median of its price answer under the title; a tap on a market median explains the market price. */
    @Test
    public void theWinePagesPriceOpensTheMarketPricePopup() {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-wine-index-checkout-prices-and-availability?wine_id=93510\": {\"vintages\": ["
                + "{\"availability\": {\"vintage\": {\"id\": 93511, \"year\": \"2016\"}, \"price\": {\"id\": 93512, \"amount\": 21.5,"
                + " \"type\": \"market\", \"currency\": \"EUR\"}, \"median\": {\"amount\": 24.5, \"type\": \"market\"}}}]}}").getAsJsonObject());
        AppRun.signIn(93501L, "w5@price.example");
        VintageDetailsActivity winePage = WinePageRun.open(93511L);
        AppRun.await(() -> winePage.binding.priceView.isShown());
        assertEquals("\u20ac24.50", winePage.binding.priceView.getText().toString());

        winePage.binding.priceView.performClick();
        ExplainMarketPricePopupActivity popup = AppRun.follow(winePage, ExplainMarketPricePopupActivity.class);
        ArrayList<View> shown = new ArrayList<>();
        popup.getWindow().getDecorView().findViewsWithText(shown, popup.getString(R.string.explain_market_price), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        popup.findViewById(R.id.root).performClick();
        assertTrue(popup.isFinishing());
    }
}
