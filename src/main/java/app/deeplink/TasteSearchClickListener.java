/*
 * Handles clicks on BaseGrapePageActivity. Type 0 opens the taste profile search for a result and
 * passes the page's ratings loader, object id and type. Any other type forwards the click to the
 * explore description view.
 */
package app.deeplink;

import android.content.Intent;
import android.view.View;

import com.soltator.marketsection.activities.TasteProfileSearchUserWinePreferenceActivity;

import app.compat.ActivityOptionsFactory;

/**
 * Click listener for taste search profile
 */
public final class TasteSearchClickListener implements View.OnClickListener {
    public final BaseGrapePageActivity owner;
    public final int type;

    public TasteSearchClickListener(BaseGrapePageActivity owner, int type) {
        this.type = type;
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                Intent intent = new Intent(owner, TasteProfileSearchUserWinePreferenceActivity.class);
                intent.putExtra("taste profile search type", owner.getRatingsLoader());
                intent.putExtra("taste profile search type id", owner.objectId);
                // The type comes from the detail image source when it exists, otherwise from
                // objectType. If both are null, no "type_of" extra is sent.
                if (owner.detailImageSource != null) {
                    intent.putExtra("type_of", owner.detailImageSource.typeOf);
                } else if (owner.objectType != null) {
                    intent.putExtra("type_of", owner.objectType);
                }
                // Uses request code 9005 and transition options from ActivityOptionsFactory, then
                // calls the owner's afterStartActivity hook right after launch.
                owner.startActivityForResult(intent, 9005, ActivityOptionsFactory.from(owner).toBundle());
                owner.afterStartActivity();
                break;
            default:
                // performClick runs whatever listener the explore description view has, so both
                // clicks behave the same.
                owner.exploreDescription.performClick();
                break;
        }
    }

}
