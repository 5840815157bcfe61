package com.soltator.activities;

import android.os.Bundle;
import android.view.View;

import soltator.web.app.R;

/**
 * Full-screen popup explaining the market price shown on the wine page. Tapping the background or
 * the close button dismisses it.
 */
public class ExplainMarketPricePopupActivity extends PopupBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explain_market_price_popup);
        View.OnClickListener close = v -> dismiss();
        findViewById(R.id.root).setOnClickListener(close);
        findViewById(R.id.close).setOnClickListener(close);
    }
}
