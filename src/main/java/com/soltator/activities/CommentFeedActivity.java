/*
 * Shows one feed activity with its likes and comments, taking the activity from intent extras or
 * from a deep-link URI path. onCreate first rewrites review or activity URLs into extras. A review
 * id restarts the screen with its activity id; an activity id is bound from the local database, or
 * fetched from the REST backend when the local copy is incomplete. bindActivity builds an
 * ActivityItem, installs the FeedAdapter, requests likes and wires the comment watcher and mention
 * popup. Event-bus subscriptions, live between onStart and onStop, refresh or close the screen for
 * the shown story, and deleting a comment updates stored statistics and the list.
 */
package com.soltator.activities;

import app.util.ErrorParser;
import app.util.NetworkUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.WebContent;
import com.soltator.marketsection.activities.UGCReportTypeWithBottomSheetBehaviour;
import com.soltator.profile.UserProfileActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;


import api.ApiConfig;

import app.dispatch.CallbackAdapter;

import app.analytics.Analytics;

import app.ui2.AccountNavigator;
import app.ui2.ErrorDialogHelper;
import app.ui2.MentionHelper;
import app.ui2.MentionSuggestionPopup;
import app.ui2.Pager;
import app.ui2.RemoteConfigHelper;
import app.ui2.ResponseStore;

import app.listeners2.CartHost;
import app.listeners2.LabelScanPollJob;

import activity.feed.ActivityFeedAdapter;
import activity.feed.CommentFeedAdapter;
import activity.feed.StoryAdapter;

import app.feed.FeedAdapter;

import events.ActivityErrorEvent;
import events.ActivityIdsEvent;
import uo.ActivityLikesEvent;

import app.auth.AuthManager;
import app.cache.BandResultCache;

import app.database.AppDatabase;

import app.session.UserSession;

import app.base.BaseBandAdapter;

import soltator.web.app.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * Represents a feed of comments for an {@link ActivityItem}
 */
public class CommentFeedActivity extends BaseShoppingCartIconFragmentActivity
        implements PicassoHelper.BlurCallback, CommentFeedAdapter.CommentFeedListener,
        MentionHelper.MentionListener {

    /**
     * Id of the activity being shown, read from the "activity_id" extra; -1 there means the extra
     * was absent.
     */
    public long activityId;
    /**
     * Built by bindActivity from the stored Activity row and null until then, which is why
     * isStoryActivity, canReport and the report menu check it first.
     */
    public ActivityItem activityItem;
    public CommentBasic pendingComment;
    public boolean isLoading = false;
    /**
     * Gates paging: onScrolled asks for another comment page only while its hasMore flag is set
     * and tryAcquire returns true.
     */
    public Pager pager = new Pager();

    public int pageOffset = 0;

    public static final int UNSET_VALUE = 0;
    /**
     * Page size sent with each comment page request together with pageOffset.
     */
    public int pageSize = 50;
    public RecyclerView feedView;
    public FeedAdapter feedAdapter;
    /**
     * Mention suggestion popup bound to the top_shadow view and the comment input; created at most
     * once by setupTopShadowHelper.
     */
    public MentionSuggestionPopup topShadowHelper;
    /**
     * Created in bindActivity; setTextWatcherEnabled detaches and re-attaches it around text set
     * by code.
     */
    public TextWatcher commentTextWatcher;

    public View postCommentButton;
    public EditText commentInput;
    public TextView registerView;
    public View userMentionButton;
    public ContentLoadingProgressBar progressBar;

    @Override
    public final int getScreenType() {
        // Constant screen type reported to the base activity.
        return 12;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // check if the activity is called via url
        Intent intent = getIntent();
        // A deep link arrives as intent data; the id taken from its path is stored as an extra, so
        // the extras-based logic below treats links and normal launches alike.
        if (intent != null && intent.getData() != null) {
            Uri data = intent.getData();
            if (data.toString().contains("reviews") == true) {
                // Matches a prefixed path such as /en/reviews/42, giving group 1 "en" and group 2
                // "42", so review_id becomes 42; matches() requires the whole path to fit.
                final String pattern = "\\/(.*)\\/reviews\\/(\\d+)";
                Matcher m = Pattern.compile(pattern).matcher(data.getPath());

                if (m.matches() == true) {
                    if (m.groupCount() == 2)
                        intent.putExtra("review_id", Long.parseLong(m.group(2)));
                } else {
                    // Fallback for a path with no prefix: /reviews/42 fails the first pattern,
                    // which needs a second slash before "reviews", but gives review_id 42 here.
                    final String pattern2 = "\\/reviews\\/(\\d+)";
                    Matcher m2 = Pattern.compile(pattern2).matcher(data.getPath());
                    if (m2.matches() == true) {
                        if (m2.groupCount() == 1)
                            intent.putExtra("review_id", Long.parseLong(m2.group(1)));
                    }
                }
            } else if (data.toString().contains("activities") == true) {
                // /activities/7 gives activity_id 7; any other path adds nothing, and the screen
                // then closes because no id extra is found below.
                final String pattern = "\\/activities\\/(\\d+)";
                Matcher m = Pattern.compile(pattern).matcher(data.getPath());
                if (m.matches() == true) {
                    if (m.groupCount() == 1)
                        intent.putExtra("activity_id", Long.parseLong(m.group(1)));
                }
            }
        }

        setContentView(R.layout.activity_comment_feed);

        commentInput = (EditText) findViewById(R.id.edit_comment);
        registerView = (TextView) findViewById(R.id.register);
        postCommentButton = findViewById(R.id.post_comment);
        userMentionButton = findViewById(R.id.user_mention);

        progressBar = (ContentLoadingProgressBar) findViewById(com.facebook.R.id.progress_bar);
        feedView = (RecyclerView) findViewById(R.id.feed);
        feedView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Loads more when the visible rows reach the end: 10 children shown from position
                // 40 in 50 items gives 10 + 40 >= 50, so a page is requested.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                // pastVisibleItems is -1 when no row is laid out, so that case never triggers a
                // request.
                if (pager.hasMore.get() && !isLoading && (visibleItemCount + pastVisibleItems >= totalItemCount) && pastVisibleItems >= 0 && totalItemCount >= feedAdapter.getItemCount()) {
                    if (pager.tryAcquire()) {
                        // The page result is delivered to a LabelScanPollJob callback built with
                        // this activity.
                        UserSession.getInstance().getRestInterface().getActivityComments(activityId, pageOffset, pageSize).enqueue(new LabelScanPollJob(CommentFeedActivity.this));
                    }
                }
            }
        });

        // Logged-out users see the register view in place of the comment input.
        if (!AuthManager.isLoggedIn()) {
            commentInput.setVisibility(View.GONE);
            registerView.setVisibility(View.VISIBLE);
            registerView.setOnClickListener(new com.google.android.material.textfield.ClickDispatcher(this, 9));
        }

        postCommentButton.setOnClickListener(new com.stripe.android.paymentsheet.ClickDispatcher(this, 8));
        userMentionButton.setOnClickListener(new com.facebook.internal.ClickDispatcher(this, 9));

        Analytics.getInstance().track(Analytics.AnalyticsEvent.HOME_BUTTON_LIKES_AND_COMMENTS);

        // Read after the deep-link rewrite above, so an id taken from the URI is visible here.
        final Bundle intentExtras = getIntent().getExtras();

        if (intentExtras != null) {
            // check if we have a review
            if (intentExtras.containsKey("review_id")) {
                // A review is never shown directly: it is mapped to its activity id and the screen
                // restarts with that id while this instance finishes.
                long review_id = intentExtras.getLong("review_id");
                Review r = AppDatabase.getReviewDao().queryBuilder().where(ReviewDao.Properties.Id.eq(review_id)).unique();
                if (r != null && r.getActivityId() != null) {
                    long activity_id = r.getActivityId();
                    Intent activityIntent = new Intent(getBaseContext(), CommentFeedActivity.class);
                    activityIntent.putExtra("activity_id", activity_id);
                    startActivity(activityIntent);
                    finish();
                } else {
                    // We don't have the review or an activity so we will try to extract it from the backend
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.show();
                    Call<ReviewBackend> call = UserSession.getInstance().getRestInterface().getReview(review_id);
                    call.enqueue(new Callback<ReviewBackend>() {
                        @Override
                        public void onResponse(Call<ReviewBackend> call, Response<ReviewBackend> response) {
                            // A successful response with no activity is treated like an error and
                            // returns to the main screen.
                            if (response.isSuccessful() && response.body().activity != null) {
                                // cache the review
                                ReviewBackend reviewBackend = response.body();
                                // Stores the fetched review locally with its author's user id
                                // before restarting.
                                BandResultCache.cacheReview(reviewBackend, reviewBackend.user.getId(), null, false);

                                long activityId = reviewBackend.activity.id;
                                Intent intent = new Intent(getBaseContext(), CommentFeedActivity.class);
                                intent.putExtra("activity_id", activityId);
                                startActivity(intent);
                                finish();
                            } else {
                                returnToMain(CommentFeedActivity.this);
                            }
                        }

                        @Override
                        public void onFailure(Call<ReviewBackend> call, Throwable t) {
                            supportFinishAfterTransition();
                        }
                    });
                }
                // Every review case returns here; the restart or the asynchronous lookup decides
                // what happens next.
                return;
            } else {
                // -1 is the default when no activity_id extra exists, and closes the screen.
                activityId = intentExtras.getLong("activity_id", -1);

                if (activityId == -1) {
                    supportFinishAfterTransition();
                    return;
                }
            }

            // Load the activity from the backend when it is missing locally, has no object type or has no local user vintage
            Activity activity = AppDatabase.getActivityDao().load(activityId);
            // True when the activity exists but no UserVintage row has its object id, whatever the
            // object type; it forces a backend fetch even for a stored activity.
            boolean activityNotificationActivity = false;
            if (activity != null) {
                UserVintage uv = AppDatabase.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Id.eq(activity.getObject_id())).unique();
                if (uv != null) {
                    activityNotificationActivity = false;
                } else {
                    activityNotificationActivity = true;
                }
            }

            // Any of the three conditions triggers a detail fetch; otherwise the stored row is
            // bound at once.
            if (activity == null || activity.getObject_type() == null || activityNotificationActivity) {
                progressBar.show();

                final Call<ActivityItem> call = UserSession.getInstance().getRestInterface().getActivityDetail(activityId);

                call.enqueue(new Callback<ActivityItem>() {
                    @Override
                    public void onResponse(Call<ActivityItem> call, Response<ActivityItem> response) {
                        progressBar.hide();
                        if (response.isSuccessful()) {
                            // bindActivity reloads the activity from the database after this store
                            // call; if it still finds no usable row it closes the screen.
                            ResponseStore.store(response.body(), null);
                            bindActivity();
                        } else if (response.raw().code() == 403 && intentExtras.containsKey("arg_user_id")) {

                            // A 403 with a known user id falls back to that user: an authorized
                            // profile opens UserProfileActivity, anything else returns to the main
                            // screen.
                            long userId = intentExtras.getLong("arg_user_id");

                            // The hide is also posted to the view's message queue, so it runs
                            // after work already queued on the bar.
                            progressBar.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.hide();
                                }
                            });

                            final Call<UserBackend> userInfoCall = UserSession.getInstance().getRestInterface().getUserInfo(userId, true, true);
                            userInfoCall.enqueue(new Callback<UserBackend>() {
                                @Override
                                public void onResponse(Call<UserBackend> call, Response<UserBackend> response) {
                                    progressBar.hide();
                                    if (response.isSuccessful()) {

                                        User user = AuthManager.toUser(response.body());
                                        // Only visibility equal to UserVisibility.authorized opens
                                        // the profile; other visibilities, failed responses and
                                        // network failures all return to the main screen.
                                        if (UserVisibility.authorized.equals(user.getVisibility())) {
                                            Intent authorizedIntent = new Intent(CommentFeedActivity.this, UserProfileActivity.class);
                                            authorizedIntent.putExtra("arg_user_id", userId);
                                            startActivity(authorizedIntent);
                                            supportFinishAfterTransition();
                                            return;
                                        }
                                    }
                                    returnToMain(CommentFeedActivity.this);
                                }

                                @Override
                                public void onFailure(Call<UserBackend> call, Throwable t) {
                                    returnToMain(CommentFeedActivity.this);
                                }
                            });
                        } else {
                            // Any other error response closes the screen without a message.
                            supportFinishAfterTransition();
                        }
                    }

                    @Override
                    public void onFailure(Call<ActivityItem> call, Throwable t) {
                        progressBar.hide();
                        supportFinishAfterTransition();
                    }
                });
            } else {
                bindActivity();
            }
        } else {
            supportFinishAfterTransition();
        }
    }

    /**
     * Starts MainActivity before finishing, so the user lands on the main screen instead of
     * leaving the app flow.
     */
    public static void returnToMain(CommentFeedActivity context) {
        // Make sure we go to the main activity on return
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        context.supportFinishAfterTransition();
    }

    /**
     * Creates the popup only once, seeding it with the comment adapter's unusedList when an
     * adapter exists, and attaches commentTextWatcher; it must run after bindActivity sets the
     * watcher, and a repeat call adds nothing, so the watcher is not added twice.
     */
    public static void setupTopShadowHelper(CommentFeedActivity activity) {
        if (activity.topShadowHelper == null) {
            activity.topShadowHelper = new MentionSuggestionPopup(activity, activity.findViewById(R.id.top_shadow), activity.commentInput, activity, activity.feedAdapter != null ? activity.feedAdapter.commentFeedAdapter.unusedList : null, null);
            activity.topShadowHelper.autoDismiss = true;
            activity.commentInput.addTextChangedListener(activity.commentTextWatcher);
        }
    }

    /**
     * Shows a dialog only when the response has an error body; the parsed message replaces the
     * generic oops text when the body parses and carries an error object.
     */
    public static void showResponseError(CommentFeedActivity activity, Response response) {
        if (response.errorBody() != null) {
            String errorMessage = activity.getString(R.string.oops_error);
            ErrorResponse errorResponse = ErrorParser.parse(response);

            if (errorResponse != null && errorResponse.getError() != null) {
                errorMessage = errorResponse.getError().getMessage();
            }

            ErrorDialogHelper.showError(activity, errorMessage);
        }
    }

    /**
     * Needs a stored activity with an object type and id, otherwise the screen closes; called from
     * onCreate directly or after the detail fetch has been stored.
     */
    public final void bindActivity() {
        Activity activity = AppDatabase.getActivityDao().load(activityId);
        if (activity != null && activity.getObject_type() != null && activity.getId() != null) {
            // Set action bar
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setHomeButtonEnabled(true);
                // The title is the alias of the activity's subject user, when that user is stored
                // locally.
                User user = AppDatabase.getUserDao().load(activity.getSubject_id());
                if (user != null) {
                    ab.setTitle(user.getAlias());
                }

                String subtitle = getIntent().getStringExtra("subtitle");
                if (!TextUtils.isEmpty(subtitle)) {
                    ab.setSubtitle(subtitle);
                }
                ViewUtils.setActionBarTypeface(this);
            }

            // Assembled from the row plus its statistics and user context, both loaded by the
            // activity id.
            activityItem = new ActivityItem();
            activityItem.id = activity.getId();
            activityItem.object_type = activity.getObject_type();
            activityItem.subject_id = activity.getSubject_id();
            activityItem.object_id = activity.getObject_id();
            activityItem.occurred_at = activity.getCreated_at();
            activityItem.statistics = AppDatabase.getActivityStatisticsDao().load(activityItem.id);
            activityItem.user_context = AppDatabase.getUserContextDao().load(activityItem.id);
            activityItem.verb = activity.getVerb();

            // Web content keeps its payload as JSON in the row, so it is parsed with the shared
            // Gson instance.
            if (activity.getObject_type() == ActivityObjectType.web_content) {
                WebContent content = ApiConfig.gson.fromJson(activity.getObject_json(), WebContent.class);
                activityItem.setObject(content);
            }

            // Rebuilds the menu now that activityItem is set; before this canReport returned
            // false, so no report action was added.
            if (canReport()) {
                supportInvalidateOptionsMenu();
            }

            final boolean fromNotifications = getIntent().getBooleanExtra("From notifications", false);

            feedAdapter = new FeedAdapter(this, activityItem, new CallbackAdapter(this, 17), this, fromNotifications);
            feedView.setAdapter(feedAdapter);

            FeedAdapter adapter = this.feedAdapter;
            ActivityItem infiniteFill = activityItem;

            ActivityFeedAdapter activityFeedAdapter = adapter.activityAdapter;
            if (activityFeedAdapter != null) {
                // The shown item is added under the adapter's lock, and the insertion at position
                // 0 is announced after the lock is released.
                synchronized (activityFeedAdapter) {
                    activityFeedAdapter.items.add(infiniteFill);
                }
                adapter.activityAdapter.notifyInserted(0);
            }

            // Requests the first 100 likes; the response goes to a CartHost callback built with
            // this activity.
            UserSession.getRestInterface().getActivityLikes(activityId, 0, 100).enqueue(new CartHost(this));

            commentTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Caps comments at 512 characters: pasting 600 deletes indices 512 to 599, and
                    // the delete re-runs this method, which then finds length 512 and changes
                    // nothing.
                    if (s.length() > 512) {
                        s.delete(512, s.length());
                    }

                    // The popup is refreshed only after setupTopShadowHelper has created it.
                    if (topShadowHelper != null) {
                        topShadowHelper.refresh(CommentFeedActivity.this);
                    }

                    // Mention markup is processed first, then the helper handles the text with
                    // this activity.
                    MentionHelper.getInstance().processText(s);
                    MentionHelper.getInstance().handleText(CommentFeedActivity.this, s);
                }
            };
            // Runs last so the watcher exists when the popup setup attaches it.
            setupTopShadowHelper(this);
        } else {
            supportFinishAfterTransition();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        EventBus bus = EventBus.getDefault();
        // EventBus throws when a subscriber registers twice, so registration is skipped if it is
        // still active.
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
    }

    @Override
    public final void onStop() {
        // Pairs with onStart; sticky events posted while stopped are delivered again when onStart
        // registers.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Sticky, so the last posted likes event arrives on registration. For each id matching the
     * shown story, the first StoryAdapter among the feed sections refreshes the row whose
     * object_id equals that id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ActivityLikesEvent event) {
        if (event.ids != null) {
            for (Long id : event.ids) {
                if (isStoryActivity(id)) {
                    if (feedAdapter != null) {
                        StoryAdapter storyAdapter = null;
                        for (BaseBandAdapter section : (ArrayList<BaseBandAdapter>) feedAdapter.sections) {
                            if (section instanceof StoryAdapter) {
                                storyAdapter = (StoryAdapter) section;
                                break;
                            }
                        }
                        if (storyAdapter != null) {
                            StoryAdapter findAdapter = storyAdapter;
                            List activityItemList = null;
                            // Only the list reference is read under the lock; the iteration below
                            // runs after it is released.
                            synchronized (findAdapter) {
                                activityItemList = findAdapter.items;
                            }
                            Iterator iterator = activityItemList.iterator();
                            while (iterator.hasNext()) {
                                ActivityItemBase ai = (ActivityItem) iterator.next();
                                if (id.equals(ai.object_id)) {
                                    // indexOf gives the row position for refreshItem; the loop
                                    // stops at the first match.
                                    findAdapter.refreshItem(activityItemList.indexOf(ai));
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ActivityIdsEvent event) {
        if (event.ids != null) {
            for (Long id : event.ids) {
                if (isStoryActivity(id)) {
                    supportFinishAfterTransition();
                }
            }
        }
    }

    /**
     * Not sticky, so only errors posted while registered arrive. An error with a message is shown
     * and clears the item's user_context; likes are reloaded in every case, even with no error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActivityErrorEvent event) {
        if (event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
            ErrorDialogHelper.showError(CommentFeedActivity.this, event.error.message);
            // Reset the user context around the error
            activityItem.user_context = null;
        }
        // Reload the likes
        UserSession.getRestInterface().getActivityLikes(activityId, 0, 100).enqueue(new CartHost(this));
    }

    @Override
    public final void onBlurDone() {
        // Nothing to do
    }

    /**
     * True only for a story item whose object_id equals id; false before bindActivity or for a
     * null id.
     */
    public final boolean isStoryActivity(Long id) {
        return activityItem != null && ActivityObjectType.story.equals(activityItem.object_type) && id != null && id.equals(activityItem.object_id);
    }

    /**
     * Offline, only an error dialog is shown and no request is made. On success the stored comment
     * count drops by one and the first adapter row with the same comment id is removed; error
     * responses show the parsed message.
     */
    public final void deleteComment(final CommentBasic comment) {
        if (NetworkUtils.isOnline()) {
            Call<Void> call = UserSession.getRestInterface().deleteActivityComment(activityId, comment.id);
            call.enqueue(new Callback<Void>() {

                @Override
                public void onResponse(Call<Void> call, final Response<Void> response) {

                    int totalActivityCommentsCount = 0;

                    if (response.isSuccessful()) {

                        Activity activity = AppDatabase.getActivityDao().load(activityId);
                        if (activity != null) {
                            ActivityStatistics currentStats = activity.getActivityStatistics();
                            if (currentStats != null) {
                                // Math.max keeps the count at 0 when it is already 0, instead of
                                // going to -1.
                                totalActivityCommentsCount = Math.max(currentStats.getComments_count() - 1, 0);
                                currentStats.setComments_count(totalActivityCommentsCount);
                                currentStats.update();
                            }
                        }

                        if (feedAdapter != null) {
                            CommentFeedAdapter commentAdapter = feedAdapter.commentFeedAdapter;
                            int count = commentAdapter.getCount();
                            for (int i = 0; i < count; i++) {
                                if (((CommentBasic) commentAdapter.comments.get(i)).id == comment.id) {
                                    commentAdapter.comments.remove(i);
                                    commentAdapter.notifyRemoved(i);
                                    // Stops after the first removal, since the list has shrunk and
                                    // count is stale.
                                    return;
                                }
                            }
                        }
                    } else {
                        showResponseError(CommentFeedActivity.this, response);
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable throwable) {
                    ErrorDialogHelper.showError(CommentFeedActivity.this, R.string.oops_error);
                }
            });
        } else {
            ErrorDialogHelper.showError(CommentFeedActivity.this, R.string.not_online_message);
        }
    }

    public final void copyToClipboard(String text) {
        // Null or empty text is ignored; the copy confirmation is shown through the error dialog
        // helper.
        if (!TextUtils.isEmpty(text)) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clipper = ClipData.newPlainText("Comment label", text);
                clipboard.setPrimaryClip(clipper);
                ErrorDialogHelper.showError(this, R.string.text_copied);
            }
        }
    }

    public final void deleteCommentWithTracking(final CommentBasic comment) {
        // Tracks a delete event with the comment's entity name and id before deleting.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.APP_CONTENT_REPORT, "Action", "Delete", "Entity", UGCReportObjectType.COMMENT.getEntityNameForTracking(), "ID", comment.id);
        deleteComment(comment);
    }

    /**
     * Fills the input with mention markup such as "@[1|42|alias] " for user 42, with the watcher
     * detached so the 512 cap and mention processing skip the inserted text; the cursor is moved
     * to the end before insertMention.
     */
    public final void mentionUser(CommentBasic comment) {
        if (comment != null && comment.user != null && !TextUtils.isEmpty(comment.user.getAlias())) {
            setTextWatcherEnabled(false);
            commentInput.setText(new StringBuilder("@[1|").append(comment.user.getId())
                    .append("|").append(comment.user.getAlias())
                    .append("] ").toString());
            commentInput.setSelection(commentInput.getText().length());
            MentionHelper.getInstance().insertMention(commentInput);
            setTextWatcherEnabled(true);
            commentInput.requestFocus();
            AccountNavigator.showKeyboard(commentInput.getContext());
        }
    }

    @Override
    public final void setTextWatcherEnabled(boolean enabled) {
        if (enabled) {
            commentInput.addTextChangedListener(commentTextWatcher);
        } else {
            commentInput.removeTextChangedListener(commentTextWatcher);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The report action is added only when canReport holds; the invalidation in bindActivity
        // re-runs this once the item is known.
        if (canReport()) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.report_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    public final boolean canReport() {

        // Reporting requires the remote value ugc_reporting to be exactly 1, a story or
        // user_vintage item, and a subject other than the current user.
        boolean reportingEnabled = RemoteConfigHelper.getInstance().getRemoteLong("ugc_reporting") == 1L;

        if (reportingEnabled && activityItem != null && (ActivityObjectType.story.equals(activityItem.object_type) || ActivityObjectType.user_vintage.equals(activityItem.object_type)) && activityItem.subject_id != CoreApplication.getCurrentUserId()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation finishes this screen and lets AccountNavigator handle going back.
            case android.R.id.home: {
                finish();
                AccountNavigator.goBack(this);

                return true;
            }
            case R.id.action_menu_report: {
                // Stories report the activity id itself; user vintages report the review attached
                // to the stored vintage.
                if (activityItem != null) {
                    Intent intent = new Intent(this, UGCReportTypeWithBottomSheetBehaviour.class);

                    // If story, we have Activity already
                    if (ActivityObjectType.story.equals(activityItem.object_type)) {
                        intent.putExtra("UGC_REPORT_OBJECT_TYPE", UGCReportObjectType.STORY);
                        intent.putExtra("UGC_REPORT_OBJECT_ID", activityItem.id);
                    } else if (ActivityObjectType.user_vintage.equals(activityItem.object_type)) {
                        // If activity is user_vintage, we need to fetch related review and add it
                        UserVintage uv = null;
                        try {
                            // A failed lookup leaves uv null, so the report screen still opens,
                            // without an object type or id.
                            uv = AppDatabase.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Id.eq(activityItem.object_id)).unique();
                        } catch (Exception err) {
                            // Do nothing, the uv will then be null - the best effort is made
                        }
                        // If we can extract the user_vintage, we will extract the review.
                        if (uv != null) {
                            intent.putExtra("UGC_REPORT_OBJECT_TYPE", UGCReportObjectType.REVIEW);
                            Review rv = uv.getLocal_review();
                            // Without a stored review id the report screen starts with the REVIEW
                            // type but no object id.
                            if (rv != null && rv.getId() != null) {
                                intent.putExtra("UGC_REPORT_OBJECT_ID", rv.getId().longValue());
                            }
                        }
                    }

                    startActivity(intent);
                }
            }
            // After the report screen starts, control falls to the superclass call like any other
            // item.
            break;
        }
        return super.onOptionsItemSelected(item);
    }
}
