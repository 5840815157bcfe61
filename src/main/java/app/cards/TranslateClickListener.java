/*
 * Records a translate analytics event, then opens the translation screen with the adapter's
 * description and an anchor computed from where the clicked view sits in the window.
 */
package app.cards;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.TranslationActivity;

import app.analytics.Analytics;

public final class TranslateClickListener implements View.OnClickListener {

    public final WineDescriptionAdapter adapter;

    public TranslateClickListener(WineDescriptionAdapter widgetWineLogAdapter) {
        this.adapter = widgetWineLogAdapter;
    }

    @Override
    public final void onClick(View view) {
        // Analytics.
        Analytics.getInstance().trackEvent(
                Analytics.AnalyticsEvent.WINE_BUTTON_TRANSLATE, "Wine - Button - Translate"
        );

        // Open activity for translation at correct position & size.
        int[] location = new int[2];
        // After this call, location holds the view's window x at index 0 and y at index 1.
        view.getLocationInWindow(location);

        Intent intent = new Intent(adapter.activity, TranslationActivity.class);
        intent.putExtra("BUNDLE_KEY_TEXT_TO_TRANSLATE", adapter.description);
        intent.putExtra("BUNDLE_KEY_FROM", "");
        // The horizontal anchor is the window x minus the left padding plus half the width. For
        // example, x 100, padding 8 and width 200 give 192.
        intent.putExtra("BUNDLE_KEY_ANCHOR_LEFT", location[0] -
                view.getPaddingLeft() + view.getWidth() / 2);
        intent.putExtra("BUNDLE_KEY_ANCHOR_TOP", location[1]);
        // The anchor height adds the top padding to the view's height.
        intent.putExtra("BUNDLE_KEY_ANCHOR_HEIGHT",
                view.getPaddingTop() + view.getHeight());
        adapter.activity.startActivity(intent);
    }

}
