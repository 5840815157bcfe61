package com.soltator.marketsection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.soltator.activities.BaseActivity;

import soltator.web.app.R;

/**
 * Asks whether the user likes the picked style, region or grape (extras "taste profile search
 * type", "taste profile search type id", "type_of", and the current "signal" if any) and hands the
 * answer back as "taste profile search signal type" with the same type and id.
 */
public class TasteProfileSearchSignalActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button like = new Button(this);
        like.setText(R.string.signal_like);
        like.setOnClickListener(v -> returnSignal(true));
        Button dislike = new Button(this);
        dislike.setText(R.string.signal_dislike);
        dislike.setOnClickListener(v -> returnSignal(false));
        root.addView(like);
        root.addView(dislike);
        setContentView(root);
        // The current answer, when there is one, is shown as the chosen button
        if (getIntent().hasExtra("signal")) {
            boolean liked = getIntent().getBooleanExtra("signal", true);
            like.setSelected(liked);
            dislike.setSelected(!liked);
        }
    }

    public final void returnSignal(boolean liked) {
        Intent result = new Intent();
        result.putExtra("taste profile search type", getIntent().getSerializableExtra("taste profile search type"));
        result.putExtra("taste profile search type id", getIntent().getLongExtra("taste profile search type id", 0L));
        result.putExtra("type_of", getIntent().getSerializableExtra("type_of"));
        result.putExtra("taste profile search signal type", liked);
        setResult(RESULT_OK, result);
        finish();
    }
}
