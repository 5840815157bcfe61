package com.soltator.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The ranking screen of one wine style. Callers pass "style_id", "name", "rating_count" and
 * "from" (which ranking: "country" or "friends").
 */
public class WineStyleRankActivity extends BaseActivity {

    public long styleId;
    public String styleName;
    public String from;
    public int ratingCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // The id and count come as Long or int depending on the caller.
        Object id = extras.get("style_id");
        styleId = id instanceof Number ? ((Number) id).longValue() : 0L;
        styleName = getIntent().getStringExtra("name");
        from = getIntent().getStringExtra("from");
        Object count = extras.get("rating_count");
        ratingCount = count instanceof Number ? ((Number) count).intValue() : 0;
        if (styleName != null) {
            setTitle(styleName);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText(styleName);
        TextView ratings = new TextView(this);
        ratings.setText(String.valueOf(ratingCount));
        root.addView(name);
        root.addView(ratings);
        setContentView(root);
    }
}
