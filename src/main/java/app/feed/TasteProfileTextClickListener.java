package app.feed;

import android.content.Intent;
import android.view.View;

import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.views.SpannableTextView;

/**
 * A tap on the marked part of the taste card's "based on" text (kind 0, the edit link) opens the
 * preference screen.
 */
public final class TasteProfileTextClickListener implements SpannableTextView.OnTextClickedListener {
    public final TasteProfileAdapter adapter;
    public final int kind;

    public TasteProfileTextClickListener(TasteProfileAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onTextClicked(View view, String text) {
        if (kind == 0) {
            adapter.activity.startActivity(new Intent(adapter.activity, UserPreferenceActivity.class));
        }
    }
}
