/*
 * Builds a vertical screen in code: a text field prefilled from the "delivery_instructions_text"
 * extra and an OK button that calls save. An "ARG_TITLE" extra, when present, becomes both the
 * screen title and the field's hint. save puts the typed text in the option's name, echoes the
 * caller's cart id back, and closes the screen with RESULT_OK.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.soltator.activities.BaseActivity;
import com.soltator.restmanager.vivinomodels.OptionBackend;

/**
 * Free-text delivery instructions screen. Returns the text as an OptionBackend under
 * "ARG_SELECTED_OPTION", which the checkout screens read for request code 1000.
 */
public class DeliveryInstructionsActivityWithBottomSheetBehaviour extends BaseActivity {

    public EditText input;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(this);
        // When the extra is absent, getStringExtra gives null and the field simply starts empty.
        input.setText(getIntent().getStringExtra("delivery_instructions_text"));
        String title = getIntent().getStringExtra("ARG_TITLE");
        if (title != null) {
            setTitle(title);
            input.setHint(title);
        }
        Button save = new Button(this);
        save.setText(android.R.string.ok);
        save.setOnClickListener(v -> save());
        root.addView(input);
        root.addView(save);
        setContentView(root);
    }

    public void save() {
        OptionBackend option = new OptionBackend();
        option.name = input.getText().toString();
        Intent data = new Intent();
        data.putExtra("ARG_SELECTED_OPTION", option);
        // The cart id the caller sent goes back with the result; it is 0 when the caller passed
        // none.
        data.putExtra("ARG_SHOPPING_CART_ID", getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L));
        setResult(RESULT_OK, data);
        finish();
    }
}
