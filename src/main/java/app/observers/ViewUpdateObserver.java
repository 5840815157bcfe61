/*
 * Dispatches each value emitted to an androidx.lifecycle Observer to one fixed handler. The
 * handler is picked by the integer type given at construction, together with the object it acts
 * on. onChanged casts the stored target and the incoming value to the classes that branch expects.
 * It then updates views, adapters, database rows or activity state, or forwards the value to a
 * callback or a Stripe payment screen. Four branches (1, 4, 5 and 6) reach private library
 * handlers through invokePrivate, and branch 6 first unwraps a kotlin.Result by reflection. The
 * observer keeps no state beyond its two final fields, so a wrong type and target pairing only
 * shows up as a ClassCastException at the first emission.
 */
package app.observers;

import androidx.lifecycle.ViewModelKt;
import app.util.ErrorParser;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.adapters.OrderHistoryAdapter;

import kotlin.jvm.internal.Intrinsics;

import com.stripe.android.model.BankStatuses;
import com.stripe.android.payments.paymentlauncher.PaymentLauncherConfirmationActivity;
import com.stripe.android.payments.paymentlauncher.PaymentResult;
import com.stripe.android.paymentsheet.PaymentSheetActivity;
import com.stripe.android.paymentsheet.model.PaymentSheetViewState;
import com.stripe.android.stripe3ds2.transaction.ChallengeRequestResult;
import com.stripe.android.stripe3ds2.transaction.ChallengeResult;
import com.stripe.android.stripe3ds2.views.ChallengeActivity;
import com.stripe.android.stripe3ds2.views.ChallengeFragment;
import com.stripe.android.view.AddPaymentMethodActivityStarter;
import com.stripe.android.view.AddPaymentMethodFpxView;
import com.stripe.android.view.PaymentFlowActivity;
import com.stripe.android.view.PaymentMethodsActivity;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseGooglePayActivity;
import com.soltator.activities.BaseWineListActivity;
import com.soltator.activities.CapturePostPhotoActivity;
import com.soltator.activities.EditorialArticleActivity;
import com.soltator.activities.EngagementClubRatingActivity;
import com.soltator.activities.PostUserStoryActivity;
import com.soltator.activities.RankActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.activities.StoriesActivity;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.DrinkingWindowDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.fragments.MediaStoreFragment;
import com.soltator.fragments.sisu.EnterEmailFragment;
import com.soltator.fragments.sisu.UserSignupDetailsFragment;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Billing;
import com.soltator.jsonModels.address.DisplayFields;
import com.soltator.jsonModels.address.Field;
import com.soltator.jsonModels.address.Group;
import com.soltator.marketsection.OrderHistoryOverviewFragment;
import com.soltator.marketsection.activities.OrderHistoryActivity;
import com.soltator.marketsection.activities.IxdaTixMainActivity;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity;
import com.soltator.models.Country;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.viewModels.SiSuViewModel;
import com.soltator.viewModels.StoriesViewModel;
import com.soltator.viewmodels.CapturePostPhotoViewModel;
import com.soltator.views.MixedCaseBottlesView;
import com.soltator.views.R;
import com.soltator.views.databinding.LayoutTextFieldSpinnerBinding;

import app.ui2.CountryCacheWriter;
import app.ui2.ErrorDialogHelper;
import app.ui2.NetworkResult;
import app.ui2.ViewToActivityHelper;

import app.binding.FormFieldsBinding;
import app.binding.SearchViewBinding;
import app.binding2.CtaButtonBinding;

import app.clicks.BillingAddressActivity;

import app.compat.ListenerAdapter;

import app.checkout.ActivityUtils;

import app.database.AppDatabase;

import app.feed.BandFragment;
import app.feed.CapturePagerAdapter;
import app.feed.ReviewDetailsAdapter;
import app.feed.SortClauseBuilder;
import app.feed.StoriesAdapter;

import app.listeners.CheckedChangeAdapter;

import app.sorting.WineSortOrder;

import app.ui.ProfileFragment2;
import app.ui.ReviewActionsFragment2;
import app.ui.WineListBaseFragment;

import app.userlist.LoadState;

import app.viewmodels.SubscriptionStatusForCountry;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import search.AddressData;

import ui.keyboard.Result;

import kotlin.Unit;
import org.greenrobot.greendao.Property;
import androidx.core.util.Pair;
import kotlin.jvm.functions.Function1;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;

/**
 * Each instance serves exactly one branch; the same class covers every branch by varying the type
 * passed to the constructor.
 */
public final class ViewUpdateObserver implements Observer {
    /**
     * Selects the branch of onChanged: 0 to 22 have their own cases, and every other value runs
     * the default branch, which expects an IxdaTixMainActivity target and Boolean values.
     */
    public final int type;
    /**
     * The object the chosen branch acts on; its class must match the branch, since it is only cast
     * when a value arrives.
     */
    public final Object target;

    // The library's handler for this value is private: it is reached by reflection (as ListenerAdapter does).
    private static void invokePrivate(Class<?> owner, String name, Class<?> valueType, Object target, Object value) {
        // getDeclaredMethod finds only a method declared on owner itself with exactly that
        // parameter type, so a rename or signature change in the library surfaces here at runtime.
        // Any reflective failure is rethrown unchecked as IllegalStateException, so onChanged
        // needs no throws clause. This includes an exception thrown by the handler itself, which
        // arrives wrapped as InvocationTargetException.
        try {
            java.lang.reflect.Method handler = owner.getDeclaredMethod(name, valueType);
            handler.setAccessible(true);
            handler.invoke(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * No check is made here; a mismatch between obj and i is only found when onChanged casts the
     * target.
     */
    public ViewUpdateObserver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Each branch ends in a return or a throw, so no case falls through into the next one.
     */
    @Override
    public final void onChanged(Object obj) {
        // Held once for the FAILED comparisons in the article branch and the rank branch.
        LoadState failedState = LoadState.FAILED;
        switch (this.type) {
            case 0:
                // Writing the emitted value into Compose state bridges LiveData to composition, so
                // readers of the state see each new value. The null check applies to the target,
                // not the value, so null values are stored too.
                MutableState mutableState = (MutableState) this.target;
                Intrinsics.checkNotNullParameter(mutableState, "$state");
                mutableState.setValue(obj);
                return;
            case 1:
                // Hands the PaymentResult to the confirmation activity's private finishWithResult
                // handler.
                invokePrivate(PaymentLauncherConfirmationActivity.class, "finishWithResult", PaymentResult.class, this.target, obj);
                return;
            case 2:
                ((Function1) this.target).invoke((PaymentSheetViewState) obj);
                return;
            case 3:
                ((ChallengeActivity) this.target).setResult(android.app.Activity.RESULT_OK, new Intent().putExtras(((ChallengeResult) obj).toBundle$3ds2sdk_release()));
                ((ChallengeActivity) this.target).finish();
                return;
            case 4:
                // Passes the challenge request result to the fragment's private handler.
                invokePrivate(ChallengeFragment.class, "onChallengeRequestResult", ChallengeRequestResult.class, this.target, obj);
                return;
            case 5:
                // Hands the FPX bank statuses to the view's private update handler.
                invokePrivate(AddPaymentMethodFpxView.class, "onFpxBankStatusesUpdated", BankStatuses.class, this.target, obj);
                return;
            case 6:
                // A kotlin.Result: its value is a list of shipping methods, or a Result.Failure.
                Object shippingResult;
                try {
                    // The boxed Result keeps its content in its private value field, which is read
                    // reflectively here. A missing or inaccessible field becomes an
                    // IllegalStateException, as in invokePrivate.
                    java.lang.reflect.Field valueField = kotlin.Result.class.getDeclaredField("value");
                    valueField.setAccessible(true);
                    shippingResult = valueField.get(obj);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                // A failure routes its wrapped exception to onShippingInfoError. Anything else,
                // including null, is passed on as the validated shipping method list.
                if (shippingResult instanceof kotlin.Result.Failure) {
                    invokePrivate(PaymentFlowActivity.class, "onShippingInfoError", Throwable.class, this.target, ((kotlin.Result.Failure) shippingResult).exception);
                } else {
                    invokePrivate(PaymentFlowActivity.class, "onShippingInfoValidated", List.class, this.target, shippingResult);
                }
                return;
            case 7:
                ((androidx.activity.result.ActivityResultLauncher) this.target).launch((AddPaymentMethodActivityStarter.Args) obj);
                return;
            case 8:
                BaseGooglePayActivity baseGooglePayActivity = (BaseGooglePayActivity) this.target;
                // The value is an error body from a failed request; a null body makes this branch
                // do nothing at all.
                ResponseBody response = (ResponseBody) obj;
                int googlePayDefault = BaseGooglePayActivity.DEFAULT_CODE;
                baseGooglePayActivity.getClass();
                if (response != null) {
                    // The message comes from the parsed error's nested error object. A body that
                    // does not parse, or has no message, yields null. A null or empty message
                    // falls back to a generic error toast instead of a dialog.
                    ErrorResponse errorResponse = ErrorParser.parseError(response);
                    String message = (errorResponse == null || errorResponse.getError() == null) ? null : errorResponse.getError().getMessage();
                    if (!TextUtils.isEmpty(message)) {
                        FragmentManager supportFragmentManager = baseGooglePayActivity.getSupportFragmentManager();
                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        // Any dialog already shown under the same tag is removed in the same
                        // transaction, so repeated errors leave only one dialog on screen.
                        // addToBackStack lets the back button pop it.
                        Fragment existingDialog = baseGooglePayActivity.getSupportFragmentManager().findFragmentByTag("quoteErrorDialog");
                        if (existingDialog != null) {
                            transaction.remove(existingDialog);
                        }
                        transaction.addToBackStack(null);
                        NotificationDialogFragment.newInstance(1, baseGooglePayActivity.getString(R.string.error), message).show(transaction, "quoteErrorDialog");
                    } else {
                        CoreApplication.showToast(R.string.error);
                    }
                }
                return;
            case 9:
                BaseWineListActivity baseWineListActivity = (BaseWineListActivity) this.target;
                WineSortOrder sortOption = (WineSortOrder) obj;
                // The adapter's sortOption and sortOrder are both set from this one emission.
                // sortOrder is an ORDER BY fragment that starts from the activity's default and is
                // replaced only for ordinals 1 to 7.
                WineListBaseFragment wineListBaseFragment = baseWineListActivity.wineListFragment;
                wineListBaseFragment.wineAdapter.sortOption = sortOption;
                String sortOrder = baseWineListActivity.getDefaultSortOrder();
                // Branches on the enum's ordinal, so reordering WineSortOrder constants changes
                // which SQL each option gets. Ordinal 0 and any ordinal above 7 keep the default
                // order.
                switch (sortOption.ordinal()) {
                    case 1:
                        // Sorts by price ascending with unpriced rows last. In SQLite, X IS NULL
                        // is 0 for a priced row and 1 for an unpriced one, so sorting on it first
                        // places prices such as 5, 9 and 12 before any NULL. The priced rows are
                        // then ordered by amount.
                        StringBuilder startBuilder = android.support.v4.media.e_2.j(" ");
                        UserVintageUnified.CustomColumns customColumns = UserVintageUnified.CustomColumns.PRICE_AMOUNT_UNI;
                        startBuilder.append(customColumns);
                        startBuilder.append(" IS NULL, ");
                        startBuilder.append(customColumns);
                        startBuilder.append(" ASC");
                        sortOrder = startBuilder.toString();
                        break;
                    case 2:
                        // Price descending needs no NULL clause: SQLite sorts NULL below every
                        // value, so unpriced rows end up last in a DESC order.
                        StringBuilder startBuilder2 = android.support.v4.media.e_2.j(" ");
                        startBuilder2.append(UserVintageUnified.CustomColumns.PRICE_AMOUNT_UNI);
                        startBuilder2.append(" DESC");
                        sortOrder = startBuilder2.toString();
                        break;
                    case 3:
                        // Sorts by the community average rating, highest first.
                        sortOrder = UserVintageUnified.CustomColumns.VINTAGE_STATISTICS_AVG_RATING + " DESC";
                        break;
                    case 4:
                        // Sorts by the user's own review rating, highest first.
                        sortOrder = UserVintageUnified.CustomColumns.REVIEW_RATING + " DESC";
                        break;
                    case 5:
                        // Concatenates eight SortClauseBuilder clauses over section, winery, wine
                        // and vintage year, with each column appearing twice. The second boolean
                        // is false in the first four clauses and true in the last four; the third
                        // is true only in the final clause.
                        StringBuilder sectionBuilder = android.support.v4.media.e_2.j(" ");
                        sectionBuilder.append(SortClauseBuilder.orderClause(UserVintageUnified.CustomColumns.SECTION.name(), true, false, false));
                        sectionBuilder.append(SortClauseBuilder.orderClause("WINERY_NAME_UNI", true, false, false));
                        sectionBuilder.append(SortClauseBuilder.orderClause("WINE_NAME_UNI", true, false, false));
                        sectionBuilder.append(SortClauseBuilder.orderClause("VINTAGE_YEAR_UNI", false, false, false));
                        sectionBuilder.append(SortClauseBuilder.orderClause(UserVintageUnified.CustomColumns.SECTION.name(), true, true, false));
                        sectionBuilder.append(SortClauseBuilder.orderClause("WINERY_NAME_UNI", true, true, false));
                        sectionBuilder.append(SortClauseBuilder.orderClause("WINE_NAME_UNI", true, true, false));
                        sectionBuilder.append(SortClauseBuilder.orderClause("VINTAGE_YEAR_UNI", false, true, true));
                        sortOrder = sectionBuilder.toString();
                        break;
                    case 6:
                        // Drinking-window sort: each localized section label maps to a fixed rank,
                        // and DESC puts -1 (too late) first, then -2 drink now, -3 within window,
                        // -4 too early and -5 unknown. A section matching none of the labels sorts
                        // by its own value. The labels come from string resources at sort time, so
                        // they must match the text stored in the section column for the current
                        // locale.
                        StringBuilder windowBuilder = android.support.v4.media.e_2.j(" CASE  WHEN ");
                        UserVintageUnified.CustomColumns customColumns2 = UserVintageUnified.CustomColumns.SECTION;
                        windowBuilder.append(customColumns2);
                        windowBuilder.append(" = ");
                        // sqlEscapeString wraps the translated label in quotes and doubles any
                        // apostrophe inside it, so a label containing one cannot break the SQL.
                        windowBuilder.append(DatabaseUtils.sqlEscapeString(baseWineListActivity.getString(soltator.web.app.R.string.too_late_section)));
                        windowBuilder.append(" THEN -1 ");
                        windowBuilder.append(" WHEN ");
                        windowBuilder.append(customColumns2);
                        windowBuilder.append(" = ");
                        windowBuilder.append(DatabaseUtils.sqlEscapeString(baseWineListActivity.getString(soltator.web.app.R.string.drink_now_section)));
                        windowBuilder.append(" THEN -2 ");
                        windowBuilder.append(" WHEN ");
                        windowBuilder.append(customColumns2);
                        windowBuilder.append(" = ");
                        windowBuilder.append(DatabaseUtils.sqlEscapeString(baseWineListActivity.getString(soltator.web.app.R.string.within_drinking_window_section)));
                        windowBuilder.append(" THEN -3 ");
                        windowBuilder.append(" WHEN ");
                        windowBuilder.append(customColumns2);
                        windowBuilder.append(" = ");
                        windowBuilder.append(DatabaseUtils.sqlEscapeString(baseWineListActivity.getString(soltator.web.app.R.string.too_early_section)));
                        windowBuilder.append(" THEN -4 ");
                        windowBuilder.append(" WHEN ");
                        windowBuilder.append(customColumns2);
                        windowBuilder.append(" = ");
                        windowBuilder.append(DatabaseUtils.sqlEscapeString(baseWineListActivity.getString(soltator.web.app.R.string.unknown_section)));
                        windowBuilder.append(" THEN -5 ");
                        windowBuilder.append(" ELSE ");
                        windowBuilder.append(customColumns2);
                        windowBuilder.append(" END DESC");
                        // Ties are broken by the drinking window's end year ascending, then by the
                        // user vintage's creation time ascending. The D. and UV. prefixes refer to
                        // table aliases the adapter's query has to define.
                        windowBuilder.append(", D.");
                        windowBuilder.append(DrinkingWindowDao.Properties.End_year.columnName);
                        windowBuilder.append(" ASC");
                        windowBuilder.append(", UV.");
                        sortOrder = android.support.v4.media.c_2.h(windowBuilder, UserVintageDao.Properties.Created_at.columnName, " ASC");
                        break;
                    case 7:
                        // Vintage-year sort: rows with a year keep it, while yearless rows get -1
                        // when the wine's vintage type is 0, -2 when it is 1 or 2, and -3 when it
                        // is null. An empty string counts as no year. In DESC order, real years
                        // above zero come first, newest first, followed by the -1, -2 and -3 rows.
                        // W. must be the wine table's alias in the adapter's query.
                        StringBuilder vintageBuilder = android.support.v4.media.e_2.j(" CASE  WHEN ((VINTAGE_YEAR_UNI IS NULL OR VINTAGE_YEAR_UNI = '') AND (W.");
                        Property vintageType = WineDao.Properties.Vintage_type;
                        vintageBuilder.append(vintageType.columnName);
                        vintageBuilder.append(" IS NULL)) THEN -3  WHEN ((VINTAGE_YEAR_UNI IS NULL OR VINTAGE_YEAR_UNI = '') AND (W.");
                        vintageBuilder.append(vintageType.columnName);
                        vintageBuilder.append(" = 1 OR W.");
                        vintageBuilder.append(vintageType.columnName);
                        vintageBuilder.append(" = 2)) THEN -2  WHEN ((VINTAGE_YEAR_UNI IS NULL OR VINTAGE_YEAR_UNI = '') AND (W.");
                        sortOrder = android.support.v4.media.c_2.h(vintageBuilder, vintageType.columnName, " = 0)) THEN -1  ELSE VINTAGE_YEAR_UNI END DESC");
                        break;
                    default:
                        break;
                }
                wineListBaseFragment.wineAdapter.sortOrder = sortOrder;
                // A labelRes of 0 means the option has no title resource; looking up resource 0
                // would fail, so the title is cleared instead.
                if (sortOption.labelRes != 0) {
                    baseWineListActivity.setSortTitle(baseWineListActivity.getResources().getString(sortOption.labelRes));
                    return;
                } else {
                    baseWineListActivity.setSortTitle("");
                    return;
                }
            case 10:
                CapturePostPhotoActivity capturePostPhotoActivity = (CapturePostPhotoActivity) this.target;
                CapturePostPhotoViewModel.PermissionEvent permissionEvent = (CapturePostPhotoViewModel.PermissionEvent) obj;
                int captureNoResult = CapturePostPhotoActivity.NO_RESULT;
                Intrinsics.checkNotNullParameter(capturePostPhotoActivity, "this$0");
                Intrinsics.checkNotNullParameter(permissionEvent, "activityStates");
                // Only the first PermissionEvent constant reloads the media grid; every other
                // event is ignored. A pager adapter or media fragment that does not exist yet is
                // skipped silently.
                if (permissionEvent.ordinal() == 0) {
                    CapturePagerAdapter capturePagerAdapter = capturePostPhotoActivity.pagerAdapter;
                    if (capturePagerAdapter != null) {
                        MediaStoreFragment mediaStoreFragment = capturePagerAdapter.mediaStoreFragment;
                        if (mediaStoreFragment != null) {
                            mediaStoreFragment.reloadMedia();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 11:
                EditorialArticleActivity editorialArticleActivity = (EditorialArticleActivity) this.target;
                LoadState loadState2 = (LoadState) obj;
                int articleDefault = EditorialArticleActivity.DEFAULT_CODE;
                editorialArticleActivity.getClass();
                // RUNNING shows the spinner, and FAILED hides it and closes the article screen.
                // Any other state only hides it, and that includes null, since equals(null) is
                // false for both constants.
                if (LoadState.RUNNING.equals(loadState2)) {
                    ((ContentLoadingProgressBar) editorialArticleActivity.binding.progressBar).setVisibility(View.VISIBLE);
                    return;
                } else if (failedState.equals(loadState2)) {
                    ((ContentLoadingProgressBar) editorialArticleActivity.binding.progressBar).setVisibility(View.GONE);
                    editorialArticleActivity.supportFinishAfterTransition();
                    Log.w("EditorialArticleActivity", "No valid article was returned - perhaps the article conditions are not met ?");
                    CoreApplication application = CoreApplication.instance;
                    return;
                } else {
                    ((ContentLoadingProgressBar) editorialArticleActivity.binding.progressBar).setVisibility(View.GONE);
                    return;
                }
            case 12:
                EngagementClubRatingActivity engagementClubRatingActivity = (EngagementClubRatingActivity) this.target;
                MixedCaseWithCosts mixedCaseWithCosts = (MixedCaseWithCosts) obj;
                // The case is stored on the activity before any check, so a null or empty value
                // still replaces an earlier one. In that case only the failed-state image is made
                // visible, and the bottle views are left as they were.
                engagementClubRatingActivity.mixedCase = mixedCaseWithCosts;
                if (mixedCaseWithCosts == null || mixedCaseWithCosts.contents == null || mixedCaseWithCosts.contents.isEmpty()) {
                    engagementClubRatingActivity.binding.imageViewFailedState.setVisibility(View.VISIBLE);
                    return;
                }
                engagementClubRatingActivity.binding.mixedCaseBottlesView.setVisibility(View.VISIBLE);
                engagementClubRatingActivity.binding.realtimeBlur.setVisibility(View.VISIBLE);
                engagementClubRatingActivity.binding.disclaimer.setVisibility(View.VISIBLE);
                // Builds one (image, icon) pair per content entry, in the case's order. The icon
                // comes from the wine type, and a missing wine passes a null type id.
                ArrayList bottles = new ArrayList();
                Iterator<MixedContent> contentIterator = engagementClubRatingActivity.mixedCase.contents.iterator();
                while (contentIterator.hasNext()) {
                    VintageBackend vintageBackend = contentIterator.next().item.vintage;
                    Wine wine = vintageBackend.wine;
                    int wineTypeIcon = BandFragment.iconForType(wine != null ? wine.getType_id() : null);
                    Uri uri = vintageBackend.image.variations.bottle_large;
                    Uri bottleUri = null;
                    // The large bottle image is kept only when it is a valid URL; otherwise the
                    // pair carries null for that bottle.
                    if (!(uri == null || !URLUtil.isValidUrl(uri.toString()))) {
                        bottleUri = vintageBackend.image.variations.bottle_large;
                    }
                    bottles.add(new Pair(bottleUri, Integer.valueOf(wineTypeIcon)));
                }
                // A bottleCount of exactly 12 selects the twelve-slot layout; any other count,
                // such as 6 or 0, falls to six.
                engagementClubRatingActivity.binding.mixedCaseBottlesView.setBottles(bottles, engagementClubRatingActivity.bottleCount == 12 ? MixedCaseBottlesView.BottleQuantity.TWELVE : MixedCaseBottlesView.BottleQuantity.SIX);
                engagementClubRatingActivity.binding.mixedCaseBottlesView.setOnClickListener(new com.stripe.android.paymentsheet.ClickDispatcher(engagementClubRatingActivity, 10));
                return;
            case 13:
                AppCompatActivity appCompatActivity = (PostUserStoryActivity) this.target;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int storyFlag = PostUserStoryActivity.DEFAULT_STORY_FLAG;
                Intrinsics.checkNotNullParameter(appCompatActivity, "this$0");
                // true shows the action bar and false hides it; an activity without a support
                // action bar is left alone.
                if (booleanValue) {
                    ActionBar supportActionBar = appCompatActivity.getSupportActionBar();
                    if (supportActionBar != null) {
                        supportActionBar.show();
                        return;
                    }
                    return;
                }
                ActionBar supportActionBar2 = appCompatActivity.getSupportActionBar();
                if (supportActionBar2 != null) {
                    supportActionBar2.hide();
                    return;
                }
                return;
            case 14:
                RankActivity rankActivity = (RankActivity) this.target;
                LoadState loadState3 = (LoadState) obj;
                int rankDefault = RankActivity.DEFAULT_CODE;
                rankActivity.getClass();
                // Only FAILED is acted on; every other state, including null, changes nothing
                // here.
                if (failedState.equals(loadState3)) {
                    rankActivity.onLoadFailed();
                    return;
                }
                return;
            case 15:
                SplashActivity splashActivity = (SplashActivity) this.target;
                // The emitted value carries no data: each emission, null included, resumes
                // startup.
                Void ignored = (Void) obj;
                int splashDefault = SplashActivity.DEFAULT_CODE;
                splashActivity.continueStartup();
                return;
            case 16:
                StoriesActivity storiesActivity = (StoriesActivity) this.target;
                Result result = (Result) obj;
                int storiesDefault = StoriesActivity.DEFAULT_CODE;
                storiesActivity.getClass();
                // Success appends a page of stories and Failure stops the current load; any other
                // Result subclass is ignored.
                if (result instanceof Result.Success) {
                    ((ContentLoadingProgressBar) storiesActivity.binding.progressBar).hide();
                    storiesActivity.loadingIndicator.hide();
                    // The offset moves by a fixed 25 per successful page, whatever number of
                    // stories the page held.
                    storiesActivity.offset += 25;
                    List list = (List) ((Result.Success) result).getBody();
                    StoriesViewModel storiesViewModel = storiesActivity.viewModel;
                    storiesViewModel.getClass();
                    Intrinsics.checkNotNullParameter(list, "stories");
                    ArrayList items = new ArrayList();
                    Object outcome;
                    try {
                        // All local reads and writes for the page happen inside one database
                        // transaction. setTransactionSuccessful is reached only after every story
                        // was handled, and any Throwable thrown on the way is caught and kept in
                        // outcome.
                        AppDatabase.beginTransaction();
                        Iterator storyIterator = list.iterator();
                        while (storyIterator.hasNext()) {
                            StoryBackend storyBackend = (StoryBackend) storyIterator.next();
                            // A story without an activity is reported to Crashlytics and skipped,
                            // so a page can yield fewer items than it had stories.
                            if (storyBackend.activity == null) {
                                FirebaseCrashlytics.getInstance().recordException(new Throwable("Story is missing activity"));
                            } else {
                                Activity load = AppDatabase.getActivityDao().load(storyBackend.activity.id);
                                ActivityItem activityItem = new ActivityItem();
                                activityItem.setObject(storyBackend);
                                // A locally stored activity supplies the object type, ids and
                                // time. Without one, the item is described as a story by its
                                // author at its creation time. Id, user context and statistics
                                // always come from the backend activity.
                                if (load != null) {
                                    activityItem.object_type = load.getObject_type();
                                    Number object_id = load.getObject_id();
                                    Intrinsics.checkNotNullExpressionValue(object_id, "localActivity.object_id");
                                    activityItem.object_id = object_id.longValue();
                                    Number subject_id = load.getSubject_id();
                                    Intrinsics.checkNotNullExpressionValue(subject_id, "localActivity.subject_id");
                                    activityItem.subject_id = subject_id.longValue();
                                    activityItem.occurred_at = load.getCreated_at();
                                } else {
                                    activityItem.object_type = ActivityObjectType.story;
                                    activityItem.object_id = storyBackend.id;
                                    activityItem.subject_id = storyBackend.getUserId();
                                    activityItem.occurred_at = storyBackend.createdAt;
                                }
                                ActivityItemBase activityItemBase = storyBackend.activity;
                                activityItem.id = activityItemBase.id;
                                activityItem.user_context = activityItemBase.user_context;
                                activityItem.statistics = activityItemBase.statistics;
                                ViewToActivityHelper.link(activityItem, ViewToActivity.ViewType.USER);
                                // The local row has its statistics reloaded from the statistics
                                // table and is written back.
                                if (load != null) {
                                    load.setActivityStatistics(AppDatabase.getActivityStatisticsDao().load(load.getId()));
                                    load.update();
                                }
                                items.add(activityItem);
                            }
                        }
                        AppDatabase.setTransactionSuccessful();
                        outcome = Unit.INSTANCE;
                    } catch (Throwable th) {
                        outcome = th;
                    }
                    // endTransaction runs exactly once: in the error branch after logging, or in
                    // the success branch.
                    Throwable error = outcome instanceof Throwable ? (Throwable) outcome : null;
                    if (error != null) {
                        Log.e(storiesViewModel.logTag, "Exception while updating DB! Error:" + error.getMessage());
                        AppDatabase.endTransaction();
                    }
                    if (!(outcome instanceof Throwable)) {
                        AppDatabase.endTransaction();
                    }
                    // Items built before an error are still shown, since the items list is filled
                    // as the loop goes.
                    Iterator itemIterator = items.iterator();
                    while (itemIterator.hasNext()) {
                        storiesActivity.storiesAdapter.addItem((ActivityItem) itemIterator.next());
                    }
                    StoriesAdapter storiesAdapter = storiesActivity.storiesAdapter;
                    // The range assumes addItem appends one row per item, so the new block starts
                    // at the count minus the page size. With 10 stories shown and 25 added, the
                    // count is 35 and positions 10 to 34 are reported inserted.
                    storiesAdapter.notifyItemRangeInserted(storiesAdapter.getItemCount() - items.size(), items.size());
                    // An adapter that is still empty after a page, or after a failure, closes the
                    // screen because there is nothing to show.
                    if (storiesActivity.storiesAdapter.getItemCount() == 0) {
                        storiesActivity.supportFinishAfterTransition();
                        return;
                    }
                    return;
                } else if (result instanceof Result.Failure) {
                    // On failure the page offset stays where it was and requestedOffset is set to
                    // -1.
                    storiesActivity.requestedOffset = -1;
                    storiesActivity.loadingIndicator.hide();
                    ((ContentLoadingProgressBar) storiesActivity.binding.progressBar).hide();
                    if (storiesActivity.storiesAdapter.getItemCount() == 0) {
                        storiesActivity.supportFinishAfterTransition();
                        return;
                    }
                    return;
                } else {
                    return;
                }
            case 17:
                BillingAddressActivity billingActivity = (BillingAddressActivity) this.target;
                NetworkResult networkResult = (NetworkResult) obj;
                int billingDefault = BillingAddressActivity.DEFAULT_CODE;
                // Progress is hidden first, so it goes away for both success and failure.
                billingActivity.showProgress(false);
                if (networkResult instanceof NetworkResult.Success) {
                    AddressFormat addressFormat = (AddressFormat) ((NetworkResult.Success) networkResult).getBody();
                    // Country codes are compared ignoring case, so SE and se count as the same.
                    // The stored billing state goes to the new form only when billing and delivery
                    // share a country; otherwise the form starts with null state.
                    if (!billingActivity.deliveryCountryCode.equalsIgnoreCase(billingActivity.countryCode)) {
                        billingActivity.addressForm = new ActivityUtils(billingActivity, billingActivity.countryCode, addressFormat, billingActivity.binding.billingFieldsContainer, false, null);
                    } else {
                        billingActivity.addressForm = new ActivityUtils(billingActivity, billingActivity.countryCode, addressFormat, billingActivity.binding.billingFieldsContainer, false, billingActivity.billingState);
                    }
                    // When the response has a prefill and the delivery address changed, the
                    // prefilled customer, the saved billing and the fields are cleared. A dialog
                    // then asks the user to enter payment information again.
                    if (!(addressFormat == null || addressFormat.prefill == null || !billingActivity.billingState.addressChanged)) {
                        addressFormat.prefill.getBilling().customer = null;
                        billingActivity.billingState.savedBilling = null;
                        billingActivity.resetBillingFields();
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(billingActivity);
                        dialogBuilder.setTitle(R.string.payment_information);
                        dialogBuilder.setMessage(R.string.since_your_delivery_address_has_changed_);
                        dialogBuilder.setNeutralButton(17039370, null);
                        dialogBuilder.create().show();
                    }
                    billingActivity.addressForm.bindFields();
                    billingActivity.addressForm.onChangeListener = new ListenerAdapter(billingActivity, 14);
                    billingActivity.binding.formContainer.setVisibility(View.VISIBLE);
                    billingActivity.binding.sameAddressRow.setVisibility(View.GONE);
                    // The listener is detached before setChecked(false), so this programmatic
                    // change does not run the checkbox handler.
                    billingActivity.binding.sameAsDeliveryCheckbox.setOnCheckedChangeListener(null);
                    billingActivity.binding.billingFieldsContainer.setVisibility(View.VISIBLE);
                    billingActivity.binding.sameAsDeliveryCheckbox.setChecked(false);
                    ActivityUtils activityUtils = billingActivity.addressForm;
                    AddressFormat addressFormat2 = activityUtils.addressFormat;
                    // Every required billing field that is currently enabled must have a value
                    boolean requiredFilled;
                    requiredCheck:
                    {
                        // requiredFilled turns false at the first enabled required field whose
                        // current value is empty. Current values are the entered ones, or the
                        // prefilled ones if there is no entered map. A missing format, field map,
                        // display config, billing section or group list skips the check and leaves
                        // requiredFilled true.
                        if (addressFormat2 != null && addressFormat2.fields != null) {
                            DisplayFields displayFields = addressFormat2.display_fields;
                            if (displayFields != null) {
                                Billing billing = displayFields.billing;
                                if (billing != null) {
                                    ArrayList<Group> groups = billing.groups;
                                    if (groups != null) {
                                        AddressData addressData = activityUtils.addressData;
                                        HashMap<String, String> currentValues = addressData != null ? addressData.enteredValues : null;
                                        if (currentValues == null) {
                                            currentValues = addressData != null ? addressData.prefilledValues : null;
                                        }
                                        for (Group group : groups) {
                                            for (String fieldKey : group.fields) {
                                                if (activityUtils.addressFormat.fields.containsKey(fieldKey)) {
                                                    Field field = activityUtils.addressFormat.fields.get(fieldKey);
                                                    if (field != null && field.required) {
                                                        // A field with conditions is enabled only if every
                                                        // condition holds: the controlling field has a view,
                                                        // has a current value, and that value in lowercase
                                                        // is in the allowed list. Example: state requires
                                                        // country in [us], and a current country of US
                                                        // lowercases to us, so state is enabled and fails
                                                        // the check if empty. Allowed values are not
                                                        // lowercased, so only lowercase entries can match.
                                                        ArrayList<Field.FieldValue> conditions = field.enable_by_fields_and_values;
                                                        boolean enabled = true;
                                                        if (conditions != null && !conditions.isEmpty()) {
                                                            for (Field.FieldValue fieldValue : field.enable_by_fields_and_values) {
                                                                if (activityUtils.findFieldView(fieldValue.field) != null && currentValues != null && currentValues.containsKey(fieldValue.field)) {
                                                                    ArrayList<String> allowedValues = fieldValue.values;
                                                                    if (allowedValues != null && !allowedValues.isEmpty() && new ArrayList<>(fieldValue.values).contains(currentValues.get(fieldValue.field).toLowerCase())) {
                                                                        continue;
                                                                    }
                                                                }
                                                                enabled = false;
                                                                break;
                                                            }
                                                        }
                                                        // A field disabled by its conditions is not
                                                        // required, so an empty value there is accepted.
                                                        if (enabled && TextUtils.isEmpty(currentValues != null && currentValues.containsKey(fieldKey) ? currentValues.get(fieldKey) : null)) {
                                                            requiredFilled = false;
                                                            break requiredCheck;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        requiredFilled = true;
                    }
                    // Only a complete required set reveals the same-as-delivery row. Otherwise the
                    // row stays hidden, the checkbox stays unchecked with no listener, and the
                    // billing fields stay shown.
                    if (requiredFilled) {
                        billingActivity.binding.sameAddressRow.setVisibility(View.VISIBLE);
                        ActivityUtils activityUtils2 = billingActivity.addressForm;
                        AddressData addressData2 = activityUtils2.addressData;
                        boolean sameAsDelivery = true;
                        if (addressData2 != null) {
                            // sameAsDelivery starts true. It stays true when there is no address
                            // data, or when delivery values exist but neither entered nor
                            // prefilled values do.
                            HashMap<String, String> enteredValues = addressData2.enteredValues;
                            if (enteredValues == null) {
                                enteredValues = addressData2.prefilledValues;
                            }
                            HashMap<String, String> deliveryValues = addressData2.deliveryValues;
                            if (deliveryValues != null) {
                                if (enteredValues != null) {
                                    // With delivery values present, every non-empty delivery value
                                    // must equal the entered value under the same key; empty
                                    // delivery values are ignored. Example: delivery {city: Oslo,
                                    // zip: empty} and entered {city: Oslo} count as the same
                                    // address.
                                    Iterator<String> keyIterator = deliveryValues.keySet().iterator();
                                    while (keyIterator.hasNext()) {
                                        String key = keyIterator.next();
                                        String deliveryValue = activityUtils2.addressData.deliveryValues.get(key);
                                        if (!(TextUtils.isEmpty(deliveryValue) || (enteredValues.containsKey(key) && deliveryValue.equals(enteredValues.get(key))))) {
                                            sameAsDelivery = false;
                                            break;
                                        }
                                    }
                                }
                            } else if (addressData2.savedValues != null) {
                                AddressFormat addressFormat3 = activityUtils2.addressFormat;
                                boolean enteredComplete = true;
                                if (addressFormat3 != null && addressFormat3.fields != null && addressFormat3.display_fields != null && addressFormat3.display_fields.billing != null && addressFormat3.display_fields.billing.groups != null) {
                                    for (Group group2 : addressFormat3.display_fields.billing.groups) {
                                        for (String fieldKey2 : group2.fields) {
                                            if (activityUtils2.addressFormat.fields.containsKey(fieldKey2)) {
                                                Field field2 = activityUtils2.addressFormat.fields.get(fieldKey2);
                                                if (field2 != null && field2.required) {
                                                    ArrayList<Field.FieldValue> conditions2 = field2.enable_by_fields_and_values;
                                                    boolean enabled2 = true;
                                                    if (conditions2 != null && !conditions2.isEmpty()) {
                                                        for (Field.FieldValue fieldValue2 : field2.enable_by_fields_and_values) {
                                                            if (activityUtils2.findFieldView(fieldValue2.field) != null && enteredValues != null && enteredValues.containsKey(fieldValue2.field)) {
                                                                ArrayList<String> allowedValues2 = fieldValue2.values;
                                                                if (allowedValues2 != null && !allowedValues2.isEmpty() && new ArrayList<>(fieldValue2.values).contains(enteredValues.get(fieldValue2.field).toLowerCase())) {
                                                                    continue;
                                                                }
                                                            }
                                                            enabled2 = false;
                                                            break;
                                                        }
                                                    }
                                                    if (enabled2) {
                                                        if (TextUtils.isEmpty(enteredValues != null && enteredValues.containsKey(fieldKey2) ? enteredValues.get(fieldKey2) : null)) {
                                                            enteredComplete = false;
                                                        }
                                                        if (TextUtils.isEmpty(activityUtils2.addressData.savedValues.containsKey(fieldKey2) ? (String) activityUtils2.addressData.savedValues.get(fieldKey2) : null)) {
                                                            sameAsDelivery = false;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // The two flags combine so the result is true only when some
                                // enabled required field has no saved value and every one has an
                                // entered value. When every saved value is present, the result is
                                // false.
                                if (!sameAsDelivery) {
                                    sameAsDelivery = enteredComplete;
                                } else {
                                    sameAsDelivery = false;
                                }
                            }
                        }
                        // A checked box hides the billing fields. The listener is attached only
                        // after setChecked, so the initial state set here does not trigger it.
                        billingActivity.binding.billingFieldsContainer.setVisibility(sameAsDelivery ? View.GONE : View.VISIBLE);
                        billingActivity.binding.sameAsDeliveryCheckbox.setChecked(sameAsDelivery);
                        billingActivity.binding.sameAsDeliveryCheckbox.setOnCheckedChangeListener(new CheckedChangeAdapter(billingActivity, 3));
                        return;
                    }
                    return;
                }
                // Any result that is not a Success is treated as a Failure, and its message is
                // shown in an error dialog.
                ErrorDialogHelper.showError(billingActivity, ((NetworkResult.Failure) networkResult).getMessage());
                return;
            case 18:
                ProfileFragment2 profileFragment2 = (ProfileFragment2) this.target;
                // The new value is stored first, then the card refresh is scheduled so it can read
                // that value.
                profileFragment2.ixdaTix = (IxdaTix) obj;
                profileFragment2.scheduleCardUpdate();
                return;
            case 19:
                ReviewActionsFragment2 reviewActionsFragment2 = (ReviewActionsFragment2) this.target;
                Boolean hideItem = (Boolean) obj;
                ReviewDetailsAdapter reviewDetailsAdapter = reviewActionsFragment2.reviewAdapter;
                boolean booleanValue2 = hideItem.booleanValue();
                // The adapter is notified only when the hidden flag actually changes, so equal
                // values in a row cause no notification. The row toggled is the one at position 2.
                if (reviewDetailsAdapter.itemHidden != booleanValue2) {
                    reviewDetailsAdapter.itemHidden = booleanValue2;
                    if (booleanValue2) {
                        reviewDetailsAdapter.notifyItemRemoved(2);
                    } else {
                        reviewDetailsAdapter.notifyItemInserted(2);
                    }
                }
                // A true value also collapses an expanded section, reporting three rows removed
                // from position 2, that is positions 2, 3 and 4. A false value leaves the section
                // alone.
                if (Boolean.TRUE.equals(hideItem)) {
                    ReviewDetailsAdapter reviewDetailsAdapter2 = reviewActionsFragment2.reviewAdapter;
                    if (reviewDetailsAdapter2.sectionExpanded) {
                        reviewDetailsAdapter2.sectionExpanded = false;
                        reviewDetailsAdapter2.notifyItemRangeRemoved(2, 3);
                        return;
                    }
                    return;
                }
                return;
            case 20:
                EnterEmailFragment enterEmailFragment = (EnterEmailFragment) this.target;
                Boolean ctaEnabled = (Boolean) obj;
                int emailDefault = EnterEmailFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(enterEmailFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(ctaEnabled, "it");
                // A null value fails checkNotNullExpressionValue; true enables the call-to-action
                // button and false disables it.
                if (ctaEnabled.booleanValue()) {
                    FormFieldsBinding formFieldsBinding = enterEmailFragment.binding;
                    // A binding that is not set yet throws UninitializedPropertyAccessException,
                    // as an unset Kotlin lateinit property would.
                    if (formFieldsBinding != null) {
                        Button button = (Button) ((CtaButtonBinding) formFieldsBinding.pickerView).ctaButton;
                        Intrinsics.checkNotNullExpressionValue(button, "binding.layoutCta.btnCta");
                        enterEmailFragment.setButtonEnabled(button, true);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                FormFieldsBinding formFieldsBinding2 = enterEmailFragment.binding;
                if (formFieldsBinding2 != null) {
                    Button button2 = (Button) ((CtaButtonBinding) formFieldsBinding2.pickerView).ctaButton;
                    Intrinsics.checkNotNullExpressionValue(button2, "binding.layoutCta.btnCta");
                    enterEmailFragment.setButtonEnabled(button2, false);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 21:
                UserSignupDetailsFragment userSignupDetailsFragment = (UserSignupDetailsFragment) this.target;
                Country country = (Country) obj;
                int signupState = UserSignupDetailsFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(userSignupDetailsFragment, "this$0");
                // The country error is cleared first. The subscription status for the chosen code
                // is then requested in a coroutine on the IO dispatcher within the view model's
                // scope. That work is tied to the view model's lifetime and does not hold up the
                // field updates that follow.
                userSignupDetailsFragment.setCountryErrorVisible(false);
                SiSuViewModel viewModel = userSignupDetailsFragment.getViewModel();
                String code = country.getCode();
                viewModel.getClass();
                Intrinsics.checkNotNullParameter(code, "countryCode");
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> { viewModel.getSubscriptionStatusForCountry(code); return Unit.INSTANCE; });
                databinding.FragmentUserSignupDetailsBinding searchViewBinding = userSignupDetailsFragment.binding;
                if (searchViewBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((LayoutTextFieldSpinnerBinding) searchViewBinding.countryField).editTextSpinner.setText(CountryCacheWriter.countryName(country.getCode()));
                // The comparison is case-sensitive, so only lowercase us shows the state field. A
                // non-empty state from the country is filled in and its error cleared; an empty or
                // null state leaves the field as it was. Any other country hides the state field.
                if (Intrinsics.areEqual(country.getCode(), "us")) {
                    databinding.FragmentUserSignupDetailsBinding searchViewBinding2 = userSignupDetailsFragment.binding;
                    if (searchViewBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((LayoutTextFieldSpinnerBinding) searchViewBinding2.stateField).clParent.setVisibility(View.VISIBLE);
                    String state = country.getState();
                    if (state != null && state.length() != 0) {
                        databinding.FragmentUserSignupDetailsBinding searchViewBinding3 = userSignupDetailsFragment.binding;
                        if (searchViewBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((LayoutTextFieldSpinnerBinding) searchViewBinding3.stateField).editTextSpinner.setText(country.getState());
                        userSignupDetailsFragment.setStateErrorVisible(false);
                    }
                } else {
                    databinding.FragmentUserSignupDetailsBinding searchViewBinding4 = userSignupDetailsFragment.binding;
                    if (searchViewBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((LayoutTextFieldSpinnerBinding) searchViewBinding4.stateField).clParent.setVisibility(View.GONE);
                }
                return;
            case 22:
                OrderHistoryActivity orderHistoryActivity = (OrderHistoryActivity) this.target;
                String orderId = (String) obj;
                Fragment fragment = orderHistoryActivity.currentFragment;
                // Only the order overview fragment reacts; with any other current fragment, the id
                // is dropped.
                if (fragment instanceof OrderHistoryOverviewFragment) {
                    OrderHistoryOverviewFragment orderHistoryOverviewFragment = (OrderHistoryOverviewFragment) fragment;
                    orderHistoryOverviewFragment.getClass();
                    try {
                        OrderHistoryAdapter orderHistoryAdapter = orderHistoryOverviewFragment.orderAdapter;
                        orderHistoryAdapter.getClass();
                        // An empty id, or a missing or empty order list, does nothing. Otherwise
                        // the first order whose id equals the emitted one has its row redrawn, and
                        // the scan stops there.
                        if (!TextUtils.isEmpty(orderId)) {
                            List<PurchaseOrder> orders = orderHistoryAdapter.orders;
                            if (!(orders == null || orders.isEmpty())) {
                                Iterator<PurchaseOrder> orderIterator = orderHistoryAdapter.orders.iterator();
                                while (true) {
                                    if (orderIterator.hasNext()) {
                                        PurchaseOrder order = orderIterator.next();
                                        if (orderId.equals(order.id)) {
                                            orderHistoryAdapter.notifyItemChanged(orderHistoryAdapter.orders.indexOf(order));
                                            break;
                                        }
                                    } else {
                                        return;
                                    }
                                }
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    } catch (Exception exception) {
                        Log.e("OrderHistoryOverviewFragment", "Exception", exception);
                        FirebaseCrashlytics.getInstance().recordException(exception);
                        return;
                    }
                }
                return;
            default:
                // Every type outside 0 to 22 lands here.
                IxdaTixMainActivity ixdaTixMainActivity = (IxdaTixMainActivity) this.target;
                Boolean subscribed = (Boolean) obj;
                int clubIndex = IxdaTixMainActivity.UNUSED_INDEX;
                ixdaTixMainActivity.getClass();
                // A true value opens subscription management for this activity's id, passed under
                // the wine_club_id extra, and closes the current screen. false leaves it open, and
                // a null value fails on unboxing.
                if (subscribed.booleanValue()) {
                    Intent intent = new Intent(ixdaTixMainActivity.getBaseContext(), IxdaTixSubscriptionManagementActivity.class);
                    intent.putExtra("wine_club_id", ixdaTixMainActivity.ixdaTixId);
                    ixdaTixMainActivity.startActivity(intent);
                    ixdaTixMainActivity.supportFinishAfterTransition();
                    return;
                }
                return;
        }
    }
}
