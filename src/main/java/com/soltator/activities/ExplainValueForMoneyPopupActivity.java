/*
 * Shows a popup explaining a wine's value for money. It reads the style, rating, price and usual
 * price from the launching intent and picks one of three explanation strings by rating band. It
 * then fills two text views with the result. Tapping the backdrop or the close view ends the
 * activity through one shared listener.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import soltator.web.app.R;

public class ExplainValueForMoneyPopupActivity extends BaseActivity {

    public TextView valueStyleView;
    public TextView valuePriceView;
    public View.OnClickListener closeListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the layout extend behind the status bar so the popup's root can cover the whole
        // screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setContentView(R.layout.explain_value_for_money_popup);
        // One listener serves both the backdrop and the close button; supportFinishAfterTransition
        // plays any return transition before the activity finishes.
        closeListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                supportFinishAfterTransition();
            }
        };

        findViewById(R.id.root).setOnClickListener(closeListener);
        findViewById(R.id.close).setOnClickListener(closeListener);

        String wineStyle = getIntent().getStringExtra("wine_style");
        // A missing rating defaults to 0, which falls into the lowest band.
        float rating = getIntent().getFloatExtra("rating", 0f);
        String price = getIntent().getStringExtra("price");
        String usualPrice = getIntent().getStringExtra("usual_price");

        valueStyleView = (TextView) findViewById(R.id.value_style);
        valuePriceView = (TextView) findViewById(R.id.value_price);

        int stringId;
        // Bands are 4.2 and up (very high), 3.8 up to below 4.2 (high), and everything lower
        // (medium to low); for example, a rating of 4.0 picks the high string.
        if (rating >= 4.2f)
            stringId = R.string.value_for_money_very_high_avg_rating;
        else if (rating >= 3.8f)
            stringId = R.string.value_for_money_high_avg_rating;
        else
            stringId = R.string.value_for_money_medium_to_low_avg_rating;

        // Formats the rating with one decimal in the device locale, so 3.87 becomes 3.9, and some
        // locales use a comma as the separator.
        String valueRating = String.format(Locale.getDefault(), "%.1f", rating);

        valueStyleView.setText(getString(stringId, wineStyle, valueRating, usualPrice));

        // The price string resource is parsed as HTML, so its markup is shown as styled text
        // rather than raw tags.
        Spanned valuePrice = Html.fromHtml(getString(R.string.value_for_money_price, price), Html.FROM_HTML_MODE_LEGACY);
        valuePriceView.setText(valuePrice);
    }
}
