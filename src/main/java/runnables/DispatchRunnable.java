/*
 * Bundles many unrelated deferred actions into one Runnable: the integer kind given at
 * construction picks a single branch of run(), and that branch casts the stored target to the type
 * it expects and acts on it. The actions range from androidx library objects (compose hover
 * events, carousel transitions, profile installation) and a performance trace, to screens,
 * fragments and list adapters that are refreshed, bound or reset. Kinds 0 to 28 each have their
 * own case, and any other value reaches the default branch, which redraws a MixedCaseBottlesView.
 * Several branches read or write library fields that have no public accessor, through
 * LibraryInternals and the reflective helpers at the end of the class. Both fields are final, so
 * an instance performs the same action on the same object every time it runs.
 */
package runnables;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.compose.material.ripple.RippleHostView;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.facebook.internal.FetchedAppSettingsManager;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.lapism.searchview.SearchView;
import com.stripe.android.camera.Camera1Adapter;
import com.soltator.CoreApplication;
import com.soltator.activities.EditorialArticleActivity;
import com.soltator.activities.ExpandWineResultRunnable;
import com.soltator.activities.NotificationsActivityImpl;
import com.soltator.activities.PostUserStoryActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.activities.WineListResultActivity;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.fragments.FilterTypeFragment;
import com.soltator.fragments.ProfileOnboardingFragment;
import com.soltator.fragments.ProfileOnboardingPagerFragment;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.marketsection.OrderHistoryOverviewFragment;
import com.soltator.marketsection.activities.TasteProfileSearchSignalBaseActivity;
import com.soltator.marketsection.activities.TasteProfileSearchSignalExplainerActivity;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.MixedCaseBottlesView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;
import com.soltator.views.SoltatorSwipeRefreshLayout;
import com.soltator.views.WineListView;

import app.feed.NotificationsAdapter2;
import app.feed.OnboardingItemList;
import app.analytics.Analytics;
import jp.wasabeef.blurry.Blurry;
import app.market.cards.SuperCardBase;
import app.checkout.AcquisitionTracker;
import app.deeplink.BackgroundRefreshCallback;
import concurrency.ExecutorHolder;
import editorial.EditorialArticleBinder;
import app.events.ProfileLevelUpEvent;
import app.bands.BandType;
import app.ui2.MentionSuggestionPopup;
import app.ui2.Onboarding;
import app.ui2.SearchResponseHandler;
import app.ui2.VintageUtils;
import app.ui2.WineListReviewLoader;
import app.adapters.CartFragment;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.listeners2.ActionClickListener3;
import app.listeners2.CommentsClickListener;
import app.listeners2.DeferredAction;
import app.listeners2.UserClickListener;
import app.listeners2.WineListItemClickListener2;
import org.greenrobot.eventbus.EventBus;
import perfmetrics.PerfCounters;
import perfmetrics.PerfMetric;
import profileinstall.InstallExecutor;
import app.adapters.ReviewSectionHolder;
import app.ui.FindFriendsFragment2;
import app.ui.ProfileFragment2;
import app.ui.ProfileTaskRunnable;
import app.ui.SearchStateHolder;
import app.search.SearchResultsHolder;
import app.settings.AppSettings;
import app.cards.WineLabelSlider;
import tasks.ScheduledTask;
import app.compat.ActivityOptionsFactory;
import app.compat.LibraryInternals;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import soltator.web.app.R;
import androidx.profileinstaller.ProfileInstaller;

/**
 * Runs one of several small tasks on {@code target}, chosen by {@code kind}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch of run() that executes. Values 0 to 28 have their own case, and every
     * other value, negative ones included, goes to the default branch.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on. run() casts it to that branch's type without checking,
     * so a target of the wrong type for its kind throws ClassCastException only when run() is
     * called, not at construction.
     */
    public final Object target;

    /**
     * The target comes first and the kind second, the reverse of the field order. Nothing is
     * validated here.
     */
    public DispatchRunnable(Object p, int id) {
        this.kind = id;
        this.target = p;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case does its work and returns, so no case falls through into the next one.
        switch (this.kind) {
            // Asks the ripple host view to remove its current ripple.
            case 0:
                ((RippleHostView) this.target).removeRipple();
                return;
            case 1:
                AndroidComposeView composeView = (AndroidComposeView) this.target;
                // hoverExitReceived is reset before the check, so it stays false even when the check below
                // throws.
                setField(composeView, "hoverExitReceived", false);
                // The stored event is read without a null check. If it is null, getActionMasked
                // throws NullPointerException, and by then the flag above has already been
                // cleared.
                MotionEvent motionEvent = (MotionEvent) LibraryInternals.get(composeView, "previousMotionEvent");
                // Action 10 is MotionEvent.ACTION_HOVER_EXIT. Any other action in previousMotionEvent throws
                // IllegalStateException instead of being passed to sendMotionEvent.
                if (!(motionEvent.getActionMasked() == 10)) {
                    throw new IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.".toString());
                }
                // The method is looked up by its library-internal name on AndroidComposeView.class
                // and invoked on composeView with the stored event. Renaming either the string or
                // the receiver class breaks the call at run time.
                LibraryInternals.call(AndroidComposeView.class, "sendMotionEvent-8iAsVTc", composeView, motionEvent);
                return;
            case 2:
                // Moves the carousel's MotionLayout toward a neighbouring state. For example, with
                // mIndex 3 and mTargetIndex 1 the first branch goes to previousState. With
                // mTargetIndex 3 or 5 the second branch goes to nextState, so equal indices go
                // forward.
                Carousel carousel = (Carousel) this.target;
                // The duration is set in both branches before the target is chosen. mTargetIndex below mIndex
                // picks previousState, otherwise nextState is picked.
                ((MotionLayout) LibraryInternals.get(carousel, "mMotionLayout")).setTransitionDuration(intField(carousel, "mAnimateTargetDelay"));
                if (intField(carousel, "mTargetIndex") < intField(carousel, "mIndex")) {
                    MotionLayout motionLayout = (MotionLayout) LibraryInternals.get(carousel, "mMotionLayout");
                    // Both values are read when this runnable runs, not when it was created, so
                    // they reflect the carousel's current fields.
                    int i4 = intField(carousel, "previousState");
                    int i5 = intField(carousel, "mAnimateTargetDelay");
                    // Only an attached layout animates now, using the stored delay as its
                    // duration. A detached layout takes the path below, which records only the end
                    // state.
                    if (motionLayout.isAttachedToWindow()) {
                        motionLayout.transitionToState(i4, i5);
                        return;
                    }
                    // When detached, nothing runs now. Only i4 is kept as mStateCache's end state, and mStateCache is created
                    // the first time it is needed. The duration set above is not stored there.
                    if (LibraryInternals.get(motionLayout, "mStateCache") == null) {
                        setField(motionLayout, "mStateCache", newStateCache(motionLayout));
                    }
                    setField(LibraryInternals.get(motionLayout, "mStateCache"), "endState", i4);
                    return;
                }
                // Mirror of the branch above with nextState in place of previousState. Keep both
                // branches in step when changing either one.
                MotionLayout motionLayout2 = (MotionLayout) LibraryInternals.get(carousel, "mMotionLayout");
                int i6 = intField(carousel, "nextState");
                int i7 = intField(carousel, "mAnimateTargetDelay");
                if (motionLayout2.isAttachedToWindow()) {
                    motionLayout2.transitionToState(i6, i7);
                    return;
                }
                // As above, the state cache is created by newStateCache only when it is missing,
                // and only its endState is written.
                if (LibraryInternals.get(motionLayout2, "mStateCache") == null) {
                    setField(motionLayout2, "mStateCache", newStateCache(motionLayout2));
                }
                setField(LibraryInternals.get(motionLayout2, "mStateCache"), "endState", i6);
                return;
            case 3:
                // Hands the target to androidx ProfileInstaller to write the install profile, so
                // the target must be a Context.
                ProfileInstaller.writeProfile((Context) this.target);
                return;
            // Reports failure to the fetched-settings callback by calling its onError.
            case 4:
                ((FetchedAppSettingsManager.FetchedAppSettingsCallback) this.target).onError();
                return;
            case 5:
                // Passes the task to ScheduledTask's static execute, which does the actual work.
                ScheduledTask.execute((ScheduledTask) this.target);
                return;
            case 6:
                // Builds and logs one app-start trace: a parent metric, three sub-metrics covering
                // consecutive spans, and the session's counters.
                AppStartTrace appStartTrace = (AppStartTrace) this.target;
                PerfMetric.PerfMetricBuilder appStartBuilder = PerfMetric.newBuilder();
                appStartBuilder.setName("_as");
                // Start times are wall-clock times, while durations come from the monotonic clock. Keep
                // the two apart when editing any of the four metrics.
                appStartBuilder.setStartTime(appStartTrace.appStartTime.getMicros());
                Timer timer = appStartTrace.appStartTime;
                Timer timer2 = appStartTrace.onResumeTime;
                // The parent "_as" metric spans app start to onResume, and the three sub-metrics
                // below split that span at onCreate and onStart, so their durations always add up
                // to the parent's. With clock values 0, 200, 500 and 800, the parts are 200 + 300 +
                // 300 = 800.
                appStartBuilder.setDuration(timer.getDurationMicros(timer2));
                // The capacity of 3 matches the three sub-metrics added below.
                ArrayList arrayList = new ArrayList(3);
                PerfMetric.PerfMetricBuilder uiStartBuilder = PerfMetric.newBuilder();
                uiStartBuilder.setName("_astui");
                uiStartBuilder.setStartTime(appStartTrace.appStartTime.getMicros());
                uiStartBuilder.setDuration(appStartTrace.appStartTime.getDurationMicros(appStartTrace.onCreateTime));
                arrayList.add(uiStartBuilder.build());
                PerfMetric.PerfMetricBuilder firstDrawBuilder = PerfMetric.newBuilder();
                firstDrawBuilder.setName("_astfd");
                firstDrawBuilder.setStartTime(appStartTrace.onCreateTime.getMicros());
                firstDrawBuilder.setDuration(appStartTrace.onCreateTime.getDurationMicros(appStartTrace.onStartTime));
                arrayList.add(firstDrawBuilder.build());
                PerfMetric.PerfMetricBuilder initBuilder = PerfMetric.newBuilder();
                initBuilder.setName("_asti");
                initBuilder.setStartTime(appStartTrace.onStartTime.getMicros());
                initBuilder.setDuration(appStartTrace.onStartTime.getDurationMicros(appStartTrace.onResumeTime));
                arrayList.add(initBuilder.build());
                // Each direct write to appStartBuilder.instance through the static PerfMetric
                // helpers is preceded by copyOnWrite. Keep that pairing when adding another write.
                appStartBuilder.copyOnWrite();
                PerfMetric.addAllSubMetrics(appStartBuilder.instance, arrayList);
                PerfCounters perfCounters = appStartTrace.sessionCounters;
                appStartBuilder.copyOnWrite();
                PerfMetric.addPerfCounters(appStartBuilder.instance, perfCounters);
                // The parent is built only after the sub-metrics and counters are attached, so all
                // of them are part of the logged metric.
                appStartTrace.log(appStartBuilder.build(), ApplicationProcessState.FOREGROUND_BACKGROUND);
                return;
            // The adapter is passed to its own static method, and nothing else happens in this
            // case.
            case 7:
                Camera1Adapter.e((Camera1Adapter) this.target);
                return;
            case 8:
                EditorialArticleActivity editorialArticleActivity = (EditorialArticleActivity) this.target;
                // The layout is bound before the content, and both calls receive the same
                // contentView and article.
                EditorialArticleBinder.bindLayout(editorialArticleActivity, editorialArticleActivity.contentView, editorialArticleActivity.article);
                EditorialArticleBinder.bindContent(editorialArticleActivity, editorialArticleActivity.contentView, editorialArticleActivity.article);
                return;
            case 9:
                // Puts the notifications list into its loading state. If the activity has no
                // adapter yet, nothing happens.
                NotificationsActivityImpl notificationsActivity = (NotificationsActivityImpl) this.target;
                NotificationsAdapter2 notificationsAdapter2 = notificationsActivity.getAdapter();
                if (notificationsAdapter2 != null) {
                    // The flag is set while holding the adapter's monitor, so it is serialized
                    // with any other code that synchronizes on the same adapter.
                    synchronized (notificationsAdapter2) {
                        notificationsAdapter2.listAdapter.setLoading(true);
                    }
                    return;
                }
                return;
            case 10:
                PostUserStoryActivity postUserStoryActivity = (PostUserStoryActivity) this.target;
                try {
                    // Blurs the activity into its background view asynchronously, animated, with
                    // radius 10 and sampling 2.
                    Blurry.Composer builder = Blurry.with(postUserStoryActivity).animate().radius(10).sampling(2);
                    builder.async().onto(postUserStoryActivity.backgroundView);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 11:
                SearchWineActivity searchWineActivity = (SearchWineActivity) this.target;
                // Opens the search view, picks the hint by whether a merchant is set, and then
                // installs the query listener in one of two orders.
                searchWineActivity.searchView.open(false);
                if (searchWineActivity.merchant != null) {
                    searchWineActivity.searchView.setHint(searchWineActivity.getString(R.string.search_merchant_for_wine));
                } else {
                    searchWineActivity.searchView.setHint(searchWineActivity.getString(R.string.search_for_wine));
                }
                String stringExtra = searchWineActivity.getIntent().getStringExtra("Initial_query");
                // A query counts as present only if it is non-null, non-empty and not only
                // whitespace, so "   " takes the path without a query.
                if (!TextUtils.isEmpty(stringExtra) && !TextUtils.isEmpty(stringExtra.trim())) {
                    // With a query, the text is cleared before the listener is attached and the
                    // query is appended afterwards, so the append happens with the listener in
                    // place. Without a query, the listener is attached first and then the clear
                    // happens.
                    searchWineActivity.searchView.setText("");
                    searchWineActivity.searchView.setOnQueryTextListener(searchWineActivity.queryListener);
                    SearchView searchView = searchWineActivity.searchView;
                    // The extra is read again from the same intent instead of reusing stringExtra.
                    String stringExtra2 = searchWineActivity.getIntent().getStringExtra("Initial_query");
                    searchView.getEditText().append(stringExtra2);
                    return;
                }
                searchWineActivity.searchView.setOnQueryTextListener(searchWineActivity.queryListener);
                searchWineActivity.searchView.setText("");
                return;
            case 12:
                TopListsDetailsActivity topListsDetailsActivity = (TopListsDetailsActivity) this.target;
                // The flag is checked and then set, and the postponed transition starts only when
                // the flag was still false. A second run of this case therefore does nothing.
                if (!topListsDetailsActivity.transitionStarted.get()) {
                    topListsDetailsActivity.transitionStarted.set(true);
                    topListsDetailsActivity.supportStartPostponedEnterTransition();
                }
                return;
            case 13:
                WineListResultActivity wineListResultActivity = (WineListResultActivity) this.target;
                WineListView wineListView = wineListResultActivity.wineListView;
                // Does nothing if the list view has not been created yet.
                if (wineListView != null) {
                    wineListView.setBackgroundFile(wineListResultActivity.backgroundFile);
                    // The list is shown only after its background
                    // file is set.
                    wineListResultActivity.wineListView.setVisibility(View.VISIBLE);
                    // The saved position is selected after the list becomes visible.
                    wineListResultActivity.wineListView.setSelection(wineListResultActivity.selectedPosition);
                    return;
                }
                return;
            case 14:
                // Fills the scan-result screen of the listener's WineListResultActivity from its
                // scanMatch. A null scanMatch leaves the screen unchanged.
                WineListResultActivity listActivity = ((WineListItemClickListener2) this.target).activity;
                if (listActivity.scanMatch != null) {
                    listActivity.resultContainer.setBackgroundColor(listActivity.getResources().getColor(R.color.glass_bright));
                    // The spacer is collapsed by changing the height on its existing layout params
                    // in place.
                    listActivity.spacerView.getLayoutParams().height = 0;
                    // A match with a vintage shows the wine card. A match without one shows the
                    // no-match view with the scanned text.
                    if (listActivity.scanMatch.getVintage() != null) {
                        listActivity.noMatchView.setVisibility(View.GONE);
                        // The scan button is shown only when the use_mlkit preference is false, or
                        // absent, since the default is false.
                        if (!CoreApplication.instance.getWinePreferences().getBoolean("use_mlkit", false)) {
                            listActivity.scanButton.setVisibility(View.VISIBLE);
                        }
                        listActivity.wineCard.setVisibility(View.VISIBLE);
                        listActivity.appBarLayout.setExpanded(false);
                        Vintage vintage = listActivity.scanMatch.getVintage();
                        listActivity.wineCard.setTag(vintage);
                        listActivity.wineCard.setOnClickListener(listActivity);
                        // Reviews are looked up by the vintage id. The review block is filled only
                        // for a non-empty list while scanMatch still holds a vintage with that
                        // same id.
                        long id = vintage.getId();
                        if (listActivity.reviewsByVintage.containsKey(id)) {
                            List list = (List) listActivity.reviewsByVintage.get(id);
                            listActivity.reviewsByVintage.put(id, list);
                            if (list != null && !list.isEmpty()) {
                                MenuScanMatch<Vintage> menuScanMatch = listActivity.scanMatch;
                                if (menuScanMatch != null && menuScanMatch.getVintage() != null && id == listActivity.scanMatch.getVintage().getId()) {
                                    listActivity.resultContainer.setBackgroundColor(listActivity.getResources().getColor(android.R.color.transparent));
                                    ImageView imageView = (ImageView) listActivity.reviewView.findViewById(R.id.winetipslist_friendicon_img);
                                    ImageView imageView2 = (ImageView) listActivity.reviewView.findViewById(R.id.featured_icon_img);
                                    SpannableTextView spannableTextView = (SpannableTextView) listActivity.reviewView.findViewById(R.id.userNameAndRatings);
                                    RatingBar ratingBar = (RatingBar) listActivity.reviewView.findViewById(R.id.relatedUser_rating);
                                    TextView textView = (TextView) listActivity.reviewView.findViewById(R.id.featured_followers_txt);
                                    TextView textView2 = (TextView) listActivity.reviewView.findViewById(R.id.winetipslist_comment_txt);
                                    // The note view starts hidden, is capped at four lines, and
                                    // sends clicks to an ActionClickListener3 built with 3. It
                                    // becomes visible further down only if the review has a
                                    // non-empty note.
                                    textView2.setVisibility(View.GONE);
                                    textView2.setClickable(true);
                                    textView2.setMaxLines(4);
                                    textView2.setOnClickListener(new ActionClickListener3(3, listActivity, textView2));
                                    // Only the first review in the list is shown.
                                    ReviewBackend reviewBackend = (ReviewBackend) list.get(0);
                                    ActivityItemBase activityItemBase = reviewBackend.activity;
                                    // The whole review view opens comments only when the review
                                    // has an activity with a positive id. Otherwise its click
                                    // listener is set to null, so no earlier listener stays
                                    // attached.
                                    if (activityItemBase != null && activityItemBase.id > 0) {
                                        listActivity.reviewView.setOnClickListener(new CommentsClickListener(listActivity, reviewBackend));
                                    } else {
                                        listActivity.reviewView.setOnClickListener(null);
                                    }
                                    imageView.setOnClickListener(new UserClickListener(listActivity, reviewBackend));
                                    UserBackend userBackend = reviewBackend.user;
                                    // The avatar, badge, rating line and follower text are set
                                    // only when the review has a user. With no user, they keep
                                    // whatever they showed before.
                                    if (userBackend != null) {
                                        imageView.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
                                        WineImageBackend wineImageBackend = userBackend.image;
                                        if (wineImageBackend != null) {
                                            ImageVariations imageVariations = wineImageBackend.variations;
                                            // A missing variations object or a missing
                                            // small_square leaves the uri null. The request still
                                            // sets the user placeholder as both placeholder and
                                            // error image.
                                            Uri smallSquare = imageVariations != null && imageVariations.small_square != null ? imageVariations.small_square : null;
                                            RequestCreator userImageRequest = Picasso.get().load(smallSquare);
                                            userImageRequest.noFade();
                                            userImageRequest.placeholder(PicassoHelper.getUserPlaceholderImage());
                                            userImageRequest.error(PicassoHelper.getUserPlaceholderImage());
                                            userImageRequest.transform(PicassoHelper.profileImageTransformation);
                                            userImageRequest.into(imageView, null);
                                        }
                                        // The badge is hidden first and shown again only for
                                        // featured users, so a non-featured user always ends with
                                        // it hidden.
                                        imageView2.setVisibility(View.GONE);
                                        if (userBackend.getIs_featured()) {
                                            imageView2.setVisibility(View.VISIBLE);
                                            imageView2.setBackgroundResource(R.drawable.badge_small_featured);
                                        }
                                        // A failure in bindReview is logged and skipped, so the
                                        // follower text and the note below are still filled.
                                        try {
                                            long wineListId = listActivity.wineListId;
                                            String year = listActivity.scanMatch.getVintage().getYear();
                                            WineListReviewLoader.bindReview(listActivity, spannableTextView, reviewBackend, ratingBar, wineListId, year);
                                        } catch (Exception e) {
                                            Log.e("WineListResultActivity", "Exception: ", e);
                                        }
                                        // Featured users get a fixed label instead of a count. A
                                        // user without statistics is counted as 0 followers, and
                                        // that count picks the plural form.
                                        if (userBackend.getIs_featured()) {
                                            textView.setText(listActivity.getString(R.string.featured_user_review));
                                        } else {
                                            UserStatistics userStatistics = userBackend.statistics;
                                            int followersCount;
                                            if (userStatistics != null) {
                                                followersCount = userStatistics.getFollowers_count();
                                            } else {
                                                followersCount = 0;
                                            }
                                            textView.setText(listActivity.getResources().getQuantityString(R.plurals.add_friends_follower_plural, followersCount, Integer.valueOf(followersCount)));
                                        }
                                    }
                                    if (!TextUtils.isEmpty(reviewBackend.getNote())) {
                                        textView2.setText(reviewBackend.getNote());
                                        textView2.setVisibility(View.VISIBLE);
                                    }
                                    // Posted to the app bar, so it runs after the views above have
                                    // been updated, with the vintage id it must expand for.
                                    listActivity.appBarLayout.post(new ExpandWineResultRunnable(listActivity, id));
                                }
                            }
                        }
                        // The region row is hidden by default and shown below only when the local
                        // region has a country or a name.
                        listActivity.regionText.setVisibility(View.GONE);
                        if (vintage.getLocal_wine() != null) {
                            Wine local_wine = vintage.getLocal_wine();
                            String name = local_wine.getName();
                            String year2 = vintage.getYear();
                            // When the year is empty the title is the name alone. Otherwise the
                            // name, a space and the year are passed to the joining helper.
                            String wineTitle = !TextUtils.isEmpty(year2) ? android.support.v4.media.f_2.k(name, " ", year2) : name;
                            listActivity.wineNameText.setText(wineTitle);
                            if (local_wine.getLocal_winery() != null) {
                                listActivity.wineryText.setText(local_wine.getLocal_winery().getName());
                            }
                            if (local_wine.getLocal_region() != null && (!TextUtils.isEmpty(local_wine.getLocal_region().getCountry()) || !TextUtils.isEmpty(local_wine.getLocal_region().getName()))) {
                                listActivity.regionText.setVisibility(View.VISIBLE);
                                Region local_region = local_wine.getLocal_region();
                                String country = local_region.getCountry();
                                TextView textView3 = listActivity.regionText;
                                // The country code is turned into a display name by building a
                                // Locale from the app's language and that code and rendering it in
                                // the app's locale. The row reads region name, a comma, then the
                                // country name, with the country's flag drawn at its start.
                                textView3.setText(local_region.getName() + ", " + new Locale(AppSettings.getInstance().getLocale().getLanguage(), country).getDisplayCountry(AppSettings.getInstance().getLocale()));
                                listActivity.regionText.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(listActivity, vintage.getLocal_wine().getLocal_region().getCountry()), null, null, null);
                            }
                        }
                        if (vintage.getLocal_statistics() != null) {
                            VintageStatistics local_statistics = vintage.getLocal_statistics();
                            // An average of 0 or less shows a dash instead of a number. The rating
                            // bar still receives the raw average either way.
                            if (local_statistics.getRatings_average() > 0.0f) {
                                listActivity.ratingText.setText(listActivity.ratingFormat.format(local_statistics.getRatings_average()));
                            } else {
                                listActivity.ratingText.setText("-");
                            }
                            listActivity.ratingBar.setRating(local_statistics.getRatings_average());
                            // 99 ratings use the plural string with the count, while 100 and above
                            // show the fixed ninety-nine-plus string.
                            if (local_statistics.getRatings_count().intValue() >= 100) {
                                listActivity.ratingsCountText.setText(listActivity.getString(R.string.nine_nine_plus_ratings));
                            } else {
                                listActivity.ratingsCountText.setText(listActivity.getResources().getQuantityString(R.plurals.ratings_plural, local_statistics.getRatings_count().intValue(), local_statistics.getRatings_count()));
                            }
                        }
                        // The thumbnail uri is computed twice, once for the test and once for the
                        // load. Without one, the static placeholder is shown.
                        if (VintageUtils.getThumbnailUri(vintage.getWineImage()) != null) {
                            Uri thumbnailUri = VintageUtils.getThumbnailUri(vintage.getWineImage());
                            RequestCreator wineImageRequest = Picasso.get().load(thumbnailUri);
                            wineImageRequest.noFade();
                            wineImageRequest.fit();
                            wineImageRequest.placeholder(R.drawable.thumbnail_placeholder);
                            wineImageRequest.transform(PicassoHelper.transformationCornerRadiusFive);
                            wineImageRequest.into(listActivity.wineImage, null);
                        } else {
                            listActivity.wineImage.setImageResource(R.drawable.thumbnail_placeholder);
                        }
                    } else {
                        // On the no-match path the card and scan button are hidden, and the label
                        // is built from a quote character, the scanned text and a closing quote.
                        listActivity.noMatchView.setVisibility(View.VISIBLE);
                        listActivity.scanButton.setVisibility(View.GONE);
                        listActivity.wineCard.setVisibility(View.GONE);
                        listActivity.noMatchButton.setOnClickListener(listActivity);
                        listActivity.noMatchText.setText(android.support.v4.media.e_2.j("\"").append(listActivity.scanMatch.getText()).append("\"").toString());
                    }
                    // A launch with the demo extra always hides the scan button, overriding what
                    // either path above set.
                    if (listActivity.getIntent().hasExtra("demo")) {
                        listActivity.scanButton.setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                return;
            case 15:
                // Builds a rounded thumb for the seek bar that is 8dp tall and one fifth of the
                // bar's width.
                WineLabelSlider.WineLabelSliderBinder.WineLabelSliderHolder wineLabelSliderHolder = (WineLabelSlider.WineLabelSliderBinder.WineLabelSliderHolder) this.target;
                WineLabelSlider.WineLabelSliderBinder binder = wineLabelSliderHolder.binder;
                SeekBar seekBar = wineLabelSliderHolder.seekBar;
                // This is 8dp in pixels, for example
                // 21.0 at density 2.625.
                float applyDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, binder.context.getResources().getDisplayMetrics());
                // RoundRectShape takes an x and a y radius for each of the four corners, hence
                // eight values, all 8dp here, and there is no inner cutout.
                RoundRectShape roundRectShape = new RoundRectShape(new float[]{applyDimension, applyDimension, applyDimension, applyDimension, applyDimension, applyDimension, applyDimension, applyDimension}, null, null);
                int width;
                // A width of 0 means the bar has not been laid out yet, so the width is estimated
                // instead.
                if (seekBar.getWidth() > 0) {
                    width = seekBar.getWidth();
                } else {
                    // not laid out yet: estimate from the scroll view width, or the screen width
                    int availableWidth;
                    try {
                        availableWidth = (int) binder.context.getResources().getDimension(R.dimen.scrollview_width);
                    } catch (Resources.NotFoundException notFound) {
                        availableWidth = binder.context.getResources().getDisplayMetrics().widthPixels;
                    }
                    // The estimate is five ninths of the available width minus 8dp on each side.
                    // For example, 1080 px at density 2.625 gives 600 - 42 = 558.
                    width = (int) (availableWidth * 5.0f / 9.0f - 2.0f * applyDimension);
                }
                ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
                // The thumb is cork-coloured in cork style and ruby otherwise.
                shapeDrawable.getPaint().setColor(seekBar.getResources().getColor(binder.corkStyle ? R.color.cork : R.color.ruby_bold_247));
                shapeDrawable.setIntrinsicHeight((int) applyDimension);
                // The width uses integer division, so 558 gives 111. The intrinsic height is the
                // 8dp value truncated to an int, so 21.0 gives 21.
                shapeDrawable.setIntrinsicWidth(width / 5);
                // Half the thumb width, 55 for a 111 thumb, becomes the left and right padding, so
                // the thumb fits at both ends of the track.
                int intrinsicWidth = shapeDrawable.getIntrinsicWidth() / 2;
                seekBar.setPadding(intrinsicWidth, 0, intrinsicWidth, 0);
                seekBar.setThumb(shapeDrawable);
                return;
            // Tells the filter list's adapter that all of its data changed, so every row is
            // rebound.
            case 16:
                ((FilterTypeFragment) this.target).filterList.getAdapter().notifyDataSetChanged();
                return;
            // Re-enables the filter row's item view.
            case 17:
                ((FilterTypeFragment.FilterAdapter.FilterViewHolder) this.target).itemView.setEnabled(true);
                return;
            case 18:
                app.ui.WineTipsListener wineTipsListener = (app.ui.WineTipsListener) this.target;
                // Stops network monitoring and finishes the friends request. The loading row is
                // shown only for the first page, when offset is 0.
                wineTipsListener.fragment.networkMonitor.stop();
                FindFriendsFragment2.finishRequest(wineTipsListener.fragment);
                FindFriendsFragment2 findFriendsFragment2 = wineTipsListener.fragment;
                if (findFriendsFragment2.offset == 0) {
                    findFriendsFragment2.friendsAdapter.showLoading(true);
                }
                // A TaskRunnable built with this listener and 24 is posted to the recycler view,
                // so it runs later on that view's message queue.
                wineTipsListener.fragment.recyclerView.post(new androidx.activity.TaskRunnable(wineTipsListener, 24));
                return;
            case 19:
                // Tracks a collapse of the profile onboarding card. Type is built from the
                // onboarding title and " expanded", or is empty when no onboarding type is set.
                ProfileFragment2 profileFragment2 = (ProfileFragment2) this.target;
                String str = "";
                if (profileFragment2.onboardingType != null) {
                    str = android.support.v4.media.c_2.h(new StringBuilder(), profileFragment2.onboardingType.title, " expanded");
                }
                profileFragment2.tracker.track(Analytics.AnalyticsEvent.PROFILE_ONBOARDING_ACTION, "Type", str, "Completed items", Onboarding.getCompletedItems(profileFragment2.onboardingType), "Action", "Collapse");
                return;
            case 20:
                // Builds the checklist for the fragment's onboarding category and counts its
                // completed steps. When all steps are done it records the level-up, and in every
                // case it hands the list to the UI thread and logs a show event.
                ProfileOnboardingFragment profileOnboardingFragment = (ProfileOnboardingFragment) this.target;
                Onboarding.OnboardingStep onboardingStep = Onboarding.OnboardingStep.SCAN_LIST;
                Onboarding.OnboardingCategory onboardingCategory = Onboarding.OnboardingCategory.BASIC;
                // The BASIC category gets five steps and any other category four, so the capacity
                // matches the items added below.
                int newCapacity = !onboardingCategory.equals(profileOnboardingFragment.category) ? 4 : 5;
                ArrayList arrayList2 = new ArrayList(newCapacity);
                if (onboardingCategory.equals(profileOnboardingFragment.category)) {
                    Onboarding.OnboardingStep onboardingStep2 = Onboarding.OnboardingStep.CREATE_PROFILE;
                    arrayList2.add(new OnboardingItemList.OnboardingItem(Onboarding.getStepId(onboardingStep2), R.string.profile_onboarding_create_profile, Onboarding.isCompleted(onboardingStep2)));
                    Onboarding.OnboardingStep onboardingStep3 = Onboarding.OnboardingStep.SCAN_LABEL;
                    arrayList2.add(new OnboardingItemList.OnboardingItem(Onboarding.getStepId(onboardingStep3), R.string.profile_onboarding_scan_label, Onboarding.isCompleted(onboardingStep3)));
                    arrayList2.add(new OnboardingItemList.OnboardingItem(Onboarding.getStepId(Onboarding.OnboardingStep.SEARCH_WINE), R.string.profile_onboarding_search_wine, Onboarding.isCompleted(Onboarding.OnboardingStep.SEARCH_WINE)));
                    Onboarding.OnboardingStep onboardingStep4 = Onboarding.OnboardingStep.RATE_WINE;
                    arrayList2.add(new OnboardingItemList.OnboardingItem(Onboarding.getStepId(onboardingStep4), R.string.profile_onboarding_rate_wine, Onboarding.isCompleted(onboardingStep4)));
                    Onboarding.OnboardingStep onboardingStep5 = Onboarding.OnboardingStep.SET_PREF;
                    arrayList2.add(new OnboardingItemList.OnboardingItem(Onboarding.getStepId(onboardingStep5), R.string.profile_onboarding_set_pref, Onboarding.isCompleted(onboardingStep5)));
                } else {
                    // onboardingStep, set above as SCAN_LIST, is the first entry of the non-BASIC
                    // list.
                    arrayList2.add(new OnboardingItemList.OnboardingItem(Onboarding.getStepId(onboardingStep), R.string.profile_onboarding_scan_list, Onboarding.isCompleted(onboardingStep)));
                    Onboarding.OnboardingStep onboardingStep6 = Onboarding.OnboardingStep.COMPARE_WINES;
                    arrayList2.add(new OnboardingItemList.OnboardingItem(Onboarding.getStepId(onboardingStep6), R.string.profile_onboarding_compare_wines, Onboarding.isCompleted(onboardingStep6)));
                    Onboarding.OnboardingStep onboardingStep7 = Onboarding.OnboardingStep.FOLLOW_USER;
                    arrayList2.add(new OnboardingItemList.OnboardingItem(Onboarding.getStepId(onboardingStep7), R.string.profile_onboarding_follow_user, Onboarding.isCompleted(onboardingStep7)));
                    Onboarding.OnboardingStep onboardingStep8 = Onboarding.OnboardingStep.WISHLIST_WINE;
                    arrayList2.add(new OnboardingItemList.OnboardingItem(Onboarding.getStepId(onboardingStep8), R.string.profile_onboarding_wishlist_wine, Onboarding.isCompleted(onboardingStep8)));
                }
                // For example, with 3 of 4 steps done completedCount is 3. The level-up block is
                // then skipped, but the count 3 still goes to the UI and to analytics.
                int completedCount = 0;
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    if (((OnboardingItemList.OnboardingItem) it.next()).completed) {
                        completedCount++;
                    }
                }
                // Both branches add items, so the list is never empty, and equality here means
                // every step is completed.
                if (completedCount == arrayList2.size()) {
                    // The TaskRunnable built with 27 is posted only when an activity exists and is
                    // not finishing. The preference writes and the event below happen regardless.
                    if (!(profileOnboardingFragment.getActivity() == null || profileOnboardingFragment.getActivity().isFinishing())) {
                        profileOnboardingFragment.getActivity().runOnUiThread(new androidx.activity.TaskRunnable(profileOnboardingFragment, 27));
                    }
                    // Completing BASIC writes false for the progress flag and passes the level-up
                    // key with true to a helper. Completing any other category writes false for
                    // the level-up flag.
                    if (onboardingCategory.equals(profileOnboardingFragment.category)) {
                        CoreApplication.instance.getWinePreferences().edit().putBoolean("display onboarding progress", false).apply();
                        android.support.v4.media.a_2.m(CoreApplication.instance, "display onboarding level up", true);
                    } else {
                        CoreApplication.instance.getWinePreferences().edit().putBoolean("display onboarding level up", false).apply();
                    }
                    // A DispatchRunnable from the compose package, a different class from this
                    // one, is posted to the root view with 26. Then a ProfileLevelUpEvent goes to
                    // the default EventBus.
                    profileOnboardingFragment.rootView.post(new androidx.compose.ui.platform.DispatchRunnable(profileOnboardingFragment, 26));
                    EventBus.getDefault().post(new ProfileLevelUpEvent());
                }
                if (!(profileOnboardingFragment.getActivity() == null || profileOnboardingFragment.getActivity().isFinishing())) {
                    // The built list and the count go to a ProfileTaskRunnable on the UI thread.
                    profileOnboardingFragment.getActivity().runOnUiThread(new ProfileTaskRunnable(profileOnboardingFragment, arrayList2, completedCount));
                }
                Analytics analytics = Analytics.getInstance();
                String str2 = "";
                if (profileOnboardingFragment.category != null) {
                    str2 = android.support.v4.media.c_2.h(new StringBuilder(), profileOnboardingFragment.category.title, " expanded");
                }
                // The show event carries the category label, which is empty when the category is
                // null, and the completed count.
                analytics.track(Analytics.AnalyticsEvent.PROFILE_ONBOARDING_SHOW, "Type", str2, "Completed items", completedCount);
                return;
            case 21:
                ProfileOnboardingPagerFragment profileOnboardingPagerFragment = (ProfileOnboardingPagerFragment) this.target;
                // The completion state is read now and captured in the DeferredAction built with
                // 2. A change before that action runs on the root view is not reflected.
                boolean stepCompleted = Onboarding.isCompleted(profileOnboardingPagerFragment.step);
                profileOnboardingPagerFragment.rootView.post(new DeferredAction(2, profileOnboardingPagerFragment, stepCompleted));
                return;
            case 22:
                // Puts the search results loader into its loading state under the holder's lock,
                // the same pattern that kind 9 uses for notifications.
                ReviewSectionHolder reviewSectionHolder = ((SearchStateHolder) this.target).resultsAdapter;
                synchronized (reviewSectionHolder) {
                    reviewSectionHolder.loader.setLoading(true);
                }
                return;
            case 23:
                MentionSuggestionPopup mentionSuggestionPopup = (MentionSuggestionPopup) this.target;
                // Enqueues a new search call, and its response goes to a SearchResponseHandler
                // bound to this popup.
                mentionSuggestionPopup.searchService.createCall().enqueue(new SearchResponseHandler(mentionSuggestionPopup));
                return;
            case 24:
                // Resets the home feed to a single loading band and starts a refresh.
                SearchResultsHolder searchResultsHolder = (SearchResultsHolder) this.target;
                CartFragment homeFeedAdapter = searchResultsHolder.adapter;
                // All adapter state is reset while holding the adapter's monitor, so other code
                // synchronized on it never sees a half-cleared feed.
                synchronized (homeFeedAdapter) {
                    homeFeedAdapter.ixdaTixBanner.visible = false;
                    homeFeedAdapter.referralBanner.shown = false;
                    homeFeedAdapter.mixedCasesBanner.visible = false;
                    homeFeedAdapter.pendingCampaigns.clear();
                    // The selected, seen and tracked cards are static on SuperCardBase, so
                    // clearing them here affects every user of that class, not just this adapter.
                    SuperCardBase.selectedCard = null;
                    SuperCardBase.seenCards.clear();
                    SuperCardBase.trackedCards.clear();
                    // The count is read before clearItems, so the removal notice covers exactly
                    // the old range. For example, 12 items removes positions 0 to 11.
                    int itemCount = homeFeedAdapter.getItemCount();
                    homeFeedAdapter.clearItems();
                    homeFeedAdapter.notifyItemRangeRemoved(0, itemCount);
                    // The section order is rebuilt from the adapter's current feedType.
                    homeFeedAdapter.sectionOrder = homeFeedAdapter.buildSectionOrder(homeFeedAdapter.feedType);
                    ((ExecutorService) homeFeedAdapter.executor.executorService).shutdownNow();
                    homeFeedAdapter.executor = new ExecutorHolder(1);
                    // The loading band is added at the current item count, that is, after whatever
                    // clearItems left in place.
                    homeFeedAdapter.addBand(homeFeedAdapter.getItemCount(), BandType.LOADING, null);
                }
                // refresh runs outside the lock. After it, the swipe layout, if one exists, is put
                // into its refreshing state.
                searchResultsHolder.refresh();
                SoltatorSwipeRefreshLayout soltatorSwipeRefreshLayout = searchResultsHolder.swipeRefreshLayout;
                if (soltatorSwipeRefreshLayout != null) {
                    soltatorSwipeRefreshLayout.setInRefreshState(true);
                    return;
                }
                return;
            case 25:
                // Ends the order-history refresh indicator only while it is refreshing. A missing
                // layout is ignored.
                OrderHistoryOverviewFragment orderHistoryOverviewFragment = ((OrderHistoryOverviewFragment.RefreshListener) this.target).fragment;
                SoltatorSwipeRefreshLayout soltatorSwipeRefreshLayout2 = orderHistoryOverviewFragment.swipeRefreshLayout;
                if (soltatorSwipeRefreshLayout2 != null && soltatorSwipeRefreshLayout2.isInRefreshState()) {
                    orderHistoryOverviewFragment.swipeRefreshLayout.setInRefreshState(false);
                    return;
                }
                return;
            case 26:
                TasteProfileSearchSignalBaseActivity signalActivity = (TasteProfileSearchSignalBaseActivity) this.target;
                // The options bundle is created from the current activity before the intent, and
                // the bundle is passed along with the intent to startActivity.
                Bundle bundle = ActivityOptionsFactory.create(signalActivity).toBundle();
                Intent intent = new Intent(signalActivity, TasteProfileSearchSignalExplainerActivity.class);
                // The tracking show event, action event, type name and the search type are passed
                // as extras to the explainer screen.
                intent.putExtra("TRACKING_EVENT_SHOW", signalActivity.getTrackingEventShow());
                intent.putExtra("TRACKING_EVENT_ACTION", signalActivity.getTrackingEventAction());
                intent.putExtra("TRACKING_TYPE_NAME", signalActivity.getTrackingTypeName());
                intent.putExtra("SEARCH_TYPE", signalActivity.searchType);
                signalActivity.startActivity(intent, bundle);
                return;
            case 27:
                UserPreferenceActivity userPreferenceActivity = (UserPreferenceActivity) this.target;
                // Expands the bottom sheet and, at the same time, fades the overlay to full
                // opacity.
                userPreferenceActivity.binding.bottomSheet.expand();
                userPreferenceActivity.binding.overlay.animate().alpha(1.0f).start();
                return;
            case 28:
                BackgroundRefreshCallback refreshCallback = (BackgroundRefreshCallback) this.target;
                IxdaTixSubscriptionManagementActivity2 activity = refreshCallback.activity;
                // The subscription info is fetched synchronously on the current thread, using the
                // activity's ixdaTix id and subscription id.
                IxdaTixSubscriptionInfo result = AcquisitionTracker.getSubscriptionInfo(activity.ixdaTix.id, activity.subscriptionInfo.id);
                // The result goes to the UI thread in an app.dispatch2.DispatchRunnable built with
                // 19, which is a different class from this one.
                refreshCallback.activity.runOnUiThread(new app.dispatch2.DispatchRunnable(19, refreshCallback, result));
                return;
            // Any kind outside 0 to 28 lands here and redraws the bottles view.
            default:
                ((MixedCaseBottlesView) this.target).invalidate();
                return;
        }
    }

    /** Reads an int field of a library object (the Carousel's indices, states and delay). */
    private static int intField(Object receiver, String name) {
        // The value is unboxed, so a null field throws NullPointerException and a field that is
        // not an Integer throws ClassCastException.
        return (Integer) LibraryInternals.get(receiver, name);
    }

    /** Sets a field, declared by receiver's class or a superclass, that has no public setter. */
    private static void setField(Object receiver, String name, Object value) {
        // Walks from the runtime class up through each superclass, so a private field declared in
        // a parent is found. The first class that declares the name wins, so a subclass field
        // shadows a parent field with the same name.
        for (Class<?> type = receiver.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                // setAccessible allows private and package-private fields to be written. A
                // primitive field receives the unboxed value, for example false for a boolean.
                field.setAccessible(true);
                field.set(receiver, value);
                return;
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // Reached only when no class in the chain declares the name, and the error names both the
        // field and the receiver's class.
        throw new IllegalStateException("No field " + name + " in " + receiver.getClass().getName());
    }

    /** A new MotionLayout.StateCache (package-private inner class) for motionLayout. */
    private static Object newStateCache(MotionLayout motionLayout) {
        try {
            // StateCache is not visible from this package, so it is loaded by its binary name with
            // a $. As a non-static inner class, its constructor takes the enclosing MotionLayout.
            java.lang.reflect.Constructor<?> constructor = Class.forName("androidx.constraintlayout.motion.widget.MotionLayout$StateCache").getDeclaredConstructor(MotionLayout.class);
            constructor.setAccessible(true);
            return constructor.newInstance(motionLayout);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, such as a renamed class or constructor, becomes an unchecked
            // IllegalStateException that propagates out of run().
            throw new IllegalStateException(e);
        }
    }
}
