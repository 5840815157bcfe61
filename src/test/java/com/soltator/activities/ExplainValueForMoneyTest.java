package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import app.listeners2.ExplainPriceClickListener;
import app.session.TestBackend;
import soltator.web.app.R;

/** Job W5: the value-for-money popup explains the rating for the wine's style and price, and a tap closes it; the wine page's price opens the market-price popup. */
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

    @Test
    public void theWinePagesPriceOpensTheMarketPricePopup() {
        open(4f);
        VintageDetailsActivity winePage = Robolectric.buildActivity(VintageDetailsActivity.class,
                new Intent().putExtra("VINTAGE_ID", 91599L)).setup().get();
        new ExplainPriceClickListener(winePage).onClick(new View(winePage));

        Intent opened = shadowOf(winePage).getNextStartedActivity();
        ExplainMarketPricePopupActivity popup = Robolectric.buildActivity(ExplainMarketPricePopupActivity.class, opened).setup().get();
        popup.findViewById(R.id.root).performClick();
        assertTrue(popup.isFinishing());
    }
}
