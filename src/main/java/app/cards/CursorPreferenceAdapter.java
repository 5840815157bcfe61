/*
 * Click listener that opens the ranking screen for one style, passing its id, name and rating
 * count, with "from" set to "friends"; the owner adapter's activity starts it.
 */
package app.cards;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.WineStyleRankActivity;

/**
 * The style's rank among friends: opens the style's ranking on the friends list.
 */
public final class CursorPreferenceAdapter implements View.OnClickListener {
    public final WineStyleAdapter owner;
    public final Long styleId;
    public final String styleName;
    public final int ratingCount;

    public CursorPreferenceAdapter(WineStyleAdapter owner, Long styleId, String styleName, int ratingCount) {
        this.owner = owner;
        this.styleId = styleId;
        this.styleName = styleName;
        this.ratingCount = ratingCount;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.activity, WineStyleRankActivity.class);
        // Because styleId is a Long, the Serializable overload of putExtra is chosen, so a null id
        // is put without unboxing.
        intent.putExtra("style_id", styleId);
        intent.putExtra("from", "friends");
        intent.putExtra("name", styleName);
        intent.putExtra("rating_count", ratingCount);
        owner.activity.startActivity(intent);
    }
}
