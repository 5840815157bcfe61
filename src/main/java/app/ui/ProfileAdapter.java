/*
 * Builds the single profile header row of a sectioned feed from a User, its owning
 * ProfileFragment2 (reached by casting the listener) and SharedPreferences. Inside the header sits
 * a small pager of a stats page and an optional bio page, with a dot indicator list beside it.
 * Each bind first hides the optional views, then shows them by case. The signed-in user's own
 * profile gets counters, club status and register or onboarding prompts. Another user's profile
 * gets follow buttons and counts that depend on privacy. The bind and the view holder's listeners
 * share the pager page index, the two rotate animations and a stored preference that remembers
 * whether the pager is expanded.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.SingleClickListener;
import com.soltator.activities.FollowersActivity;
import com.soltator.activities.FollowingsActivity;
import com.soltator.activities.FriendsListActivity;
import com.soltator.activities.MyWinesActivity;
import com.soltator.activities.RankActivity;
import com.soltator.activities.RegisterActivity;
import com.soltator.activities.StoriesActivity;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.StoryDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.views.OvalImageView;
import com.soltator.views.PicassoHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import app.analytics.Analytics;
import app.analytics.Analytics.AnalyticsEvent;
import app.auth.AuthManager;
import app.base.BaseBandAdapter;
import app.camera.ClickDispatcher;
import app.checkout.TaggedClickListener;
import app.database.AppDatabase;
import app.dispatch.CallbackAdapter;
import app.feed.CircleIndicatorAdapter;
import app.feed.SectionedAdapter;
import app.listeners2.MultiActionClickListener;
import app.listeners2.ShowcaseClickListener;
import app.settings.AppSettings;
import app.snackbar.ClickActionListener;
import app.social.ui.UserViewHolder;
import app.types.HeaderTypes;
import app.ui2.AnalysisContext;
import app.ui2.CountryCacheWriter;
import app.util.EnumHelpers;
import ui.listeners.ViewClickHandler;

import soltator.web.app.R;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.PagerSnapHelper;

/**
 * Gives its BaseBandAdapter parent one item and rebuilds that item's whole header on every bind.
 * The owner sets the public fields, and a change shows on the next bind.
 */
public final class ProfileAdapter extends BaseBandAdapter {

    /**
     * Read during bind for the registration flag and the remembered expand state, and written by
     * the toggle. Name, bio, website and country come from the fragment's own prefs field instead.
     */
    public final SharedPreferences prefs;
    public final Fragment fragment;
    /**
     * Index of the pager page last settled on. The scroll listener writes it when scrolling stops.
     * Bind resets it to DEFAULT_POSITION when it points past the pages of a newly built
     * ExtendedInfoAdapter, for example index 1 when the new adapter holds only the stats page.
     */
    public int extendedScrollPosition = ProfileViewHolder.DEFAULT_POSITION;
    /**
     * Loaded once and reused for every bind and tap, so the toggle's tap guard checks their
     * hasStarted and hasEnded state. Bind and the toggle pick rotateOpen when the pager is hidden
     * and rotateClose when it is shown.
     */
    public final Animation rotateOpen, rotateClose;
    /**
     * Declared as the empty ProfileListener, but every use in this class casts it to
     * ProfileFragment2. Passing any other type fails with ClassCastException on bind or on a
     * click.
     */
    public ProfileListener listener;
    /**
     * The profile being shown. When it is null, bind skips all user content and only chooses
     * between the privacy notice and the ratings and wishlist counters.
     */
    public User user;
    /**
     * Never assigned in this class. backgroundPresent false shows the no-background placeholder,
     * showLoading shows the loading divider and container, and privacyRestricted is read only
     * while user is null.
     */
    public boolean backgroundPresent, showLoading, privacyRestricted;

    /**
     * Created and attached on the first own-profile bind only, so later binds never attach a
     * second helper to the pager. The indicator list gets its own helper, which is not kept.
     */
    public PagerSnapHelper snapHelper;

    /**
     * Supplies the wine_club_entry_points value that decides whether a join button may be shown.
     */
    public AnalysisContext featureConfig;

    /**
     * fragment.getActivity() is the context for loading both animations, so the fragment must be
     * attached to an activity when the adapter is built.
     */
    public ProfileAdapter(SectionedAdapter adapter, Fragment fragment, ProfileListener listener,
                          AnalysisContext featureConfig, SharedPreferences prefs) {
        super(adapter);
        this.rotateOpen = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.rotate_open);
        this.rotateClose = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.rotate_close);
        this.fragment = fragment;
        this.listener = listener;
        this.featureConfig = featureConfig;
        this.prefs = prefs;
    }

    @Override
    public final int getItemCount2() {
        // The header is always exactly one row, whatever the user or the flags.
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup parent) {
        return new ProfileViewHolder(EnumHelpers.inflateView(parent, R.layout.profile_binder, parent, false));
    }

    @Override
    public final void onBindViewHolder2(RecyclerView.ViewHolder holder, int position) {
        // The holder is reused across binds, so old badges, text, prompts and the toggle animation
        // are cleared first. Each branch below shows only what applies, and a view that no branch
        // touches stays hidden.
        ProfileViewHolder vh = (ProfileViewHolder) holder;
        vh.badge.setVisibility(View.GONE);
        vh.userType.setText(null);
        vh.noBackgroundImage.setVisibility(View.GONE);
        vh.followStatus.setVisibility(View.GONE);
        vh.followRequestStatus.setVisibility(View.GONE);
        vh.unregisteredUserView.setVisibility(View.GONE);
        vh.onBoardingView.setVisibility(View.GONE);
        vh.privacyAuthorized.setVisibility(View.GONE);
        vh.toggleExtended.clearAnimation();
        if (showLoading) {
            vh.loadingWinesDivider.setVisibility(View.VISIBLE);
            vh.loadingWinesContainer.setVisibility(View.VISIBLE);
        } else {
            vh.loadingWinesDivider.setVisibility(View.GONE);
            vh.loadingWinesContainer.setVisibility(View.GONE);
        }

        if (user != null) {
            if (user.getUserStatistics() != null) {
                // Done before any statistics count is read below, so every later getUserStatistics
                // read in this bind sees the refreshed values.
                try {
                    user.getUserStatistics().refresh();
                } catch (Exception e) {
                    // refresh errors are ignored
                }
            }
            // The placeholder appears only when a user is shown; with a null user the reset above
            // keeps it hidden.
            if (!backgroundPresent) {
                vh.noBackgroundImage.setVisibility(View.VISIBLE);
            }
            // The URL comes from the fragment and is loaded into the round profile image.
            // Transformations run in the order added: the profile transformation, then
            // fit-and-center-crop to the view's measured size, then the bordered transformation.
            // No callback is passed, so a load failure is not reported here.
            String backgroundUrl = ((ProfileFragment2) listener).getBackgroundUrl();
            if (backgroundUrl != null) {
                RequestCreator request = Picasso.get().load(backgroundUrl);
                request.transform(PicassoHelper.profileImageTransformation);
                request.fit();
                request.centerCrop();
                request.transform(PicassoHelper.borderedProfileImageTransformation);
                request.into(vh.profileImage, null);
            } else {
                vh.profileImage.setImageResource(R.drawable.user_placeholder_round);
            }

            // A featured user gets both the large badge and the featured label. Everyone else
            // keeps the badge hidden and the empty label from the reset.
            if (user.getIs_featured()) {
                vh.badge.setVisibility(View.VISIBLE);
                vh.badge.setImageResource(R.drawable.badge_big_featured);
                vh.userType.setText(R.string.featured_user);
            }

            // A new pager adapter is built on each bind, so its pages follow the current user and
            // the current bio and website values. The indicator is then sized to the same page
            // count.
            vh.extendedInfoList.setAdapter(new ExtendedInfoAdapter());
            int size = vh.extendedInfoList.getAdapter().getItemCount();
            vh.circleIndicatorList.setAdapter(new CircleIndicatorAdapter(R.layout.extended_info_circle_indicator_item, R.drawable.extended_info_selected_circle_shape, R.drawable.extended_info_default_circle_shape, size));
            if (size > 0) {
                // Only runs when there is at least one page. A stored index equal to or past the
                // count, for example 1 with size 1, goes back to page 0. The indicator is told its
                // new selection so the dot matches the page scrolled to next.
                if (extendedScrollPosition >= size) {
                    extendedScrollPosition = ProfileViewHolder.DEFAULT_POSITION;
                    CircleIndicatorAdapter indicatorAdapter = (CircleIndicatorAdapter) vh.circleIndicatorList.getAdapter();
                    indicatorAdapter.selectedPosition = extendedScrollPosition;
                    if (extendedScrollPosition >= 0 && extendedScrollPosition < indicatorAdapter.count) {
                        indicatorAdapter.notifyDataSetChanged();
                    }
                }
                vh.extendedInfoList.scrollToPosition(extendedScrollPosition);
            }
            // The pager must use a LinearLayoutManager. Its orientation is set below: horizontal
            // for the user's own profile and vertical for others.
            LinearLayoutManager extendedInfoLayoutManager = (LinearLayoutManager) vh.extendedInfoList.getLayoutManager();
            // Own-profile branch. The counts come from fields on the fragment, while stories and
            // orders come from the user object.
            if (AuthManager.isCurrentUser(user)) {
                ProfileFragment2 licensedFragment = (ProfileFragment2) this.listener;
                Integer bandTypeCount = licensedFragment.bandTypeCount;
                Integer purchaseOrders = user.getPurchase_order_count();
                // The decoration is hidden only when the wine count is known and zero; a null
                // count still shows it.
                if (bandTypeCount != null && bandTypeCount == 0)
                    vh.stardust.setVisibility(View.GONE);
                else
                    vh.stardust.setVisibility(View.VISIBLE);

                vh.userType.setVisibility(View.VISIBLE);
                vh.toggleExtended.setVisibility(View.VISIBLE);
                vh.extendedInfoList.setVisibility(View.VISIBLE);
                vh.circleIndicatorList.setVisibility(View.VISIBLE);
                // A missing profile_modified flag counts as unregistered. That replaces the pager,
                // toggle and label with a register prompt whose wording depends on the wine count.
                boolean userHasRegistered = prefs.getBoolean("profile_modified", false);
                if (!userHasRegistered) {
                    vh.unregisteredUserView.setVisibility(View.VISIBLE);
                    // Worked cases: 3 wines picks the first message, 10 picks the second (5
                    // through 15), and 20 or an unknown count falls through to the warning
                    // message.
                    if (bandTypeCount != null && bandTypeCount < 5) {
                        vh.unregisteredUserView.setText(R.string.fond_of_your_soltator_wines_remember_to_create_and_account_so_that_you_never_lose_them_register_now);
                    } else if (bandTypeCount != null && bandTypeCount <= 15) {
                        vh.unregisteredUserView.setText(R.string.remember_to_create_a_soltator_account_if_you_dont_want_to_lose_your_wines_should_you_change_or_lose_your_phone_register_now);
                    } else {
                        vh.unregisteredUserView.setText(R.string.warning_without_a_soltator_account_you_have_no_way_to_access_your_wines_should_you_change_or_lose_your_phone_register_now);
                    }
                    vh.userType.setVisibility(View.GONE);
                    vh.toggleExtended.setVisibility(View.GONE);
                    vh.extendedInfoList.setVisibility(View.GONE);
                    vh.circleIndicatorList.setVisibility(View.GONE);
                } else if (prefs.contains("PREF_KEY_FOLLOWERS_FOLLOWING_VISIBILITY")) {
                    int savedVisibility = prefs.getInt("PREF_KEY_FOLLOWERS_FOLLOWING_VISIBILITY", Integer.MIN_VALUE);
                    // The toggle's rotation is started to match the state: rotateOpen when the
                    // pager is hidden, rotateClose when it is shown.
                    if (savedVisibility == View.GONE || savedVisibility == View.VISIBLE) {
                        vh.extendedInfoList.setVisibility(savedVisibility);
                        vh.circleIndicatorList.setVisibility(savedVisibility);
                        vh.toggleExtended.setVisibility(View.VISIBLE);
                        vh.toggleExtended.startAnimation(vh.extendedInfoList.getVisibility() == View.GONE ? rotateOpen : rotateClose);
                    }
                } else if (user.getUserStatistics() == null ||
                        (user.getUserStatistics().getFollowers_count() == 0 && user.getUserStatistics().getFollowings_count() == 0)) {
                    // Reached only for a registered user with no remembered state. With no
                    // statistics, or zero followers and zero followings, the pager starts
                    // collapsed; otherwise it stays visible as set above.
                    vh.extendedInfoList.setVisibility(View.GONE);
                    vh.circleIndicatorList.setVisibility(View.GONE);
                    vh.toggleExtended.setVisibility(View.VISIBLE);
                    vh.toggleExtended.startAnimation(vh.extendedInfoList.getVisibility() == View.GONE ? rotateOpen : rotateClose);
                }

                // These four counters are always shown on the user's own profile; another user's
                // profile hides several of them instead.
                vh.myWinesContainer.setVisibility(View.VISIBLE);
                vh.ratingsContainer.setVisibility(View.VISIBLE);
                vh.wishlistContainer.setVisibility(View.VISIBLE);
                vh.cellarContainer.setVisibility(View.VISIBLE);

                // ixdaTixEntry records whether the join button was set up, and icon stays null
                // unless one status case below picks an icon. All three club views start hidden,
                // so a null ixdaTix leaves the club hidden.
                boolean ixdaTixEntry = false;
                Integer icon = null;

                vh.ixdaTixContainer.setVisibility(View.GONE);
                vh.ixdaTixInfo.setVisibility(View.GONE);
                vh.alreadyMemberIcon.setVisibility(View.GONE);

                //Wine club:
                IxdaTix ixdaTix = licensedFragment.ixdaTix;
                IxdaTixSubscriptionInfo subscriptionInfo = licensedFragment.subscriptionInfo;
                if (ixdaTix != null) {
                    // The join button is allowed only when the config value equals exactly 1.
                    boolean isIxdaTixAvailable = featureConfig.getInt(0, "wine_club_entry_points").intValue() == 1;
                    // With subscription info present the container is shown at once. The status
                    // checks below then pick at most one icon or a date label, and the first
                    // matching case wins.
                    if (subscriptionInfo != null) {
                        licensedFragment.trackIxdaTix(ixdaTix, true);
                        vh.ixdaTixContainer.setVisibility(View.VISIBLE);
                        if (SubscriptionStatus.ISSUE_PAYMENT.equals(subscriptionInfo.status) || SubscriptionStatus.ISSUE_SHIPPING.equals(subscriptionInfo.status)) {
                            //issue state: two status options are: payment or shipping
                            icon = R.drawable.vwc_issue;
                        } else if (SubscriptionStatus.ACTIVE.equals(subscriptionInfo.status)) {
                            //active states: ready, month (in future), delivered, shipped , issue
                            if (subscriptionInfo.boxPrevious != null && (BoxStatus.BUILDING.equals(subscriptionInfo.boxPrevious.status) || BoxStatus.READY.equals(subscriptionInfo.boxPrevious.status))) {
                                // Within an active subscription the checks run in order. First, a
                                // previous box that is being built or is ready. Then a scheduled
                                // next box with a date after a finished or missing previous box.
                                // Then a shipped previous box, then a skipped next box, then a
                                // previous box in an error state. An active subscription matching
                                // none of these shows the container with no icon.
                                icon = R.drawable.ic_vwc_ready;
                            } else if ((subscriptionInfo.boxPrevious == null || BoxStatus.DELIVERED.equals(subscriptionInfo.boxPrevious.status) ||
                                    BoxStatus.SKIPPED.equals(subscriptionInfo.boxPrevious.status)) &&
                                    subscriptionInfo.boxNext != null && BoxStatus.SCHEDULED.equals(subscriptionInfo.boxNext.status) &&
                                    subscriptionInfo.boxNext.scheduledFor != null) {
                                // The date uses the locale's best pattern for a short month and
                                // day, in the app's locale, and replaces the icon with a label in
                                // the active style.
                                vh.ixdaTixInfo.setVisibility(View.VISIBLE);
                                SimpleDateFormat sdf = new SimpleDateFormat(DateFormat.getBestDateTimePattern(AppSettings.getInstance().getLocale(), "MMM d"), AppSettings.getInstance().getLocale());
                                vh.ixdaTixInfo.setText(sdf.format(subscriptionInfo.boxNext.scheduledFor));
                                vh.ixdaTixInfo.setTextColor(ContextCompat.getColor(vh.itemView.getContext(), R.color.grapevine_bold));
                                vh.ixdaTixInfo.setBackgroundResource(R.drawable.background_subscription_status_active);
                            } else if (subscriptionInfo.boxPrevious != null && BoxStatus.SHIPPED.equals(subscriptionInfo.boxPrevious.status)) {
                                icon = R.drawable.vwc_shipped;
                            } else if ((subscriptionInfo.boxPrevious == null || BoxStatus.DELIVERED.equals(subscriptionInfo.boxPrevious.status) ||
                                    BoxStatus.SKIPPED.equals(subscriptionInfo.boxPrevious.status)) &&
                                    (subscriptionInfo.boxNext != null && BoxStatus.SKIPPED.equals(subscriptionInfo.boxNext.status))) {
                                icon = R.drawable.vwc_skipped;
                            } else if (subscriptionInfo.boxPrevious != null &&
                                    (BoxStatus.ISSUE_GENERATION.equals(subscriptionInfo.boxPrevious.status) ||
                                            BoxStatus.PREVIEW_ERROR.equals(subscriptionInfo.boxPrevious.status))) {
                                icon = R.drawable.vwc_issue;
                            }
                        } else if (subscriptionInfo.boxPrevious != null && BoxStatus.DELIVERED.equals(subscriptionInfo.boxPrevious.status)) {
                            // Any status other than issue or active whose previous box was
                            // delivered gets the delivered icon. Because this is checked before
                            // INACTIVE, an inactive subscription with a delivered previous box
                            // shows the icon, not the join button.
                            icon = R.drawable.vwc_delivered;
                        } else if (SubscriptionStatus.INACTIVE.equals(subscriptionInfo.status)) {
                            // An inactive subscription shows the join button only when entry
                            // points are enabled; otherwise the container is hidden again.
                            if (isIxdaTixAvailable) {
                                ixdaTixEntry = true;
                                showJoinButton(vh, ixdaTix);
                            } else {
                                vh.ixdaTixContainer.setVisibility(View.GONE);
                            }
                        }
                        // The icon view is shown only when a case above chose a drawable.
                        if (icon != null) {
                            vh.alreadyMemberIcon.setImageResource(icon);
                            vh.alreadyMemberIcon.setVisibility(View.VISIBLE);
                        }
                        // The join button set its own click listener in showJoinButton. Only the
                        // member states get this listener, which carries both the club data and
                        // the subscription info.
                        if (!ixdaTixEntry) {
                            vh.ixdaTixContainer.setOnClickListener(new MultiActionClickListener(3, this, ixdaTix, subscriptionInfo));
                        }
                    } else if (isIxdaTixAvailable) {
                        showJoinButton(vh, ixdaTix);
                        ixdaTixEntry = true;
                    }
                }

                vh.ordersContainer.setVisibility(View.GONE);
                // Orders appear when the feature is enabled or the user already has at least one
                // purchase order.
                if (CountryCacheWriter.isOrdersEnabled() || (purchaseOrders != null && purchaseOrders > 0)) {
                    vh.ordersContainer.setVisibility(View.VISIBLE);
                }

                // Guarded by the field so that repeated binds do not attach more helpers to the
                // same lists.
                if (snapHelper == null) {
                    snapHelper = new PagerSnapHelper();
                    snapHelper.attachToRecyclerView(vh.extendedInfoList);
                    new PagerSnapHelper().attachToRecyclerView(vh.circleIndicatorList);
                }

                extendedInfoLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

                // An unknown count shows "-" instead of a number.
                vh.myWinesCount.setText(bandTypeCount != null ? String.valueOf(bandTypeCount) : "-");
                vh.ratingsCount.setText(licensedFragment.ratingCount != null ? String.valueOf(licensedFragment.ratingCount) : "-");
                vh.wishlistCount.setText(licensedFragment.scannedCount != null ? String.valueOf(licensedFragment.scannedCount) : "-");
                vh.cellarCount.setText(licensedFragment.favoriteCount != null ? String.valueOf(licensedFragment.favoriteCount) : "-");
                // Only shows the stories counter; it never hides it, so the container keeps its
                // earlier visibility when both counts are zero.
                updateStoriesCount(user.getUserStatistics(), vh.storiesCount, vh.storiesContainer);
                vh.ordersCount.setText(null);
                // A null order count shows "0", unlike the other counters, which show "-".
                vh.ordersCount.setText(purchaseOrders == null ? "0" : Integer.toString(purchaseOrders));

                // A user with zero wines and no orders sees the onboarding view in place of the
                // label, the toggle, the pager and the register prompt. This also overrides
                // whatever the registration and expand-state branches above set.
                if ((bandTypeCount != null && bandTypeCount == 0)
                        && (purchaseOrders == null || purchaseOrders == 0)) {
                    vh.userType.setVisibility(View.GONE);
                    vh.toggleExtended.clearAnimation();
                    vh.toggleExtended.setVisibility(View.GONE);
                    vh.extendedInfoList.setVisibility(View.GONE);
                    vh.circleIndicatorList.setVisibility(View.GONE);
                    vh.unregisteredUserView.setVisibility(View.GONE);
                    vh.onBoardingView.setVisibility(View.VISIBLE);

                    ProfileFragment2 profileFragment2 = (ProfileFragment2) this.listener;
                    // For the signed-in user the stored first name is used, otherwise the alias.
                    // An empty or missing name falls back to the plain welcome text.
                    String userName = profileFragment2.user != null
                            ? AuthManager.isCurrentUser(profileFragment2.user)
                            ? profileFragment2.prefs.getString("pref_key_first_name", null) : profileFragment2.user.getAlias()
                            : null;
                    if (TextUtils.isEmpty(userName)) {
                        vh.userName.setText(R.string.welcome_to_soltator);
                    } else {
                        vh.userName.setText(vh.itemView.getContext().getString(R.string.welcome_x, userName));
                    }

                    // the onboarding event is tracked only once
                    ProfileFragment2 profileFragment = (ProfileFragment2) this.listener;
                    // pendingCount acts as a once-only flag. The first onboarding bind finds it
                    // null and tracks the event, then sets it to 1 so later binds skip tracking.
                    if (profileFragment.pendingCount == null || profileFragment.pendingCount != 1) {
                        profileFragment.tracker.track(AnalyticsEvent.TAB_BAR_BUTTON_MY_WINES, "Onboarding", true, "Variant", 1);
                    }
                    profileFragment.pendingCount = 1;
                } else {
                    // Users with wines or orders see their alias as the heading instead of a
                    // welcome.
                    vh.userName.setText(user.getAlias());
                }
            } else {
                // Another user's profile: the alias, follow controls and public counts are shown,
                // and wines, cellar, orders and club are hidden.
                vh.userName.setText(user.getAlias());
                vh.stardust.setVisibility(View.GONE);
                vh.toggleExtended.setVisibility(View.GONE);
                UserViewHolder.updateFollowButtons(vh.followStatus, vh.followRequestStatus,
                        user != null ? UserViewHolder.resolveUserVisibility(user) : null,
                                user != null ? user.getUserRelationship() : null,
                                user != null ? user.getId() : null);
                vh.myWinesContainer.setVisibility(View.GONE);
                vh.cellarContainer.setVisibility(View.GONE);
                vh.ordersContainer.setVisibility(View.GONE);
                vh.ixdaTixContainer.setVisibility(View.GONE);
                // The pager is vertical here, and the indicator is INVISIBLE rather than GONE, so
                // it still takes up its space.
                extendedInfoLayoutManager.setOrientation(RecyclerView.VERTICAL);
                vh.circleIndicatorList.setVisibility(View.INVISIBLE);
                vh.wishlistCount.setText(null);
                vh.ratingsCount.setText(null);
                // Each count is filled only when the statistics and that count are present;
                // otherwise the text stays empty.
                if (user.getUserStatistics() != null && user.getUserStatistics().getRatings_count() != null) {
                    vh.ratingsCount.setText(String.valueOf(user.getUserStatistics().getRatings_count()));
                }
                if (user.getUserStatistics() != null && user.getUserStatistics().getWishlist_count() != null) {
                    vh.wishlistCount.setText(String.valueOf(user.getUserStatistics().getWishlist_count()));
                }
                // When a follow request is still needed, the privacy notice replaces the ratings
                // and wishlist counters, and the stories count is left untouched.
                if (needsFollowRequest(UserViewHolder.resolveUserVisibility(user))) {
                    vh.privacyAuthorized.setVisibility(View.VISIBLE);
                    vh.ratingsContainer.setVisibility(View.GONE);
                    vh.wishlistContainer.setVisibility(View.GONE);
                } else {
                    vh.privacyAuthorized.setVisibility(View.GONE);
                    vh.ratingsContainer.setVisibility(View.VISIBLE);
                    vh.wishlistContainer.setVisibility(View.VISIBLE);
                    updateStoriesCount(user.getUserStatistics(), vh.storiesCount, vh.storiesContainer);
                }
            }
            // Runs for both the user's own profile and other profiles, after every branch above.
            UserViewHolder.bindFollowButtons(new CallbackAdapter(this, 27), user, vh.followStatus, vh.followRequestStatus, fragment.getActivity());
        } else if (privacyRestricted) {
            vh.privacyAuthorized.setVisibility(View.VISIBLE);
            vh.ratingsContainer.setVisibility(View.GONE);
            vh.wishlistContainer.setVisibility(View.GONE);
        } else {
            vh.privacyAuthorized.setVisibility(View.GONE);
            vh.ratingsContainer.setVisibility(View.VISIBLE);
            vh.wishlistContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the host activity has a view with id fab, the new activity opens with a shared-element
     * transition from that view under the name "FAB". Otherwise it starts through the fragment
     * with no transition.
     */
    public static void startActivityWithFab(ProfileAdapter adapter, Intent intent) {
        if (adapter.fragment.getActivity() != null && adapter.fragment.getActivity().findViewById(R.id.fab) != null) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(adapter.fragment.getActivity(), adapter.fragment.getActivity().findViewById(R.id.fab), "FAB");
            ContextCompat.startActivity(adapter.fragment.getActivity(), intent, options.toBundle());
        } else {
            adapter.fragment.startActivity(intent);
        }
    }

    /**
     * Shows the larger of the server's story count and the count of stored story rows. Null
     * statistics, or both counts zero, leave the view and container unchanged.
     */
    public static void updateStoriesCount(UserStatistics userStatistics, TextView storiesView, View storiesContainer) {
        if (userStatistics != null) {
            // stories stored locally may outnumber the server count
            QueryBuilder queryBuilder = AppDatabase.getStoryDao().queryBuilder();
            WhereCondition.PropertyCondition propertyCondition = android.support.v4.media.f_2.g(StoryDao.Properties.UserId);
            WhereCondition[] whereConditionArr = new WhereCondition[0];
            queryBuilder.where(propertyCondition, whereConditionArr);
            long storiesCount = queryBuilder.count();
            int countFromServer = userStatistics.getActivity_stories_count();
            // Worked case: server count 3 and 5 stored rows gives "5"; server count 4 and 0 rows
            // gives "4". Math.max widens the int to long here.
            if (countFromServer > 0 || storiesCount > 0) {
                storiesView.setText(String.valueOf(Math.max(countFromServer, storiesCount)));
                storiesContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True only when visibility is null or authorized, a user with relationship data is loaded,
     * and the signed-in user does not follow them. For example, an authorized user not followed
     * gives true, a followed user gives false, and visibility none gives false.
     */
    public final boolean needsFollowRequest(UserVisibility userVisibility) {
        return (userVisibility == null || userVisibility.equals(UserVisibility.authorized)) && user != null && user.getUserRelationship() != null && !user.getUserRelationship().getIs_followed_by_me();
    }

    /**
     * Tracks the join view, shows the join label in its own colour and background, hides any
     * member icon, and installs the join click listener. Callers must not then replace that
     * listener.
     */
    public final void showJoinButton(ProfileViewHolder vh, IxdaTix ixdaTix) {
        ((ProfileFragment2) listener).trackIxdaTix(ixdaTix, false);
        vh.ixdaTixContainer.setVisibility(View.VISIBLE);
        vh.ixdaTixInfo.setVisibility(View.VISIBLE);
        vh.ixdaTixInfo.setText(R.string.join);
        vh.ixdaTixInfo.setTextColor(ContextCompat.getColor(vh.itemView.getContext(), R.color.smoke));
        vh.ixdaTixInfo.setBackgroundResource(R.drawable.background_join);
        vh.alreadyMemberIcon.setVisibility(View.GONE);
        vh.ixdaTixContainer.setOnClickListener(new ClickActionListener(20, this, ixdaTix));
    }

    /**
     * Has no methods; this adapter always casts the listener to ProfileFragment2 to reach its
     * data.
     */
    public interface ProfileListener {
    }

    /**
     * Inner class, so it reads the outer adapter's user, listener and fragment at bind time, not
     * when it was built.
     */
    public final class ExtendedInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * "#.#" keeps at most one decimal and drops a trailing zero, and it uses the default
         * locale's decimal separator.
         */
        public final DecimalFormat decimalFormat = new DecimalFormat("#.#");

        /**
         * Holds the page code: 1 for the stats page, 2 for the details page.
         */
        public final class ExtendedInfoItem {
            public int viewType;

            public ExtendedInfoItem(int viewType) {
                this.viewType = viewType;
            }
        }

        public final class StatsViewHolder extends RecyclerView.ViewHolder {
            public final TextView followingCount, followersCount, rankCount, rankIn;
            public final View followersContainer, followingContainer, rankContainer;

            public StatsViewHolder(View itemView) {
                super(itemView);
                followingCount = (TextView) itemView.findViewById(R.id.following_count);
                followersCount = (TextView) itemView.findViewById(R.id.followers_count);
                rankCount = (TextView) itemView.findViewById(R.id.rank_count);
                rankIn = (TextView) itemView.findViewById(R.id.rank_in);
                followersContainer = itemView.findViewById(R.id.followers);
                followingContainer = itemView.findViewById(R.id.following);
                rankContainer = itemView.findViewById(R.id.rank);
            }
        }

        public final class DetailsViewHolder extends RecyclerView.ViewHolder {
            public final TextView bio, website;
            public DetailsViewHolder(View itemView) {
                super(itemView);
                bio = (TextView) itemView.findViewById(R.id.user_bio);
                website = (TextView) itemView.findViewById(R.id.user_website);
            }
        }

        /**
         * Filled once by the constructor; at most two pages, and empty when no user is set.
         */
        public final ArrayList<ExtendedInfoItem> items = new ArrayList<>();

        /**
         * A loaded user always gets the stats page. The details page is added only when the bio or
         * the website is non-empty, read from preferences for the signed-in user and from the
         * fragment's user otherwise.
         */
        public ExtendedInfoAdapter() {
            if (user != null) {
                items.add(new ExtendedInfoItem(1));
                ProfileFragment2 profileFragment2 = (ProfileFragment2) listener;
                String bio = profileFragment2.user != null
                        ? AuthManager.isCurrentUser(profileFragment2.user)
                        ? profileFragment2.prefs.getString("pref_key_bio", null) : profileFragment2.user.getBio()
                        : null;
                // the details page is shown only when there is a bio or a website
                if (!(TextUtils.isEmpty(bio) && TextUtils.isEmpty(profileFragment2.user != null
                        ? AuthManager.isCurrentUser(profileFragment2.user)
                        ? profileFragment2.prefs.getString("pref_key_website", null) : profileFragment2.user.getWebsite()
                        : null))) {
                    items.add(new ExtendedInfoItem(2));
                }
            }
        }

        /**
         * The page code is mapped through HeaderTypes.ordinal, and onCreateViewHolder builds a
         * stats page only for type 0.
         */
        @Override
        public final int getItemViewType(int position) {
            ExtendedInfoItem item = items.get(position);
            return HeaderTypes.ordinal(item.viewType);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0 builds the stats page; any other type builds the details page.
            if (viewType == 0) {
                return new StatsViewHolder(EnumHelpers.inflateView(parent, R.layout.extended_info_stats_layout, parent, false));
            } else {
                return new DetailsViewHolder(EnumHelpers.inflateView(parent, R.layout.extended_info_details_layout, parent, false));
            }
        }

        /**
         * Worked cases: 1234 gives 1.234 and then "1.2k", 1000 gives "1k", 999 stays "999", and 0
         * or a negative count gives "-".
         */
        public final String formatCount(long count) {
            if (count > 999L) {
                return decimalFormat.format(((float) count / 1000)) + "k";
            } else if (count <= 0) return "-";
            else return String.valueOf(count);
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Pages stay blank if the user was cleared after this adapter was built.
            if (user == null) return;
            if (holder instanceof StatsViewHolder) {
                final StatsViewHolder statsViewHolder = (StatsViewHolder) holder;
                final UserVisibility userVisibility = user.getVisibility();
                // When the counts are hidden behind a follow request, all three show "-"; the
                // signed-in user always sees their own numbers.
                if (needsFollowRequest(userVisibility) && !AuthManager.isCurrentUser(user)) {
                    statsViewHolder.followingCount.setText("-");
                    statsViewHolder.followersCount.setText("-");
                    statsViewHolder.rankCount.setText("-");
                } else {
                    // Visibility none or a count of zero or less shows "0". Missing statistics
                    // show "-", and larger counts go through formatCount.
                    if ((userVisibility != null && userVisibility.equals(UserVisibility.none)) || (user.getUserStatistics() != null && user.getUserStatistics().getFollowings_count() <= 0)) {
                        statsViewHolder.followingCount.setText("0");
                    } else {
                        statsViewHolder.followingCount.setText(user.getUserStatistics() != null ? formatCount(user.getUserStatistics().getFollowings_count()) : "-");
                    }
                    if ((userVisibility != null && userVisibility.equals(UserVisibility.none)) || (user.getUserStatistics() != null && user.getUserStatistics().getFollowers_count() <= 0)) {
                        statsViewHolder.followersCount.setText("0");
                    } else {
                        statsViewHolder.followersCount.setText(user.getUserStatistics() != null ? formatCount(user.getUserStatistics().getFollowers_count()) : "-");
                    }
                    // Visibility none or a rank of zero or less shows "-", as does a missing
                    // ranking.
                    if ((userVisibility != null && userVisibility.equals(UserVisibility.none)) || (user.getRanking() != null && user.getRanking().rank <= 0)) {
                        statsViewHolder.rankCount.setText("-");
                    } else {
                        statsViewHolder.rankCount.setText(user.getRanking() != null ? formatCount(user.getRanking().rank) : "-");
                    }
                }
                ProfileFragment2 profileFragment2 = (ProfileFragment2) listener;
                // The country comes from preferences for the signed-in user and from the address
                // otherwise. A missing value becomes an empty string so that toUpperCase cannot
                // fail.
                String userCountry = null;
                if (profileFragment2.user != null) {
                    if (AuthManager.isCurrentUser(profileFragment2.user)) {
                        userCountry = profileFragment2.prefs.getString("pref_key_country", null);
                    } else if (profileFragment2.user.getAddress() != null) {
                        userCountry = profileFragment2.user.getAddress().country;
                    }
                }
                if (userCountry == null) {
                    userCountry = "";
                }
                // The country is passed twice, once upper-cased and once as stored, to fill the
                // two placeholders of the rank string.
                statsViewHolder.rankIn.setText(statsViewHolder.rankIn.getContext().getString(R.string.rank_in_, userCountry.toUpperCase(), userCountry));

                // Taps on rank open the rank screen only when the counts are visible to the
                // viewer, which is the same rule used for showing the numbers.
                statsViewHolder.rankContainer.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (AuthManager.isCurrentUser(user) || !needsFollowRequest(userVisibility)) {
                            Analytics.getInstance().track(AnalyticsEvent.PROFILE_BUTTON_SOCIAL, "Button", "Rank");
                            Intent intent = new Intent(fragment.getActivity(), RankActivity.class);
                            intent.putExtra("arg_user_id", user.getId());
                            statsViewHolder.rankContainer.getContext().startActivity(intent);
                        }
                    }
                });

                statsViewHolder.followingContainer.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // Besides the follow-request rule, a null or none visibility makes the tap
                        // do nothing. The signed-in user gets their own followings screen, and
                        // others get the shared friends list with a task name.
                        if (AuthManager.isCurrentUser(user) || !needsFollowRequest(userVisibility)) {
                            if (userVisibility == null || userVisibility.equals(UserVisibility.none)) return;
                            Analytics.getInstance().track(AnalyticsEvent.PROFILE_BUTTON_SOCIAL, "Button", "Following");
                            Intent intent;
                            if (AuthManager.isCurrentUser(user)) {
                                intent = new Intent(holder.itemView.getContext(), FollowingsActivity.class);
                            } else {
                                intent = new Intent(holder.itemView.getContext(), FriendsListActivity.class);
                                intent.putExtra("task_name", "get_following_people");
                            }
                            ProfileFragment2 profileFragment = (ProfileFragment2) listener;
                            // The alias comes from preferences for the signed-in user and from the
                            // fragment's user otherwise.
                            intent.putExtra("user_name", profileFragment.user != null
                                    ? AuthManager.isCurrentUser(profileFragment.user)
                                    ? profileFragment.prefs.getString("pref_key_alias", null) : profileFragment.user.getAlias()
                                    : null);
                            intent.putExtra("userId", user.getId());
                            // Missing statistics pass 0 as the count.
                            intent.putExtra("followings", user.getUserStatistics() != null ? user.getUserStatistics().getFollowings_count() : 0);
                            fragment.startActivity(intent);
                        }
                    }
                });

                statsViewHolder.followersContainer.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // Mirrors the following handler but opens the followers screens and passes
                        // the follower count.
                        if (AuthManager.isCurrentUser(user) || !needsFollowRequest(userVisibility)) {
                            if (userVisibility == null || userVisibility.equals(UserVisibility.none)) return;
                            Analytics.getInstance().track(AnalyticsEvent.PROFILE_BUTTON_SOCIAL, "Button", "Followers");
                            Intent intent;
                            if (AuthManager.isCurrentUser(user)) {
                                intent = new Intent(holder.itemView.getContext(), FollowersActivity.class);
                            } else {
                                intent = new Intent(holder.itemView.getContext(), FriendsListActivity.class);
                                intent.putExtra("task_name", "get_followers_people");
                            }
                            ProfileFragment2 profileFragment = (ProfileFragment2) listener;
                            intent.putExtra("user_name", profileFragment.user != null
                                    ? AuthManager.isCurrentUser(profileFragment.user)
                                    ? profileFragment.prefs.getString("pref_key_alias", null) : profileFragment.user.getAlias()
                                    : null);
                            intent.putExtra("userId", user.getId());
                            intent.putExtra("followers", user.getUserStatistics() != null ? user.getUserStatistics().getFollowers_count() : 0);
                            fragment.startActivity(intent);
                        }
                    }
                });

            } else if (holder instanceof DetailsViewHolder) {
                DetailsViewHolder deviceHolder = (DetailsViewHolder) holder;
                // Bio and website are each hidden first and shown only when non-empty, so an empty
                // value leaves no blank row.
                deviceHolder.bio.setVisibility(View.GONE);
                ProfileFragment2 profileFragment2 = (ProfileFragment2) listener;
                final String bio = profileFragment2.user != null
                        ? AuthManager.isCurrentUser(profileFragment2.user)
                        ? profileFragment2.prefs.getString("pref_key_bio", null) : profileFragment2.user.getBio()
                        : null;
                if (!TextUtils.isEmpty(bio)) {
                    deviceHolder.bio.setVisibility(View.VISIBLE);
                    deviceHolder.bio.setText(bio);
                }

                deviceHolder.website.setVisibility(View.GONE);
                final String website = profileFragment2.user != null
                        ? AuthManager.isCurrentUser(profileFragment2.user)
                        ? profileFragment2.prefs.getString("pref_key_website", null) : profileFragment2.user.getWebsite()
                        : null;
                if (!TextUtils.isEmpty(website)) {
                    deviceHolder.website.setVisibility(View.VISIBLE);
                    // The link listener receives the holder and the website text; tapping an empty
                    // website cannot happen because the view stays hidden.
                    deviceHolder.website.setOnClickListener(new app.feed.ActionClickListener(4, this, holder, website));
                    deviceHolder.website.setText(website);
                }
            }
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }
    }

    /**
     * Finds every header view once and installs the click listeners. Most listeners read the outer
     * adapter's current user and fragment when tapped, so they follow later binds without being
     * installed again.
     */
    public final class ProfileViewHolder extends RecyclerView.ViewHolder {
        /**
         * The page index the pager falls back to when the stored one is out of range.
         */
        public static final int DEFAULT_POSITION = 0;
        public final View privacyAuthorized, ratingsContainer, wishlistContainer, cellarContainer, ordersContainer, myWinesContainer, noBackgroundImage, stardust,
                loadingWinesDivider, loadingWinesContainer, onBoardingView, ixdaTixContainer, storiesContainer;
        public final RecyclerView extendedInfoList, circleIndicatorList;
        public final ToggleButton followStatus, followRequestStatus;
        public final TextView myWinesCount, ratingsCount, wishlistCount, cellarCount, ordersCount, ixdaTixInfo, storiesCount, userType, userName, unregisteredUserView;
        public final ImageView toggleExtended, badge, alreadyMemberIcon;
        public final OvalImageView profileImage;
        /** The adapter that holds this view holder; click listeners reach it under both names. */
        public final ProfileAdapter adapter = ProfileAdapter.this, outer = ProfileAdapter.this;

        public ProfileViewHolder(View itemView) {
            super(itemView);
            noBackgroundImage = itemView.findViewById(R.id.user_background_image_not_present);
            extendedInfoList = (RecyclerView) itemView.findViewById(R.id.recycler_view_extended_info);
            // Both inner lists opt out of nested scrolling with the enclosing list.
            extendedInfoList.setNestedScrollingEnabled(false);
            circleIndicatorList = (RecyclerView) itemView.findViewById(R.id.recycler_view_extended_info_circle_indicator);
            circleIndicatorList.setNestedScrollingEnabled(false);
            storiesContainer = itemView.findViewById(R.id.stories_container);
            storiesCount = (TextView) itemView.findViewById(R.id.stories_count);

            // Only acts once scrolling stops and the indicator holds a CircleIndicatorAdapter. It
            // then stores the last visible page in the adapter field that bind reads back.
            extendedInfoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    RecyclerView.Adapter adapter = circleIndicatorList.getAdapter();
                    if (adapter instanceof CircleIndicatorAdapter) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // findLastVisibleItemPosition returns -1 when no item is visible. That
                            // value is still stored, but the range check below skips refreshing
                            // the dots for it.
                            extendedScrollPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                            CircleIndicatorAdapter indicatorAdapter = (CircleIndicatorAdapter) adapter;
                            indicatorAdapter.selectedPosition = extendedScrollPosition;
                            if (extendedScrollPosition >= 0 && extendedScrollPosition < indicatorAdapter.count) {
                                indicatorAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
            followStatus = (ToggleButton) itemView.findViewById(R.id.follow_status);
            followRequestStatus = (ToggleButton) itemView.findViewById(R.id.follow_request_status);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            userType = (TextView) itemView.findViewById(R.id.user_type);
            profileImage = (OvalImageView) itemView.findViewById(R.id.profile_image);
            stardust = itemView.findViewById(R.id.stardust);
            badge = (ImageView) itemView.findViewById(R.id.badge);
            toggleExtended = (ImageView) itemView.findViewById(R.id.toggle_extended);
            myWinesContainer = itemView.findViewById(R.id.my_wines_container);
            myWinesCount = (TextView) itemView.findViewById(R.id.my_wines_count);
            ratingsContainer = itemView.findViewById(R.id.ratings_container);
            ratingsCount = (TextView) itemView.findViewById(R.id.ratings_count);
            wishlistContainer = itemView.findViewById(R.id.wishlist_container);
            wishlistCount = (TextView) itemView.findViewById(R.id.wishlist_count);
            cellarContainer = itemView.findViewById(R.id.cellar_container);
            cellarCount = (TextView) itemView.findViewById(R.id.cellar_count);
            ordersContainer = itemView.findViewById(R.id.orders_container);
            ordersCount = (TextView) itemView.findViewById(R.id.orders_count);
            ixdaTixContainer = itemView.findViewById(R.id.wine_club_container);
            ixdaTixInfo = (TextView) itemView.findViewById(R.id.wine_club_info);
            alreadyMemberIcon = (ImageView) itemView.findViewById(R.id.already_a_member_icon);
            unregisteredUserView = (TextView) itemView.findViewById(R.id.unregistered_user_view);
            onBoardingView = itemView.findViewById(R.id.on_boarding_view);
            privacyAuthorized = itemView.findViewById(R.id.privacy_authorized);
            loadingWinesDivider = itemView.findViewById(R.id.loading_wines_divider);
            loadingWinesContainer = itemView.findViewById(R.id.loading_wines_container);

            profileImage.setOnClickListener(new ClickDispatcher(this, 10));
            storiesContainer.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Intent intent = new Intent(fragment.getContext(), StoriesActivity.class);
                    intent.putExtra("arg_user_id", user.getId());
                    fragment.startActivity(intent);
                }
            });

            myWinesContainer.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Does nothing while no user is loaded. The wine count sent to analytics comes
                    // from the fragment, and the screen opens with the floating-button transition
                    // when possible.
                    if (user != null) {
                        Analytics.getInstance().track(AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM, "List", "My wines", "Number of wines", ((ProfileFragment2) listener).bandTypeCount);
                        ProfileAdapter.startActivityWithFab(ProfileAdapter.this, new Intent(fragment.getActivity(), MyWinesActivity.class));
                    }
                }
            });

            // These listeners receive this holder, which exposes the adapter through its adapter
            // and outer fields.
            ratingsContainer.setOnClickListener(new app.checkout.ActionClickListener(this, 5));

            wishlistContainer.setOnClickListener(new app.clicks.ActionClickListener(this, 9));

            cellarContainer.setOnClickListener(new TaggedClickListener(this, 8));

            ordersContainer.setOnClickListener(new ViewClickHandler(this, 3));

            toggleExtended.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ignore taps while a rotation is running
                    if ((rotateOpen.hasStarted() && !rotateOpen.hasEnded())
                            || (rotateClose.hasStarted() && !rotateClose.hasEnded())) return;

                    // The event name and the animation are chosen from the visibility before it
                    // flips: a hidden pager logs "Expand" and rotates closed.
                    Analytics.getInstance().track(AnalyticsEvent.PROFILE_BUTTON_SOCIAL, "Button", extendedInfoList.getVisibility() == View.GONE ? "Expand" : "Collapse");
                    v.startAnimation(extendedInfoList.getVisibility() == View.GONE ? rotateClose : rotateOpen);
                    // The pager and the indicator always change together, so they never disagree.
                    if (extendedInfoList.getVisibility() == View.GONE) {
                        extendedInfoList.setVisibility(View.VISIBLE);
                        circleIndicatorList.setVisibility(View.VISIBLE);
                    } else {
                        extendedInfoList.setVisibility(View.GONE);
                        circleIndicatorList.setVisibility(View.GONE);
                    }
                    // Only the signed-in user's choice is stored. Bind reads it back under the
                    // same key, for example 0 after expanding, which bind then applies as visible.
                    if (AuthManager.isCurrentUser(user))
                        prefs.edit().putInt("PREF_KEY_FOLLOWERS_FOLLOWING_VISIBILITY", extendedInfoList.getVisibility()).apply();
                }
            });

            unregisteredUserView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.getInstance().track(AnalyticsEvent.PROFILE_BUTTON_REGISTER_NOW, "Number of wines", ((ProfileFragment2) listener).bandTypeCount);
                    Intent intent = new Intent(fragment.getActivity(), RegisterActivity.class);

                    // The register screen receives the simple class name of the host activity
                    // under "from".
                    intent.putExtra("from", fragment.getActivity().getClass().getSimpleName());
                    fragment.startActivity(intent);
                }
            });

            // Default listener. Bind replaces it whenever the club container is shown, through
            // showJoinButton or the member listener.
            ixdaTixContainer.setOnClickListener(new ShowcaseClickListener(1));
        }
    }
}
