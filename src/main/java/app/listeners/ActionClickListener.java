/*
 * Routes clicks from many unrelated screens through one listener: the action number fixed at
 * construction picks a branch of the switch in onClick, and target (plus payload for action 23) is
 * cast to the type that branch expects. Pairing an action with the wrong object type therefore
 * fails with a ClassCastException only when the view is tapped. Many branches just forward the
 * click to a fragment, holder or activity method. The others clear the user's photo or background
 * image and queue background removal, start an adventure, add a vintage to the wishlist, open
 * vintage details, or open the wine search screen. Branches share only the constructor fields and
 * a few locals declared at the top of onClick.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.WineAdventure.ProgressBackend;
import com.soltator.marketsection.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.marketsection.fragments.TasteProfileQuestionnaireCompleteFragment;
import com.soltator.marketsection.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.settings.LogoPreference;
import com.soltator.settings.SettingsFragment2;
import com.soltator.views.PicassoHelper;
import com.soltator.views.designcomponents.CustomGenericBottomSheetDialogFragment;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.activities.FlurpActivity;
import com.soltator.wine_adventure.fragments.FlurpFragment;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.DeleteUserBackgroundImageWorker;
import com.soltator.workers.DeleteUserPhotoWorker;

import java.util.HashMap;

import app.analytics.Analytics;
import app.tasteprofile.AnswerFrequency;
import questionnaire.WineColorOption;
import gr.ExplorerSearchBar;
import iq.ActionHolder;
import app.ui2.WishlistTask;
import kotlin.collections.CollectionsKt;
import rq.AdventureStartDialog;
import app.auth.AuthManager;
import app.adventure.AdventureManager;
import wq.ChallengeFooterHolder;
import app.database.AppDatabase;
import yp.ActivityHelper;
import zp.CartFragment;
import app.adapters.ReviewSectionHolder;
import app.scan.ui.DrinkingWindowHolder;

import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.Property;
import androidx.core.app.ActivityOptionsCompat;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.WorkManager;
import androidx.work.Data;
import jp.wasabeef.blurry.Blurry;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: values 0 to 13 and 23 have their own case, and every other
     * value, negative ones included, takes the default search branch.
     */
    public final int action;

    /**
     * Object the chosen branch casts and acts on; its required type depends on action, e.g.
     * CartFragment for 4 or DrinkingWindowHolder for 13.
     */
    public final Object target;

    /**
     * Single-object form, used by every action whose branch needs one object; payload stays null.
     */
    public ActionClickListener(Object obj, int action) {
        this.action = action;
        this.target = obj;
    }

    // Second object for actions that need two, e.g. 23 (adapter plus holder).
    public Object payload;

    /**
     * Argument order differs from the other constructor, with action first here; payload is read
     * only by action 23, which expects the view holder in it.
     */
    public ActionClickListener(int action, Object obj, Object payload) {
        this.action = action;
        this.target = obj;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Passed as the existing-work policy by cases 5 and 6; in case 6 it makes
        // enqueueUniqueWork replace any pending request of the same unique name instead of adding
        // a second one.
        ExistingWorkPolicy policy = ExistingWorkPolicy.REPLACE;
        // Fallback step that case 10 shows when the dialog has no pending step.
        int DEFAULT_CODE = 0;
        int yourScore = this.action;
        Object obj = this.target;
        // Set only by case 13 when a wishlist entry is created from a vintage, then returned to
        // the calling activity as an extra.
        Long score = null;
        switch (yourScore) {
            case 0:
                ((TasteProfileQuestionnaireAlternativeStyleFragment) obj).setupAnswer(view, AnswerFrequency.SOMETIMES);
                return;
            case 1:
                ((TasteProfileQuestionnaireCompleteFragment) obj).listener.onSearchSoltatorClicked();
                return;
            case 2:
                TasteProfileQuestionnairePreferredStyleFragment tasteProfileQuestionnairePreferredStyleFragmentVar = (TasteProfileQuestionnairePreferredStyleFragment) obj;
                int defaultStyleCode2 = TasteProfileQuestionnairePreferredStyleFragment.DEFAULT_STYLE_CODE;
                tasteProfileQuestionnairePreferredStyleFragmentVar.setupStyleSelection(view, WineColorOption.FORTIFIED);
                return;
            case 3:
                // The target is a View whose context must itself be an Activity, since a wrapped
                // context would fail the cast; the other two arguments are null.
                ActivityHelper.launch(null, (Activity) ((View) obj).getContext(), null);
                return;
            case 4:
                // The flag is flipped first so the callback receives the new expanded state.
                CartFragment waitersListFragment = (CartFragment) obj;
                waitersListFragment.expanded = !waitersListFragment.expanded;
                CartFragment.Callback cb = waitersListFragment.callback;
                if (cb != null) {
                    boolean selected = waitersListFragment.expanded;
                    // The callback must be a ReviewSectionHolder; its current query and all five
                    // suggestion lists are passed back unchanged, so only the expanded state
                    // changes, and the tap is tracked as SEARCH_SUGGESTION_ALL_ACTION.
                    ReviewSectionHolder reviewSectionHolder = (ReviewSectionHolder) cb;
                    reviewSectionHolder.showSuggestions(selected, reviewSectionHolder.query, reviewSectionHolder.wineSuggestions, reviewSectionHolder.winerySuggestions, reviewSectionHolder.regionSuggestions, reviewSectionHolder.grapeSuggestions, reviewSectionHolder.styleSuggestions);
                    reviewSectionHolder.analytics.track(Analytics.AnalyticsEvent.SEARCH_SUGGESTION_ALL_ACTION);
                    return;
                }
                return;
            case 5:
                LogoPreference logoPreference = (LogoPreference) obj;
                CoreApplication coreApplication = CoreApplication.instance;
                // Local state is cleared before the removal is queued: the stored logo preference
                // is removed, and the user's image record is deleted and its id nulled on the user
                // row, so nothing local still points at the old photo.
                coreApplication.getWinePreferences().edit().remove("pref_key_logo").apply();
                User user = AuthManager.getCurrentUser();
                if (user != null) {
                    WineImage wineImage = user.getWineImage();
                    if (wineImage != null) {
                        wineImage.delete();
                    }
                    user.setImage_id(null);
                    user.update();
                }
                // The removal runs as work named "queue_user_photo" with the REPLACE policy; the
                // preference icon then falls back to the placeholder image.
                ConnectedWorker.enqueue("queue_user_photo", DeleteUserPhotoWorker.class, policy);
                logoPreference.iconView.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
                return;
            case 6:
                SettingsFragment2 userbBackgroundPreference = (SettingsFragment2) obj;
                // Only the stored background preference is cleared here; the image itself is
                // handled by DeleteUserBackgroundImageWorker.
                userbBackgroundPreference.preferences.edit().remove("preference_profile_background").apply();
                Context productNotDeletedSnackBar = userbBackgroundPreference.getContext();
                HashMap map = new HashMap();
                // Delete the background image once a network connection is available
                NetworkType networkType = NetworkType.CONNECTED;
                Constraints.Builder aVar = new Constraints.Builder();
                aVar.setRequiredNetworkType(networkType);
                Constraints constraints2 = aVar.build();
                OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(DeleteUserBackgroundImageWorker.class);
                requestBuilder.setConstraints(constraints2);
                // Built from an empty map, so the worker receives no input values.
                Data inputData2 = new Data(map);
                Data.toByteArrayInternal(inputData2);
                OneTimeWorkRequest.Builder builder3 = requestBuilder.setInputData(inputData2).addTag("queue_background_image");
                OneTimeWorkRequest workRequest = builder3.build();
                System.currentTimeMillis();
                WorkManager workManager = WorkManager.getInstance(productNotDeletedSnackBar);
                // The unique work name is taken from the first entry of the request's tag set, and
                // the future from getResult() is not waited on, so the click returns at once.
                workManager.enqueueUniqueWork(CollectionsKt.elementAt(workRequest.getTags(), 0), policy, workRequest).getResult();
                return;
            case 7:
                ActionHolder actionHolder = (ActionHolder) obj;
                actionHolder.callback.onAction();
                return;
            case 8:
                CustomGenericBottomSheetDialogFragment.handleClick((CustomGenericBottomSheetDialogFragment) obj, view);
                return;
            case 9:
                FlurpActivity flurpActivity = (FlurpActivity) obj;
                Bitmap sharedBitmap = FlurpActivity.sharedBitmap;
                // The tap acts as back navigation on the activity.
                flurpActivity.onBackPressed();
                return;
            case 10:
                AdventureStartDialog adventureStartDialog = (AdventureStartDialog) obj;
                int defaultStep = AdventureStartDialog.DEFAULT_STEP;
                // Mark the adventure as started if the user has not begun it yet
                UserAdventure userAdventure = AdventureManager.getInstance().getUserAdventure(adventureStartDialog.adventureId);
                // Only NOT_STARTED moves to STARTED, so reopening a running or finished adventure
                // leaves its progress alone; a missing UserAdventure skips the update.
                if (userAdventure != null && Progress.ProgressStatus.NOT_STARTED.equals(userAdventure.progress.status)) {
                    AdventureManager.getInstance();
                    ProgressBackend progressBackend = new ProgressBackend(Progress.ProgressStatus.STARTED);
                    AdventureManager.updateProgress(userAdventure, progressBackend);
                }
                Drawable drawable3 = adventureStartDialog.backgroundImage.getDrawable();
                if (drawable3 != null) {
                    // Blur the current background image in place
                    Context context2 = adventureStartDialog.backgroundImage.getContext();
                    // The drawable must be a BitmapDrawable; its bitmap is blurred with radius 10
                    // at sampling 2 and written back into the same image view.
                    Bitmap bitmap = ((BitmapDrawable) drawable3).getBitmap();
                    Blurry.with(context2).radius(10).sampling(2).from(bitmap).into(adventureStartDialog.backgroundImage);
                }
                ((MotionLayout) adventureStartDialog.findViewById(R.id.motion_layout)).transitionToEnd();
                AdventureStartDialog.hideView(adventureStartDialog.introView);
                AdventureStartDialog.hideView(adventureStartDialog.actionView);
                Integer integer21 = adventureStartDialog.pendingStep;
                // A null pendingStep shows step 0 (DEFAULT_CODE); a pendingStep of 2 shows step 2.
                adventureStartDialog.showStep(integer21 != null ? integer21.intValue() : DEFAULT_CODE);
                return;
            case 11:
                FlurpFragment flurpFragment = (FlurpFragment) obj;
                int flurpShareIndex = FlurpFragment.shareIndex;
                FragmentActivity activity10 = flurpFragment.getActivity();
                // Only a FlurpActivity host returns RESULT_OK and finishes with its shared-element
                // return transition; in any other host the click does nothing.
                if (activity10 instanceof FlurpActivity) {
                    FlurpActivity flurpActivity2 = (FlurpActivity) activity10;
                    flurpActivity2.setResult(Activity.RESULT_OK);
                    flurpActivity2.supportFinishAfterTransition();
                    return;
                }
                return;
            case 12:
                ((ChallengeFooterHolder) obj).listener.onItemClick(Adventure.ItemType.FOOTER_CHALLENGE_INFO);
                return;
            case 13:
                DrinkingWindowHolder drinkingWindowHolder = (DrinkingWindowHolder) obj;
                UserVintage userVintage = drinkingWindowHolder.userVintage;
                // The database is queried only when the holder has a vintage but no user vintage;
                // a holder with neither reaches the wishlist step with nothing to add.
                if (userVintage == null && drinkingWindowHolder.vintage != null) {
                    // Look up an existing wishlisted entry of the current user for this vintage
                    QueryBuilder queryBuilder = AppDatabase.getUserVintageDao().queryBuilder();
                    Property _queryBuilder = UserVintageDao.Properties.User_id;
                    WhereCondition.PropertyCondition user_id2 = android.support.v4.media.f_2.g(_queryBuilder);
                    WhereCondition[] conditions = new WhereCondition[2];
                    Property _queryBuilder3 = UserVintageDao.Properties.Vintage_id;
                    conditions[0] = android.support.v4.media.c_2.e(drinkingWindowHolder.vintage, _queryBuilder3);
                    Property _queryBuilder5 = UserVintageDao.Properties.Wishlisted_at;
                    // Besides the user and vintage conditions, rows must have a Wishlisted_at
                    // value, so entries that were never wishlisted are not matched.
                    conditions[1] = _queryBuilder5.isNotNull();
                    queryBuilder.where(user_id2, conditions);
                    // A count runs first, and the row is fetched only if one exists; limit 1 keeps
                    // unique() to a single row even when several match.
                    if (queryBuilder.count() > 0L) {
                        QueryBuilder queryBuilder2 = AppDatabase.getUserVintageDao().queryBuilder();
                        WhereCondition.PropertyCondition user_id3 = android.support.v4.media.f_2.g(_queryBuilder);
                        WhereCondition whereCondition7 = android.support.v4.media.c_2.e(drinkingWindowHolder.vintage, _queryBuilder3);
                        WhereCondition whereCondition11 = _queryBuilder5.isNotNull();
                        queryBuilder2.where(user_id3, new WhereCondition[]{whereCondition7, whereCondition11});
                        queryBuilder2.limit(1);
                        userVintage = (UserVintage) queryBuilder2.unique();
                    }
                }
                if (userVintage != null) {
                    // An existing entry goes to WishlistTask as it is; the return value is not
                    // kept, so no id is sent back on this path.
                    new WishlistTask(userVintage).execute();
                } else {
                    Vintage vintage = drinkingWindowHolder.vintage;
                    if (vintage != null) {
                        LabelScan labelScan = drinkingWindowHolder.labelScan;
                        Long l = score;
                        if (labelScan != null) {
                            // The label scan's local id is passed with the vintage; without a
                            // scan, null is passed.
                            l = labelScan.getLocal_id();
                        }
                        // The Long this returns is kept in score and sent back under
                        // LOCAL_USER_VINTAGE_ID.
                        score = new WishlistTask(vintage, l, true).execute();
                    }
                }
                Analytics q2 = Analytics.getInstance();
                // This event is tracked on every tap, whether or not anything was wishlisted.
                q2.track(Analytics.AnalyticsEvent.WINE_BUTTON_ADD_TO_WISHLIST);
                Intent intent = new Intent();
                if (score != null) {
                    intent.putExtra("LOCAL_USER_VINTAGE_ID", score);
                }
                // The result is set only while the holder still has an activity; the dismiss below
                // runs regardless.
                if (drinkingWindowHolder.getActivity() != null) {
                    drinkingWindowHolder.getActivity().setResult(Activity.RESULT_OK, intent);
                }
                drinkingWindowHolder.dismiss();
                return;
            case 23:
                // Opens the details of the clicked user vintage, as ActionClickListener3 case 23 does.
                app.adapters.VintageAdapter vintageAdapter = (app.adapters.VintageAdapter) obj;
                // payload must be the holder that was clicked; its current adapter position
                // indexes vintages, so a holder no longer bound (position -1) cannot be looked up.
                app.adapters.VintageAdapter.VintageViewHolder vintageHolder = (app.adapters.VintageAdapter.VintageViewHolder) this.payload;
                UserVintage clickedVintage = vintageAdapter.vintages.get(vintageHolder.getAdapterPosition());
                app.ui2.VintageDetailsIntentBuilder detailsBuilder = new app.ui2.VintageDetailsIntentBuilder(vintageAdapter.activity);
                detailsBuilder.setUserVintage(clickedVintage);
                // The holder's image view becomes the shared element of the details transition.
                detailsBuilder.sharedView = vintageHolder.image;
                detailsBuilder.launch();
                return;
            default:
                // Every action without its own case ends here, so target must then be an
                // ExplorerSearchBar.
                ExplorerSearchBar explorerSearchBar = (ExplorerSearchBar) obj;
                Intent intent2 = new Intent();
                // The activity is named by class string, and the "from" extra marks the explorer
                // as the source; the clicked view is shared under "search_transition" for the
                // scene animation.
                intent2.setClassName(explorerSearchBar.activity.getPackageName(), "com.soltator.activities.SearchWineActivity");
                intent2.putExtra("from", "WineExplorerFragment");
                ActivityOptionsCompat aVar2 = ActivityOptionsCompat.makeSceneTransitionAnimation(explorerSearchBar.activity, view, "search_transition");
                explorerSearchBar.activity.startActivity(intent2, aVar2.toBundle());
                return;
        }
    }
}
