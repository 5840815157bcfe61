package com.stripe.android.view;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import activity.feed.ActivityFeedAdapter;
import activity.feed.CommentFeedAdapter;
import app.adapters.PurchaseItemAdapter;
import app.feed.MentionsAdapter;
import app.market.cards.RecommendedForYouBand;
import app.soldalin.ClubReasonBinder;
import app.ui.DecimalReviewListener;

import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.jsonModels.BasicUser;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.marketsection.activities.StyleDetailActivity;
import com.soltator.workers.ActivityLikeWorker;
import com.soltator.workers.ActivityUnlikeWorker;

/**
 * R8 lambda group of the app's click listeners: the int picks the case, b and c are its captures.
 */
public final class a_2 implements View.OnClickListener {
    public final int a;
    public final Object b;
    public final Object c;

    public a_2(int i, Object target, Object arg) {
        this.a = i;
        this.b = target;
        this.c = arg;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            case 5: {
                // A picked user is mentioned in the review note (inferred: the listener declares
                // no call, and the user carries only an alias).
                MentionsAdapter adapter = (MentionsAdapter) this.b;
                int position = ((MentionsAdapter.MentionViewHolder) this.c).getAdapterPosition();
                if (position >= 0 && position < adapter.users.size() && adapter.listener instanceof DecimalReviewListener) {
                    BasicUser user = adapter.users.get(position);
                    EditText note = (EditText) ((DecimalReviewListener) adapter.listener).fragment.binding.contentBinding.reviewNote;
                    note.getText().append("@").append(user.alias).append(" ");
                }
                return;
            }
            case 13: {
                // Reply mentions the comment's author in the comment box.
                CommentFeedAdapter adapter = (CommentFeedAdapter) this.b;
                if (adapter.activity instanceof CommentFeedActivity) {
                    ((CommentFeedActivity) adapter.activity).mentionUser((CommentBasic) this.c);
                }
                return;
            }
            case 15: {
                StyleDetailActivity activity = (StyleDetailActivity) this.b;
                WineStyle wineStyle = (WineStyle) this.c;
                // The left rank box opens the style's ranking, as the right box does.
                int ratingCount = activity.detailImageSource != null ? activity.detailImageSource.ratingsCount : 0;
                activity.openRankActivity(ratingCount, wineStyle.getName(), "left");
                return;
            }
            case 16: {
                // A bottle opens its wine's page.
                PurchaseItemAdapter adapter = (PurchaseItemAdapter) this.b;
                int position = ((PurchaseItemAdapter.BottleThumbnailViewHolder) this.c).getAdapterPosition();
                if (position >= 0 && position < adapter.items.size() && adapter.getVintage(position) != null) {
                    Intent intent = new Intent();
                    intent.setClassName(adapter.context, "com.soltator.activities.VintageDetailsActivity");
                    intent.putExtra("VINTAGE_ID", adapter.getVintage(position).getId().longValue());
                    adapter.context.startActivity(intent);
                }
                return;
            }
            case 18: {
                // A reason row goes to the binder's reason listener.
                ClubReasonBinder binder = (ClubReasonBinder) this.b;
                int position = ((ClubReasonBinder.ReasonViewHolder) this.c).getAdapterPosition();
                if (position >= 0 && binder.reasonClickListener != null) {
                    binder.reasonClickListener.onReasonClick(binder.reasons.get(position));
                }
                return;
            }
            case 20:
                // The band's image is the user's own avatar: it opens their profile.
                ActivityFeedAdapter.openUserProfile(((RecommendedForYouBand) this.b).activity, CoreApplication.getCurrentUserId());
                return;
            case 24: {
                // The likes box likes or unlikes the review's activity, and its count follows.
                Review review = (Review) this.c;
                CheckBox likes = (CheckBox) view;
                if (review.getActivityId() == null) {
                    return;
                }
                if (likes.isChecked()) {
                    ActivityLikeWorker.schedule(review.getActivityId());
                } else {
                    Activity reviewActivity = review.getReview_activity();
                    if (reviewActivity != null) {
                        ActivityUnlikeWorker.schedule(reviewActivity, reviewActivity.getId(), null);
                    }
                }
                int count = (likes.getTag() instanceof Integer ? (Integer) likes.getTag() : 0) + (likes.isChecked() ? 1 : -1);
                likes.setTag(Math.max(count, 0));
                likes.setText(count > 0 ? String.valueOf(count) : "");
                return;
            }
            default:
                return;
        }
    }
}
