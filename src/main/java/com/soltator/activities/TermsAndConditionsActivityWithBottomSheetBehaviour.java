package com.soltator.activities;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/** Shows a voucher's terms text, passed as "ARG_SUB_HEADING". */
public class TermsAndConditionsActivityWithBottomSheetBehaviour extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("ARG_SUB_HEADING"));
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
