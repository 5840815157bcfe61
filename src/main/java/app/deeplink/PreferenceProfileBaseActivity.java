package app.deeplink;

import android.os.Bundle;


/**
 * The grape, style and region pages of the user's taste profile: the detail page of
 * BaseGrapePageActivity, plus the user's rating summary for the object.
 */
public abstract class PreferenceProfileBaseActivity extends BaseGrapePageActivity {
    public static final int DEFAULT_RANK = 0;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void injectMembers() {
        // The context listener calls injectMembers; the Hilt subclass injects in inject()
        inject();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restInterface = api;
    }

    /** A tap on the description opens the object's page, with the description expanded or not. */
    public void setExpanded(boolean expanded) {
        onPreferenceChanged(expanded);
    }

    public void updateContent(boolean expanded) {
        onPreferenceChanged(expanded);
    }

    /** Opens the explore results for this object. */
    public void launchResultsPage() {
        refreshContent();
    }
}
