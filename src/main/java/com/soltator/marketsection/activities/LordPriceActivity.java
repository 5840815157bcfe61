/*
 * Collects a price range from two number fields and returns it to the caller. startForResult fills
 * the fields from the current and target price, the ok button calls returnRange, and returnRange
 * parses both fields, orders them into a low and a high value and finishes with RESULT_OK and the
 * user's currency.
 */
package com.soltator.marketsection.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.soltator.activities.BaseActivity;

import java.util.Currency;

import app.ui2.CurrencyResolver;

/**
 * The price range picker of the "price" signal: the user enters the lowest and highest price they
 * would pay, in their currency, and the range goes back to the caller (request 9002) as
 * ARG_MIN_PRICE, ARG_MAX_PRICE and CurrencyCode.
 */
public class LordPriceActivity extends BaseActivity {
    public static final int REQUEST_CODE = 9002;

    public EditText minPriceInput;
    public EditText maxPriceInput;

    /**
     * The current price is only put when non-null, so the low field starts empty without one; the
     * target arrives as text.
     */
    public static void startForResult(Activity activity, Long currentPrice, String targetPrice, String source) {
        Intent intent = new Intent(activity, LordPriceActivity.class);
        if (currentPrice != null) {
            intent.putExtra("current_price", currentPrice.longValue());
        }
        intent.putExtra("target_price", targetPrice);
        intent.putExtra("source", source);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // With no "current_price" extra the field gets null text, which shows as empty.
        minPriceInput = priceInput(getIntent().hasExtra("current_price") ? String.valueOf(getIntent().getLongExtra("current_price", 0L)) : null);
        maxPriceInput = priceInput(getIntent().getStringExtra("target_price"));
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> returnRange());
        root.addView(minPriceInput);
        root.addView(maxPriceInput);
        root.addView(done);
        setContentView(root);
    }

    public final EditText priceInput(String value) {
        EditText input = new EditText(this);
        // Numbers with a decimal point are allowed, so "12.5" can be typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setText(value);
        return input;
    }

    public final void returnRange() {
        // An empty field parses to 0: a blank low field with 40 in the high field returns 0 and
        // 40.
        float min = parse(minPriceInput.getText().toString());
        float max = parse(maxPriceInput.getText().toString());
        Intent result = new Intent();
        // The two values are ordered, so entering 30 and 10 returns ARG_MIN_PRICE 10 and
        // ARG_MAX_PRICE 30.
        result.putExtra("ARG_MIN_PRICE", Math.min(min, max));
        result.putExtra("ARG_MAX_PRICE", Math.max(min, max));
        // The currency comes from the resolver, not from anything the user typed.
        Currency currency = CurrencyResolver.resolveCurrency();
        result.putExtra("CurrencyCode", currency);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Empty or unparsable text gives 0 instead of an exception; " 12.5 " is trimmed and gives
     * 12.5.
     */
    public static float parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0f;
        }
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
