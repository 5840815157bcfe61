/*
 * Runs one of several unrelated UI or account jobs, chosen by an integer code passed with an
 * untyped payload that each branch casts to the type it needs. Code 0 styles a feedback seek bar's
 * thumb and 1 moves a chip indicator to the first chip. Code 2 creates and signs in an
 * unregistered user over blocking REST calls and sets up local state. Codes 3 to 5 touch a
 * fragment host or views, 6 starts a chapter animation, and any other code starts a controller's
 * intro animation. A payload of the wrong type for its code throws ClassCastException.
 */
package app.deeplink;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.TasteCharacteristicsStructureFeedbackFragment;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.startup.AnalysisInitializer;
import com.soltator.usercorrections.fragments.SearchVintageResultsFragment;
import com.soltator.usercorrections.fragments.VintageBoxFragment;
import com.soltator.views.InactiveCircleAnimationView;
import com.soltator.views.ShimmerView;
import com.soltator.wine_adventure.fragments.WineAdventureChapterFragment;
import com.soltator.workers.DownloadUserWineDataWorker;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import api.AppComponent;
import api.JobComponent;
import api.Tracker;
import app.adventure.ChapterController;
import app.analytics.Analytics;
import app.analytics.AnalyticsAction;
import app.auth.AuthManager;
import app.corrections.VintageBoxHost;
import app.events.RegistrationFailedEvent;
import app.events.UserLoggedInEvent;
import app.events.UserRegisteredEvent;
import app.promo.MarketSettingsProvider;
import app.promo.PushManager;
import app.session.UserSession;
import app.ui2.AccountNavigator;
import app.ui2.Onboarding;
import dagger.hilt.EntryPoints;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;
import androidx.core.content.ContextCompat;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Selects the branch in run(): codes 0 through 6 have their own branches, and any other value,
     * negatives included, falls to the final intro-animation branch.
     */
    public final int taskId;
    /**
     * Untyped target that run() casts to the class its code expects.
     */
    public final Object payload;

    public MultiTaskRunnable(Object payload, int taskId) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int task = this.taskId;
        if (task == 0) {
            // The holder supplies both the seek bar and, through its adapter, the context used for
            // density and colour.
            TasteCharacteristicsStructureFeedbackFragment.FeedbackAdapter.DimensionViewHolder dimensionViewHolder = (TasteCharacteristicsStructureFeedbackFragment.FeedbackAdapter.DimensionViewHolder) this.payload;
            TasteCharacteristicsStructureFeedbackFragment.FeedbackAdapter feedbackAdapter = dimensionViewHolder.adapter;
            SeekBar seekBar = dimensionViewHolder.seekBar;
            // This is 8dp: for example 16px at density
            // 2.0, which makes the thumb 32px tall.
            float applyDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, feedbackAdapter.context.getResources().getDisplayMetrics());
            float[] radii = {applyDimension, applyDimension, applyDimension, applyDimension, applyDimension, applyDimension, applyDimension, applyDimension};
            float intrinsicHeight = radii[0] * 2.0f;
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
            shapeDrawable.getPaint().setColor(ContextCompat.getColor(feedbackAdapter.context, R.color.ruby_bold_247));
            shapeDrawable.setIntrinsicHeight((int) intrinsicHeight);
            // The thumb is a fifth of the bar's current width. With a 500px wide bar it is 100px
            // wide, the left and right padding is 50px, and the top and bottom padding is (int)(50
            // / 1.5) = 33px. A bar not yet laid out has width 0, which gives a zero-width thumb
            // and no padding.
            shapeDrawable.setIntrinsicWidth(seekBar.getWidth() / 5);
            int horizontalPadding = shapeDrawable.getIntrinsicWidth() / 2;
            int verticalPadding = (int) (horizontalPadding / 1.5f);
            seekBar.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            seekBar.setThumb(shapeDrawable);
        } else if (task != 1) {
            // Sets up an anonymous account in sequence: create an unregistered user, log in with
            // its email, set its visibility to none through a settings update, fetch roles, then
            // store state and notify listeners. Each request uses blocking execute(), so this
            // branch must run off the main thread.
            if (task == 2) {
                Context context = (Context) this.payload;
                Tracker tracker = ((AppComponent) EntryPoints.get(context, AppComponent.class)).tracker();
                try {
                    UserSession.getInstance();
                    Response response = UserSession.getRestInterface().createUnregisteredUser(new HashMap<>()).execute();
                    if (response.isSuccessful()) {
                        UserBackend userBackend = (UserBackend) response.body();
                        // A failed creation or login posts RegistrationFailedEvent with that
                        // response. A failed settings update posts it with the settings response.
                        if (UserSession.loginWithPassword(userBackend.email, "").isSuccessful()) {
                            JsonObject jsonObject = new JsonObject();
                            // The settings body sent is {"visibility":"none"}; the same value is
                            // set on the local user object below.
                            jsonObject.addProperty("visibility", "none");
                            UserSession.getInstance();
                            Response settingsResponse = UserSession.getRestInterface().updateUserSettings(userBackend.getId(), jsonObject).execute();
                            if (settingsResponse.isSuccessful()) {
                                UserBackend updatedUser = (UserBackend) settingsResponse.body();
                                AccountNavigator.onUserUpdated(updatedUser);
                                UserSession.saveUserProfile(updatedUser);
                                UserSession.getInstance();
                                Response rolesResponse = UserSession.getRestInterface().getUserRoles(CoreApplication.getCurrentUserId()).execute();
                                // A failed roles request does not stop registration; the roles are
                                // simply left unset.
                                if (rolesResponse.isSuccessful()) {
                                    AuthManager.setUserRoles((List) rolesResponse.body());
                                }
                                long userId = updatedUser.getId();
                                updatedUser.setVisibility(UserVisibility.none);
                                // Each preference write commits on its own, synchronously. The
                                // per-user key appends the id, so user 42 gets
                                // "new_user_my_wines42".
                                CoreApplication.instance.getWinePreferences().edit().putLong("userId", userId).commit();
                                CoreApplication.instance.getWinePreferences().edit().putBoolean("profile_modified", false).commit();
                                CoreApplication.instance.getWinePreferences().edit().putBoolean("new_user_my_wines" + userId, true).commit();
                                CoreApplication.instance.getWinePreferences().edit().putBoolean("IS_NEWS_BADGE_TO_BE_SHOWED_FOR_NEW_USER", true).commit();
                                MarketSettingsProvider.reload();
                                DownloadUserWineDataWorker.schedule();
                                ((JobComponent) EntryPoints.get(context.getApplicationContext(), JobComponent.class)).userEventPublisher().publish(new UserLoggedInEvent());
                                PushManager.getInstance().clear();
                                tracker.setUserId(updatedUser.getId());
                                tracker.identify(updatedUser.getId());
                                tracker.setUserState(Analytics.UserState.UNREGISTERED);
                                // Posted only after the profile, preferences, logged-in event and
                                // tracker identity are in place, so subscribers see the finished
                                // account.
                                EventBus.getDefault().post(new UserRegisteredEvent());
                                new AnalysisInitializer().sendUserAnalytics(CoreApplication.instance);
                                CoreApplication.instance.trackEvent(AnalyticsAction.REGISTRATION);
                                // Set last, so it stays unchanged if any earlier step throws.
                                Onboarding.initialized = true;
                            } else {
                                EventBus.getDefault().post(new RegistrationFailedEvent(settingsResponse));
                            }
                        } else {
                            EventBus.getDefault().post(new RegistrationFailedEvent(response));
                        }
                    } else {
                        EventBus.getDefault().post(new RegistrationFailedEvent(response));
                    }
                } catch (IOException e) {
                    EventBus.getDefault().post(new RegistrationFailedEvent(null));
                }
            } else if (task == 3) {
                // The payload must be a SearchVintageResultsFragment whose host implements
                // VintageBoxHost.
                VintageBoxFragment vintageBoxFragment = (SearchVintageResultsFragment) this.payload;
                ((VintageBoxHost) vintageBoxFragment.host).setLoading(true);
            } else if (task == 4) {
                ((InactiveCircleAnimationView) this.payload).invalidate();
            } else if (task == 5) {
                // Code 4 above only requests a redraw of the circle view; code 5 advances the
                // shimmer through a static helper.
                ShimmerView.advanceShimmer((ShimmerView) this.payload);
            } else if (task != 6) {
                ChapterController controller = (ChapterController) this.payload;
                // Both animation branches start their animation while holding the controller's
                // monitor, so each start runs one at a time with other code synchronized on that
                // controller.
                synchronized (controller) {
                    controller.introAnimation.start();
                }
            } else {
                // Code 6 reaches the controller through the chapter fragment instead of receiving
                // it directly.
                ChapterController chapterController = ((WineAdventureChapterFragment) this.payload).controller;
                synchronized (chapterController) {
                    chapterController.chapterAnimation.start();
                }
            }
        } else {
            // Code 1 moves the chip indicator to the first chip of the group; with an empty group,
            // getChildAt(0) yields a null target.
            UserPreferenceActivity userPreferenceActivity = (UserPreferenceActivity) this.payload;
            userPreferenceActivity.binding.chipIndicator.moveTo(userPreferenceActivity.chipGroup.getChildAt(0));
        }
    }
}
