/*
 * Routes a click to one of eight actions chosen by an integer kind, so one listener class serves
 * several unrelated screens. The constructor stores the kind with a target (the adapter, holder,
 * view, fragment or activity that owns the clicked row) and a payload such as the bound order,
 * grape, link or review. On each click, onClick casts both to the types its kind expects. It then
 * mostly records an analytics event and starts a screen through an Intent, or moves the quiz state
 * held in the activity forward. Kinds 0 to 6 have their own branches, and every other value falls
 * through to the review comment feed.
 */
package app.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.WineAdventure.ProgressBackend;
import com.soltator.marketsection.activities.GrapePageDetailActivity;
import com.soltator.marketsection.activities.OrderHistoryDetailsActivity;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.models.ExploreBand;
import com.soltator.views.EditorialShowCaseView;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.activities.QuizActivity;
import com.soltator.wine_adventure.activities.WineAdventureActivity;

import java.io.Serializable;
import java.util.Date;

import app.adventurelist.UserAdventureAdapter;
import app.adventure.AdventureManager;
import app.analytics.Analytics;
import app.bands.ExploreBandFragment;
import app.grapes.GrapeListHolder;
import app.scan.ui.ReviewViewHolder;
import app.session.UserSession;
import app.ui2.DeepLinkBuilder;
import app.ui2.UiActionRunnable;

/**
 * Click dispatcher (target, argument).
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 to 6 pick a case, and any other value opens a review's
     * comments. It must agree with the runtime types of target and payload, because a mismatch
     * only shows up as a ClassCastException when the view is clicked.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public ClickDispatcher(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                OrderHistoryAdapter adapter = (OrderHistoryAdapter) this.target;
                PurchaseOrder order = (PurchaseOrder) this.payload;
                Serializable[] eventData = {
                        "Screen", "Orders Overview",
                        "Order id", order.id
                };
                Analytics.getInstance().track(Analytics.AnalyticsEvent.ORDER_HISTORY_ORDER_DETAILS, eventData);
                Fragment fragment = adapter.fragment;
                Intent detailsIntent = new Intent(fragment.getActivity(), OrderHistoryDetailsActivity.class);
                detailsIntent.putExtra("purchase_id", order.id);
                // Starting through the fragment rather than its activity sends the result back to
                // this fragment's onActivityResult under request code 4554.
                fragment.startActivityForResult(detailsIntent, 4554);
                break;
            }
            case 1: {
                IxdaTixPreferencesAdapter adapter = (IxdaTixPreferencesAdapter) this.target;
                IxdaTixPreferencesAdapter.PreferenceViewHolder holder = (IxdaTixPreferencesAdapter.PreferenceViewHolder) this.payload;
                int adapterPosition = holder.getAdapterPosition();
                // Maps the row position to a preference type: position 1 gives REGION, 2 gives
                // GRAPE, and every other position, including 0 and -1 for a detached holder, gives
                // STYLE. For example, a click on the third row (position 2) opens the grape
                // preferences.
                IxdaTixPreferencesAdapter.PreferenceOption option = adapter.optionsByType.get(adapterPosition != 1
                        ? adapterPosition != 2 ? ObjectTypeId.STYLE : ObjectTypeId.GRAPE : ObjectTypeId.REGION);

                UserPreferenceActivity.enabled = false;
                final Intent preferencesIntent = new Intent(adapter.context, UserPreferenceActivity.class);
                preferencesIntent.putExtra("object_type", option.objectType);
                preferencesIntent.putExtra("fragment_type", adapter.fragmentType);
                adapter.context.startActivity(preferencesIntent);

                // Tracked after startActivity, so the event is recorded only if the launch did not
                // throw.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION,
                        "Country", UserSession.getCountry3(),
                        "Club ID", adapter.clubId,
                        "Type", "Signup",
                        "Page", adapter.pageName,
                        "Action", "Open preferences");
                break;
            }
            case 2: {
                GrapeListHolder holder = (GrapeListHolder) this.target;
                Grape grape = (Grape) this.payload;
                Intent i = new Intent(holder.context, GrapePageDetailActivity.class);
                i.putExtra("object_id", grape.getId());
                holder.context.startActivity(i);
                break;
            }
            case 3: {
                EditorialShowCaseView view = (EditorialShowCaseView) this.target;
                String link = (String) this.payload;
                EditorialShowCaseView.navigateToLink(view, link, v);
                break;
            }
            case 4: {
                QuizActivity activity = (QuizActivity) this.target;
                Adventure adventure = (Adventure) this.payload;
                activity.nextButton.setVisibility(View.GONE);
                activity.progressView.setVisibility(View.GONE);
                // currentIndex doubles as the quiz cursor: any value from 0 to questions.length -
                // 1 shows that question, and anything else shows the result. With three questions,
                // index 2 shows question three of three; once that question has an answer the
                // index becomes 3, so the next click takes the result branch.
                if (activity.currentIndex >= 0 && activity.currentIndex < activity.questions.length) {
                    // we're still asking questions
                    activity.showQuestion(activity.currentIndex);
                    activity.counterText.setText(activity.getString(R.string.x_of_y, activity.currentIndex + 1, activity.questions.length));
                    // The index moves on only when the shown question already has an answer, so
                    // clicking on an unanswered question redraws the same question.
                    if (activity.answers.containsKey(activity.questions[activity.currentIndex])) {
                        activity.nextButton.setVisibility(View.VISIBLE);
                        activity.currentIndex++;
                    }
                } else {
                    // we're showing the result now
                    activity.counterText.setText("");
                    activity.showQuestion(activity.questions.length);
                    activity.resultContainer.setVisibility(View.VISIBLE);
                    activity.progressView.setVisibility(View.VISIBLE);

                    // complete the challenge
                    if (!activity.completed && activity.getAnsweredCount() >= activity.challenge.answersRequired) {
                        activity.completed = true;
                        UserAdventure userAdventure = AdventureManager.getInstance().getById(activity.adventureId);
                        activity.challenge.completedDate = new Date();
                        ProgressBackend progressBackend = new ProgressBackend(activity.challenge.id);
                        AdventureManager.saveProgress(userAdventure, progressBackend);
                        activity.progressView.setPercentage(adventure.completedProgress);
                        // The follow-up UI action is posted to the activity's handler instead of
                        // running inside this click.
                        activity.handler.post(new UiActionRunnable(activity, 13));
                    }
                }
                break;
            }
            case 5: {
                UserAdventureAdapter adapter = (UserAdventureAdapter) this.target;
                UserAdventureAdapter.AdventureViewHolder holder = (UserAdventureAdapter.AdventureViewHolder) this.payload;
                int position = holder.getAdapterPosition();
                // A negative position, such as RecyclerView.NO_POSITION (-1) while the holder is
                // detached or removed, is not a valid list index, so the click is dropped.
                if (position < 0) {
                    break;
                }
                UserAdventure userAdventure = adapter.adventures.get(position);
                Intent intent = new Intent(adapter.context, WineAdventureActivity.class);
                intent.putExtra("ARG_ADVENTURE_ID", userAdventure.adventure.id);
                adapter.context.startActivity(intent);
                break;
            }
            case 6: {
                ExploreBandFragment fragment = (ExploreBandFragment) this.target;
                ExploreBand band = (ExploreBand) this.payload;
                // The band type is Today-editorial when the fragment has an article id, otherwise
                // the merchandising label; the article id is sent as it is, even when null.
                Analytics.getInstance().track(
                        Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
                        "Band type",
                        fragment.articleId != null ? "Today-editorial" : "Merchandizing explore band",
                        "Article ID",
                        fragment.articleId,
                        "Action",
                        "Show all wines"
                );

                Intent exploreResultsIntent = new Intent();
                // The results screen is named by a class string and gets the band's explore query
                // as a deep-link Uri in the Intent data.
                exploreResultsIntent.setClassName(fragment.context, "com.soltator.activities.ExploreResultsActivity");
                exploreResultsIntent.setData(Uri.parse(DeepLinkBuilder.build(band.exploreQuery)));
                fragment.context.startActivity(exploreResultsIntent);
                break;
            }
            default: {
                // Reached for every kind outside 0 to 6; the comment feed's result returns to the
                // holder's activity under request code 2004.
                ReviewViewHolder holder = (ReviewViewHolder) this.target;
                Review review = (Review) this.payload;
                Intent intent = new Intent(holder.activity, CommentFeedActivity.class);
                intent.putExtra("activity_id", review.getActivityId());
                holder.activity.startActivityForResult(intent, 2004);
            }
        }
    }
}
