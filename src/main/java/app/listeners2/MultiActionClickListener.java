/*
 * Single click listener shared by several screens: kind picks one of seven actions, and target,
 * item and extra hold the objects that action works on. The actions are: open a review's comment
 * feed, toggle a recommendation's wishlist state, open a wine club FAQ, open wine club
 * subscription management, or mark a preference as unsure. Kind 5 plays the flurp exit animation
 * and tracks it. Any other kind passes a vintage and the user's rating to CameraConfig.start. Most
 * actions also send analytics.
 */
package app.listeners2;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.CheckedTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.market.cards.UserPreferenceFragment;
import app.analytics.Analytics;
import app.bands.BandType;
import in.HomeActivity;
import app.ui.ProfileAdapter;
import app.faq.FaqTopic;
import ui.keyboard.CameraConfig;
import app.ui2.MarketTracking;
import app.ui2.WishlistTask;
import rq.StartIntentAnimatorListener;
import app.feed.RecommendationsAdapter;
import app.adventure.AdventureManager;
import app.database.AppDatabase;
import app.scan.ui.VintageItemViewHolder;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineAdventure.ProgressBackend;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixBox;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.wine_adventure.activities.FlurpActivity;
import com.soltator.wine_adventure.fragments.FlurpFragment;

import java.io.Serializable;
import java.util.ArrayList;

import soltator.web.app.R;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * The types of target, item and extra must match what the case for kind casts them to; a
     * mismatch throws ClassCastException on click, not here.
     */
    public MultiActionClickListener(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.target = obj;
        this.item = obj2;
        this.extra = obj3;
    }

    public final int kind;
    public final Object target;
    public final Object item;

    public final Object extra;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                final ReviewsByTasteActivity.ReviewsAdapter reviewsAdapter = (ReviewsByTasteActivity.ReviewsAdapter) this.target;
                ReviewBackend reviewBackend = (ReviewBackend) this.item;
                ArrayList arrayList = (ArrayList) extra;
                // The chosen review is kept on the activity before the comment feed starts, so the
                // activity still holds it when the result for request code 2004 returns.
                reviewsAdapter.activity.selectedReview = reviewBackend;
                Intent intent = new Intent(reviewsAdapter.context, CommentFeedActivity.class);
                intent.putExtra("activity_id", reviewBackend.activity.id);
                // extra must be an ArrayList; it is passed on unchanged as the color_map extra.
                intent.putExtra("color_map", arrayList);
                reviewsAdapter.activity.startActivityForResult(intent, 2004);
                break;
            case 1:
                final RecommendationsAdapter recommendationsAdapter = (RecommendationsAdapter) this.target;
                RecommendationsAdapter.ItemViewHolder itemViewHolder = (RecommendationsAdapter.ItemViewHolder) this.item;
                TopListItem topListItem = (TopListItem) extra;
                int unused = RecommendationsAdapter.DEFAULT_STATE;
                CheckedTextView checkedTextView = itemViewHolder.wishlistButton;
                // Without an item or a vintage, nothing changes and no state is stored.
                if (topListItem != null && topListItem.getVintage() != null) {
                    UserVintage userVintage = null;
                    // A checked button means the vintage is on the wishlist, so a tap removes it.
                    // The local row is found by vintage id with a non-null wishlisted_at, plus the
                    // user condition built by f_2.g.
                    if (checkedTextView.isChecked()) {
                        QueryBuilder queryBuilder = AppDatabase.userVintageDao().queryBuilder();
                        Property userIdProperty = UserVintageDao.Properties.User_id;
                        Property vintageIdProperty = UserVintageDao.Properties.Vintage_id;
                        Property wishlistedAtProperty = UserVintageDao.Properties.Wishlisted_at;
                        queryBuilder.where(android.support.v4.media.f_2.g(userIdProperty), new WhereCondition[]{vintageIdProperty.eq(topListItem.getVintage().getId()), wishlistedAtProperty.isNotNull()});
                        // The count runs first, so unique() with limit 1 is reached only when at
                        // least one matching row exists.
                        if (queryBuilder.count() > 0L) {
                            QueryBuilder queryBuilder2 = AppDatabase.userVintageDao().queryBuilder();
                            queryBuilder2.where(android.support.v4.media.f_2.g(userIdProperty), new WhereCondition[]{vintageIdProperty.eq(topListItem.getVintage().getId()), wishlistedAtProperty.isNotNull()});
                            queryBuilder2.limit(1);
                            userVintage = (UserVintage) queryBuilder2.unique();
                        }
                        // If no matching row is found, the button stays checked and no task is
                        // started.
                        if (userVintage != null) {
                            checkedTextView.setChecked(false);
                            checkedTextView.setText(R.string.wish_list);
                            new WishlistTask(userVintage).execute();
                        }
                    } else {
                        checkedTextView.setChecked(true);
                        checkedTextView.setText(R.string.wish_listed);
                        // isChecked() was just set, so the task is created with true.
                        new WishlistTask(topListItem.getVintage(), null, checkedTextView.isChecked()).execute();
                    }
                    // The button's final state is cached per vintage id. This includes an
                    // unwishlist that found no row, where the cached state stays true.
                    recommendationsAdapter.wishlistStates.put(topListItem.getVintage().getId(), checkedTextView.isChecked());
                    break;
                }
                break;
            case 2:
                final HomeActivity homeActivity = (HomeActivity) this.target;
                FaqTopic faqTopic = (FaqTopic) this.item;
                RecyclerView.ViewHolder faqViewHolder = (HomeActivity.FaqViewHolder) this.extra;
                // The FAQ topic title is tracked as the action before the FAQ screen opens.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", homeActivity.clubId, "Type", "Signup", "Page", "Price and payment", "Action", faqTopic.title);
                Intent intent2 = new Intent();
                // The FAQ activity is named by a class name string and resolved at launch against
                // the view holder's context.
                intent2.setClassName(faqViewHolder.itemView.getContext(), "com.soltator.marketsection.activities.IxdaTixFAQActivity");
                intent2.putExtra("wine_club_id", homeActivity.clubId);
                // The faq list is cast to Serializable for the extra, so its runtime type must be
                // serializable or the cast throws.
                intent2.putExtra("WINE_CLUB_FAQS", (Serializable) homeActivity.faqs);
                intent2.putExtra("SELECTED_WINE_CLUB_FAQ", faqTopic);
                faqViewHolder.itemView.getContext().startActivity(intent2);
                break;
            case 3:
                final ProfileAdapter profileAdapter = (ProfileAdapter) this.target;
                IxdaTix ixdaTix = (IxdaTix) this.item;
                IxdaTixSubscriptionInfo ixdaTixSubscriptionInfo = (IxdaTixSubscriptionInfo) this.extra;
                int unused2 = ProfileAdapter.DEFAULT_POSITION;
                // The analytics arguments alternate key and value, six pairs in twelve slots. A
                // missing status or box leaves its value null instead of dropping the pair.
                Serializable[] serializableArr = new Serializable[12];
                serializableArr[0] = "Band type";
                serializableArr[1] = "Wine Club";
                serializableArr[2] = "Club ID";
                serializableArr[3] = ixdaTix.id;
                serializableArr[4] = "Subscription status";
                SubscriptionStatus subscriptionStatus = ixdaTixSubscriptionInfo.status;
                serializableArr[5] = subscriptionStatus != null ? subscriptionStatus.getTrackingName() : null;
                serializableArr[6] = "Previous box status";
                IxdaTixBox ixdaTixBox = ixdaTixSubscriptionInfo.boxPrevious;
                serializableArr[7] = (ixdaTixBox == null || ixdaTixBox.status == null) ? null : ixdaTixBox.status.getTrackingName();
                serializableArr[8] = "Next box status";
                IxdaTixBox ixdaTixBox2 = ixdaTixSubscriptionInfo.boxNext;
                serializableArr[9] = (ixdaTixBox2 == null || ixdaTixBox2.status == null) ? null : ixdaTixBox2.status.getTrackingName();
                serializableArr[10] = "Action";
                serializableArr[11] = "Open";
                Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BAND_ACTION, serializableArr);
                Intent intent3 = new Intent(profileAdapter.fragment.getContext(), IxdaTixSubscriptionManagementActivity.class);
                intent3.putExtra("wine_club_id", ixdaTix.id);
                // The activity is started from the fragment's activity, which must be attached,
                // since getActivity() returns null otherwise.
                profileAdapter.fragment.getActivity().startActivity(intent3);
                break;
            case 4:
                final UserPreferenceFragment userPreferenceFragment = (UserPreferenceFragment) this.target;
                UserPreferenceFragment.PreferenceItem preferenceItem = (UserPreferenceFragment.PreferenceItem) this.item;
                UserPreferenceFragment.PreferenceViewHolder preferenceViewHolder = (UserPreferenceFragment.PreferenceViewHolder) this.extra;
                int unused3 = UserPreferenceFragment.DEFAULT_STATE;
                MarketTracking.TrackingEvent.PREFERENCE_BUTTON_TAPPED.track(BandType.PREFERENCE_SUGGESTIONS, userPreferenceFragment.marketService);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Preference suggestions", "Action", "Unsure Preference");
                // The item records child 1 as well as the flipper showing it, so the model and the
                // view agree on the unsure state.
                preferenceItem.selectedChild = 1;
                preferenceViewHolder.viewFlipper.setDisplayedChild(1);
                break;
            case 5:
                final FlurpFragment flurpFragment = (FlurpFragment) this.target;
                View view2 = (View) this.item;
                Intent intent4 = (Intent) this.extra;
                int unused4 = FlurpFragment.DEFAULT_STATE;
                FragmentActivity activity = flurpFragment.getActivity();
                // A tap on an adventure that has not started records STARTED progress before
                // anything else.
                if (!flurpFragment.userAdventure.adventure.started) {
                    AdventureManager adventureManager = AdventureManager.getInstance();
                    AdventureManager.updateProgress(flurpFragment.userAdventure, new ProgressBackend(Progress.ProgressStatus.STARTED));
                }
                // The animation runs only when the fragment sits in a FlurpActivity; the analytics
                // call below is sent either way.
                if (activity instanceof FlurpActivity) {
                    FlurpActivity flurpActivity = (FlurpActivity) activity;
                    // Animates from the scroll view's current top padding to its full height, for
                    // example 120 to 1800 px, speeding up as it goes. Each value goes to
                    // TopPaddingAnimatorListener with kind 2.
                    ValueAnimator ofInt = ValueAnimator.ofInt(flurpActivity.binding.scrollView.getPaddingTop(), flurpActivity.binding.scrollView.getHeight());
                    ofInt.setInterpolator(new AccelerateInterpolator());
                    ofInt.addUpdateListener(new com.google.android.material.textfield.TopPaddingAnimatorListener(flurpActivity, 2));
                    ofInt.start();
                    // The intent taken from extra is handed to StartIntentAnimatorListener on the
                    // same animator.
                    ofInt.addListener(new StartIntentAnimatorListener(flurpActivity, intent4));
                    // The tapped view fades out while the padding animates.
                    view2.animate().alpha(0.0f).start();
                }
                // Every field read here must be set on the fragment: flurp,
                // userAdventure.adventure and challenge are dereferenced directly.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.APP_FLURP_ACTION, "action", flurpFragment.action, "flurp_id", flurpFragment.flurp.getId(), "adventure_id", flurpFragment.userAdventure.adventure.id, "challenge_id", flurpFragment.challenge.id, "total", flurpFragment.total, "index", flurpFragment.index);
                break;
            default:
                Float noRating = null;
                final VintageItemViewHolder vintageItemViewHolder = (VintageItemViewHolder) this.target;
                UserVintage userVintage2 = (UserVintage) this.item;
                Vintage vintage = (Vintage) extra;
                int i12 = VintageItemViewHolder.DEFAULT_STATE;
                // The item view's context must be an AppCompatActivity, or the cast throws.
                final AppCompatActivity appCompatActivity = (AppCompatActivity) vintageItemViewHolder.itemView.getContext();
                Review review;
                // A review is looked up only for an existing user vintage, by its id plus the user
                // condition from f_2.g. With no user vintage, the rating passed on is null.
                if (userVintage2 != null) {
                    QueryBuilder reviewQuery = AppDatabase.getReviewDao().queryBuilder();
                    reviewQuery.where(ReviewDao.Properties.User_vintage_id.eq(userVintage2.getId()), new WhereCondition[]{android.support.v4.media.f_2.g(ReviewDao.Properties.UserId)});
                    review = (Review) reviewQuery.unique();
                } else {
                    review = null;
                }
                // The rating goes as a Float, or null when there is no review; the last three
                // arguments are fixed at null, null and false.
                CameraConfig.start(appCompatActivity, userVintage2, vintage, review != null ? Float.valueOf(review.getRating()) : noRating, null, null, false);
                break;
        }
    }
}
