/*
 * Bundles the review card's views: the constructor takes seven arguments and sets twelve fields.
 * Five of those fields copy other fields, so each such pair names one object.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.views.databinding.CustomTabFriendsBinding;

/**
 * The review tabs card; ReviewTabsAdapter looks the views up. The tab code reads some slots under
 * second names: tabLayout is chipGroup, helpfulTabView chipHelpful, recentTabView chipRecent,
 * friendsSection friendsTab and localReviewView addReview.
 */
public final class ReviewTabsBinding implements ViewBinding {
    public final CardView root;
    public final TextView addReview;
    public final ChipGroup chipGroup;
    public final Chip chipHelpful;
    public final Chip chipRecent;
    public final CustomTabFriendsBinding friendsTab;
    public final RecyclerView recyclerView;
    public final ChipGroup tabLayout;
    public final Chip helpfulTabView;
    public final Chip recentTabView;
    public final CustomTabFriendsBinding friendsSection;
    public final TextView localReviewView;

    public ReviewTabsBinding(CardView root, TextView addReview, ChipGroup chipGroup, Chip chipHelpful, Chip chipRecent, CustomTabFriendsBinding friendsTab, RecyclerView recyclerView) {
        this.root = root;
        this.addReview = addReview;
        this.chipGroup = chipGroup;
        this.chipHelpful = chipHelpful;
        this.chipRecent = chipRecent;
        this.friendsTab = friendsTab;
        this.recyclerView = recyclerView;
        // No second view exists for any pair, so a change made through one name shows through the
        // other; e.g. hiding recentTabView hides chipRecent.
        this.tabLayout = chipGroup;
        this.helpfulTabView = chipHelpful;
        this.recentTabView = chipRecent;
        this.friendsSection = friendsTab;
        this.localReviewView = addReview;
    }

    @Override
    public View getRoot() {
        // Returns the CardView typed as a plain View.
        return root;
    }
}
