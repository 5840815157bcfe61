/*
 * Builds the review-tabs card: a chip row with Helpful and Recent, a separate friends tab, and a
 * paged list backed by one section adapter that holds the three review sections in that order.
 * Selecting a tab scrolls the list to that section's first position and updates chip and
 * friends-tab selection state. A single background worker reads the local vintage to decide
 * whether the friends tab is shown, and setting needsScroll makes the next bind jump to the
 * friends tab; both results are posted back to the UI thread. Holder creation checks that each
 * required child view exists and throws when one is absent.
 */
package app.cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.databinding.CustomTabFriendsBinding;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.binding2.ReviewTabsBinding;
import app.database.AppDatabase;
import app.feed.SectionedAdapter;
import app.reviews.ReviewBand;
import app.reviews.ReviewContext;
import app.reviews.ReviewRecentBand;
import app.reviews.VintageReviewParams;
import app.sections.SectionAdapter;
import app.util.EnumHelpers;
import app.views.ViewFinder;

import soltator.web.app.R;
import androidx.recyclerview.widget.PagerSnapHelper;

/**
 * Card adapter with one tab holder; its three review sections live in concatAdapter.
 */
public final class ReviewTabsAdapter extends BaseItemAdapter {
    public static final int VIEW_TYPE_TABS = 0;
    /**
     * A single thread runs tasks one at a time in submission order, off the UI thread; it is
     * shared by every instance of this adapter.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    /**
     * When set, the next bind jumps to the friends tab and clears it. `scrollRequested` is set by every tab selection.
     */
    public boolean needsScroll = false;
    public boolean scrollRequested = false;
    /**
     * Sections are added helpful, recent, friends, and positionOf maps a section's first item to
     * its position in this combined list.
     */
    public SectionAdapter concatAdapter = new SectionAdapter();
    public final VintageIds vintageIds;
    public final FragmentActivity activity;
    public final ReviewContext filter;
    public final VintageReviewParams helpfulTab;
    public final ReviewRecentBand recentTab;
    public final ReviewBand friendsTab;
    /**
     * Its local id is copied into each section when the adapter is built.
     */
    public UserVintage userVintage = null;

    public static final class TabsViewHolder extends RecyclerView.ViewHolder {
        public final ReviewTabsBinding binding;

        public TabsViewHolder(ReviewTabsBinding reviewTabsBinding) {
            super(reviewTabsBinding.root);
            this.binding = reviewTabsBinding;
            // Snaps the review list so it settles on one item at a time.
            new PagerSnapHelper().attachToRecyclerView(reviewTabsBinding.recyclerView);
        }
    }

    /**
     * Plain id holder; vintageId is used for the local lookup and must be non-null when add-review
     * is tapped, since it is unboxed there.
     */
    public static final class VintageIds {
        public Long localId;
        public Long vintageId;
        public Long wineId;
    }

    public ReviewTabsAdapter(SectionedAdapter sectionedAdapter, FragmentActivity fragmentActivity, VintageIds vintageIds, UserVintage userVintage, ReviewContext reviewContext) {
        super(sectionedAdapter);
        this.vintageIds = vintageIds;
        this.activity = fragmentActivity;
        this.filter = reviewContext;
        this.helpfulTab = new VintageReviewParams(this.concatAdapter, reviewContext);
        this.recentTab = new ReviewRecentBand(this.concatAdapter, reviewContext);
        SectionAdapter sectionAdapter;
        // sectionAdapter is the same object as concatAdapter, so all three sections go into one
        // list.
        this.friendsTab = new ReviewBand(sectionAdapter = this.concatAdapter, reviewContext);
        // This order sets each section's position, and so where each tab scrolls.
        sectionAdapter.addSection(this.helpfulTab);
        this.concatAdapter.addSection(this.recentTab);
        this.concatAdapter.addSection(this.friendsTab);
        this.userVintage = userVintage;
        // Each section gets the user vintage's local id, or null when there is no user vintage.
        this.helpfulTab.userVintageLocalId = userVintage != null ? userVintage.getLocal_id() : null;
        this.recentTab.userVintageLocalId = userVintage != null ? userVintage.getLocal_id() : null;
        this.friendsTab.userVintageLocalId = userVintage != null ? userVintage.getLocal_id() : null;
    }

    /** Binds the tabs again, so that a pending needsScroll is acted on. */
    public final void refreshTabs() {
        notifyChanged();
    }

    /**
     * The friends tab is not a chip, so chip checks are cleared and the friends views are marked
     * selected instead.
     */
    public final void selectFriendsTab(TabsViewHolder tabsViewHolder) {
        this.scrollRequested = true;
        tabsViewHolder.binding.chipGroup.clearCheck();
        tabsViewHolder.binding.recyclerView.scrollToPosition(this.concatAdapter.positionOf(this.friendsTab, 0));
        setTabsSelected(tabsViewHolder, true);
    }

    /**
     * Checks the Helpful chip and clears the friends tab's selected state.
     */
    public final void selectHelpfulTab(TabsViewHolder tabsViewHolder) {
        this.scrollRequested = true;
        tabsViewHolder.binding.chipHelpful.setChecked(true);
        tabsViewHolder.binding.recyclerView.scrollToPosition(this.concatAdapter.positionOf(this.helpfulTab, 0));
        setTabsSelected(tabsViewHolder, false);
    }

    /**
     * Same as the helpful case, for the Recent chip and section.
     */
    public final void selectRecentTab(TabsViewHolder tabsViewHolder) {
        this.scrollRequested = true;
        tabsViewHolder.binding.chipRecent.setChecked(true);
        tabsViewHolder.binding.recyclerView.scrollToPosition(this.concatAdapter.positionOf(this.recentTab, 0));
        setTabsSelected(tabsViewHolder, false);
    }

    /**
     * Sets both the friends tab container and its label, so they render together.
     */
    public static void setTabsSelected(TabsViewHolder tabsViewHolder, boolean z) {
        tabsViewHolder.binding.friendsTab.customTabFriendsParent.setSelected(z);
        tabsViewHolder.binding.friendsTab.friends.setSelected(z);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final TabsViewHolder tabsViewHolder = (TabsViewHolder) viewHolder;
        // The flag is cleared before the jump, so one request causes exactly one scroll. The jump
        // goes through the worker and then back to the UI thread, so it runs after this bind
        // returns and after any tasks already queued on the worker.
        if (this.needsScroll) {
            this.needsScroll = false;
            WORKER.execute(() -> this.activity.runOnUiThread(() -> selectFriendsTab(tabsViewHolder)));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // id always holds the view being looked up, so the exception names the first missing one;
        // for example, a layout without chip_group fails with that name.
        View view = EnumHelpers.inflateView(viewGroup, R.layout.review_tabs, viewGroup, false);
        int id = R.id.add_review;
        TextView addReview = (TextView) ViewFinder.findChildViewById(R.id.add_review, view);
        if (addReview != null) {
            id = R.id.barrier_bottom;
            if ((Barrier) ViewFinder.findChildViewById(R.id.barrier_bottom, view) != null) {
                id = R.id.chip_group;
                ChipGroup chipGroup = (ChipGroup) ViewFinder.findChildViewById(R.id.chip_group, view);
                if (chipGroup != null) {
                    id = R.id.chip_helpful;
                    Chip chipHelpful = (Chip) ViewFinder.findChildViewById(R.id.chip_helpful, view);
                    if (chipHelpful != null) {
                        id = R.id.chip_recent;
                        Chip chipRecent = (Chip) ViewFinder.findChildViewById(R.id.chip_recent, view);
                        if (chipRecent != null) {
                            id = R.id.friends_tab;
                            View friendsTabView = ViewFinder.findChildViewById(R.id.friends_tab, view);
                            if (friendsTabView != null) {
                                CustomTabFriendsBinding friendsTabBinding = CustomTabFriendsBinding.bind(friendsTabView);
                                id = R.id.header;
                                // The header is only checked for presence; the binding does not
                                // keep it.
                                if ((TextView) ViewFinder.findChildViewById(R.id.header, view) != null) {
                                    id = R.id.recycler_view;
                                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(R.id.recycler_view, view);
                                    if (recyclerView != null) {
                                        CardView root = (CardView) view;
                                        ReviewTabsBinding bind = new ReviewTabsBinding(root, addReview, chipGroup, chipHelpful, chipRecent, friendsTabBinding, recyclerView);
                                        final TabsViewHolder tabsViewHolder = new TabsViewHolder(bind);
                                        // The database read happens on a worker thread, and
                                        // the visibility update is posted back to the UI. The
                                        // friends tab is shown only if the vintage exists
                                        // locally.
                                        WORKER.execute(() -> {
                                            final Vintage load = AppDatabase.vintageDao().load(this.vintageIds.vintageId);
                                            boolean hasVintage = load != null;
                                            this.activity.runOnUiThread(() -> tabsViewHolder.binding.friendsTab.customTabFriendsParent.setVisibility(hasVintage ? View.VISIBLE : View.GONE));
                                        });
                                        tabsViewHolder.binding.recyclerView.setLayoutManager(new ReviewLayoutManager(this.activity));
                                        tabsViewHolder.binding.recyclerView.setNestedScrollingEnabled(false);
                                        // Every holder shares the same concatAdapter instance.
                                        tabsViewHolder.binding.recyclerView.setAdapter(this.concatAdapter);
                                        tabsViewHolder.binding.recyclerView.addOnScrollListener(new ExploreMapper(viewGroup));
                                        // Helpful is the tab selected when the holder is created.
                                        selectHelpfulTab(tabsViewHolder);
                                        tabsViewHolder.binding.addReview.setOnClickListener(v -> this.activity.startActivity(AddReviewBaseFragment.getAddReviewIntent(v.getContext(), this.vintageIds.vintageId.longValue())));
                                        tabsViewHolder.binding.chipHelpful.setOnClickListener(v -> selectHelpfulTab(tabsViewHolder));
                                        tabsViewHolder.binding.chipRecent.setOnClickListener(v -> selectRecentTab(tabsViewHolder));
                                        tabsViewHolder.binding.friendsTab.customTabFriendsParent.setOnClickListener(v -> selectFriendsTab(tabsViewHolder));
                                        return tabsViewHolder;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the required views above is missing.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }
}
