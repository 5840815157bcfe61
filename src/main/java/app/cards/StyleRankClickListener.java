/*
 * Click handler that opens the wine style ranking screen, passing the style id, name and rating
 * count and marking the origin as "country".
 */
package app.cards;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.WineStyleRankActivity;

public final class StyleRankClickListener implements View.OnClickListener {
    public final WineStyleAdapter owner;
    public final Long styleId;
    public final String styleName;
    public final int ratingCount;

    public StyleRankClickListener(WineStyleAdapter wineStyleAdapter, Long l, String str, int i) {
        this.owner = wineStyleAdapter;
        this.styleId = l;
        this.styleName = str;
        this.ratingCount = i;
    }

    @Override
    public final void onClick(View view) {
        // The intent uses the owner adapter's activity as context and as the activity that starts
        // it.
        Intent intent = new Intent(this.owner.activity, WineStyleRankActivity.class);
        intent.putExtra("style_id", this.styleId);
        intent.putExtra("from", "country");
        intent.putExtra("name", this.styleName);
        intent.putExtra("rating_count", this.ratingCount);
        this.owner.activity.startActivity(intent);
    }
}
