/*
 * Observer for the review actions screen; its kind picks the payload. Kind 0 receives a Place, and
 * every other kind receives a ReviewViewModel.CompletionCallback. The callback branch saves the
 * three share toggles to the wine preferences and queues a Twitter post job. It then opens a
 * Facebook share dialog that is handed the callback, and launches an image share intent for the
 * INSTAGRAM target. Everything reads the user vintage held by the view model and its local review;
 * without them nothing happens and the callback is never invoked.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import app.feed.ReviewDetailsAdapter;

import app.auth.AuthManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.viewModels.ReviewViewModel;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.PostReviewOnTwitterWorker;

import java.util.HashMap;

import app.ui2.UserVintageUtils;

import soltator.web.app.R;

public final class ReviewObserver implements Observer {
    public final int kind;
    public final ReviewActionsFragment2 fragment;

    public ReviewObserver(ReviewActionsFragment2 fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ReviewActionsFragment2 reviewActionsFragment2 = this.fragment;
                Place place = (Place) obj;
                ReviewDetailsAdapter reviewDetailsAdapter = reviewActionsFragment2.reviewAdapter;
                reviewDetailsAdapter.place = place;
                reviewDetailsAdapter.notifyItemChanged(0);
                // Row 0 is rebound for the place, while the price observer rebinds row 1;
                // refreshData then runs on the fragment.
                reviewActionsFragment2.refreshData();
                return;
            default:
                ReviewActionsFragment2 reviewFragment = this.fragment;
                ReviewViewModel.CompletionCallback completionCallback = (ReviewViewModel.CompletionCallback) obj;
                if (completionCallback != null) {
                    UserVintage value = reviewFragment.viewModel.userVintage.getValue();
                    if (value != null && value.getLocal_review() != null) {
                        Review local_review = value.getLocal_review();
                        // Each toggle is persisted under its own key with a separate editor and an
                        // asynchronous apply.
                        SharedPreferences.Editor facebookEditor = CoreApplication.instance.getWinePreferences().edit();
                        facebookEditor.putBoolean("fb_sharing_button", reviewFragment.isShareEnabled(ReviewDetailsAdapter.ShareTarget.FACEBOOK)).apply();
                        SharedPreferences.Editor instagramEditor = CoreApplication.instance.getWinePreferences().edit();
                        instagramEditor.putBoolean("instagram_sharing_button", reviewFragment.isShareEnabled(ReviewDetailsAdapter.ShareTarget.INSTAGRAM)).apply();
                        SharedPreferences.Editor twitterEditor = CoreApplication.instance.getWinePreferences().edit();
                        twitterEditor.putBoolean("twitter_sharing_button", reviewFragment.isShareEnabled(ReviewDetailsAdapter.ShareTarget.TWITTER)).apply();
                        if (reviewFragment.isShareEnabled(ReviewDetailsAdapter.ShareTarget.TWITTER)) {
                            // The Twitter post is handed to a background worker on the
                            // queue_review queue, carrying only the local review id as input data.
                            HashMap hashMap = new HashMap();
                            hashMap.put("local_review_id", local_review.getLocal_id().longValue());
                            androidx.work.Data data = new androidx.work.Data(hashMap);
                            androidx.work.Data.toByteArrayInternal(data);
                            ConnectedWorker.enqueue(data, PostReviewOnTwitterWorker.class, "queue_review");
                        }
                        if (reviewFragment.isShareEnabled(ReviewDetailsAdapter.ShareTarget.FACEBOOK)) {
                            String userSeo = CoreApplication.instance.getWinePreferences().getString("user_seo", "");
                            // The user's reviews page is used only when a non-empty user_seo is
                            // stored and the current user's visibility equals UserVisibility.none;
                            // otherwise the link points at the wine page for the review's vintage
                            // id. For example, an empty user_seo always gives the wine page,
                            // whatever the visibility.
                            String shareUrl = !TextUtils.isEmpty(userSeo) && AuthManager.getCurrentUser() != null && UserVisibility.none.equals(AuthManager.getCurrentUser().getVisibility())
                                    ? "http://www.app.example/users/" + userSeo + "/reviews/" + local_review.getId()
                                    : "http://www.app.example/wines/" + local_review.getVintageId();
                            // The callback is kept on the fragment and passed into the
                            // FacebookShareCallback registered below, instead of being called
                            // here.
                            reviewFragment.feedDialogCallback = completionCallback;
                            ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(shareUrl)).setQuote(local_review.getNote()).build();
                            ShareDialog shareDialog = new ShareDialog(reviewFragment);
                            // The CallbackManager is created once, lazily, and reused for later
                            // shares from this fragment.
                            if (reviewFragment.callbackManager == null) {
                                reviewFragment.callbackManager = CallbackManager.Factory.create();
                            }
                            shareDialog.registerCallback(reviewFragment.callbackManager, new FacebookShareCallback(completionCallback));
                            shareDialog.show(content);
                        } else {
                            // With Facebook sharing off, the callback completes immediately,
                            // before the INSTAGRAM intent below is started.
                            completionCallback.onComplete();
                        }
                        // Runs independently of the Facebook branch, so both targets can fire for
                        // one post.
                        if (reviewFragment.isShareEnabled(ReviewDetailsAdapter.ShareTarget.INSTAGRAM) && reviewFragment.viewModel.userVintage.getValue() != null) {
                            String country = UserVintageUtils.getCountry2(reviewFragment.viewModel.userVintage.getValue());
                            Vintage local_vintage = reviewFragment.viewModel.userVintage.getValue().getLocal_vintage();
                            // The winery is null when the user vintage has no local vintage; its
                            // name is then passed as null.
                            Winery local_winery = local_vintage != null ? local_vintage.getLocal_wine().getLocal_winery() : null;
                            Place vintagePlace = reviewFragment.viewModel.userVintage.getValue().getPlace();
                            // The two helper.build calls differ only in the last argument: an
                            // empty string when the review has no note, otherwise the note.
                            String shareText = TextUtils.isEmpty(local_review.getNote()) ? reviewFragment.helper.build(FacebookSdk.getApplicationContext(), MatchStatus.Matched, ReviewActionsFragment2.buildWineDisplayName(reviewFragment.viewModel.userVintage.getValue(), local_vintage), local_winery != null ? local_winery.getName() : null, local_review.getRating(), vintagePlace != null ? vintagePlace.getName() : null, country, "") : reviewFragment.helper.build(FacebookSdk.getApplicationContext(), MatchStatus.Matched, ReviewActionsFragment2.buildWineDisplayName(reviewFragment.viewModel.userVintage.getValue(), local_vintage), local_winery != null ? local_winery.getName() : null, local_review.getRating(), vintagePlace != null ? vintagePlace.getName() : null, country, local_review.getNote());
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("image/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setPackage("com.instagram.android");
                            intent.putExtra("android.intent.extra.TEXT", shareText);
                            // The image comes from the fragment's tempFile, exposed through
                            // FileProvider under the soltator.web.app.files authority; the
                            // read-permission flag above lets the receiving app open it.
                            intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(reviewFragment.getContext(), "soltator.web.app.files", reviewFragment.tempFile));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                // Request code 388 identifies this share when a result comes back;
                                // if no activity handles the intent, an error toast is shown
                                // instead of crashing.
                                reviewFragment.startActivityForResult(intent, 388);
                            } catch (ActivityNotFoundException e) {
                                CoreApplication.showToast(R.string.error);
                            }
                        }
                    }
                } else {
                    reviewFragment.getClass();
                }
                return;
        }
    }
}
