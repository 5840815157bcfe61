/*
 * Routes a view click to one of eight behaviours chosen by the integer kind, casting the stored
 * target to the type the selected branch needs. The branches record taste-profile answers, open
 * the preference, photo-capture, adventure and all-reviews screens, open a helper screen from a
 * view's activity, and show a drinking-window picker dialog. Several branches also send an
 * analytics event. As in MultiActionClickListener, kind and target are fixed at construction and
 * must agree, and any kind outside 0 to 6 takes the default branch.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.scan.ui.DrinkingWindowHolder;
import app.ui2.BandSource;

import app.reviews.ReviewContext;
import app.reviews.VintageReviewParams;

import com.soltator.activities.AllReviewActivity;
import com.soltator.activities.CapturePostPhotoActivity;
import com.soltator.activities.ReviewHostActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.dialogfragments.DrinkingWindowDialogFragment;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.marketsection.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.marketsection.fragments.TasteProfileQuestionnaireCompleteFragment;
import com.soltator.marketsection.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.settings.SettingsFragment2;
import com.soltator.wine_adventure.activities.WineAdventureActivity;

import app.analytics.Analytics;

import app.tasteprofile.AnswerFrequency;
import questionnaire.WineColorOption;

import java.util.Calendar;

import adventure.AdventureCardHolder;

import app.support.ActivityHelper;
import androidx.fragment.app.FragmentTransaction;
import jp.wasabeef.blurry.Blurry;

public final class RoutingClickListener implements View.OnClickListener {
    /**
     * Values 0 to 6 have their own case; every other value reaches the default branch.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast made by the branch that kind selects.
     */
    public final Object target;

    public RoutingClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                TasteProfileQuestionnaireAlternativeStyleFragment tasteProfileQuestionnaireAlternativeStyleFragment = (TasteProfileQuestionnaireAlternativeStyleFragment) target;
                // Records the OFTEN answer; MultiActionClickListener kind 1 records NEVER on the
                // same fragment type.
                tasteProfileQuestionnaireAlternativeStyleFragment.onFrequencySelected(view, AnswerFrequency.OFTEN);
                return;
            case 1:
                TasteProfileQuestionnaireCompleteFragment tasteProfileQuestionnaireCompleteFragment = (TasteProfileQuestionnaireCompleteFragment) target;
                // The event is tracked before the preference screen starts, with its properties
                // given as label and value pairs.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION, "Action", "Taste profile", "Type", "Success page");
                tasteProfileQuestionnaireCompleteFragment.startActivity(new Intent(tasteProfileQuestionnaireCompleteFragment.getActivity(), UserPreferenceActivity.class));
                return;
            case 2:
                TasteProfileQuestionnairePreferredStyleFragment tasteProfileQuestionnairePreferredStyleFragment = (TasteProfileQuestionnairePreferredStyleFragment) target;
                // Selects the rosé style; MultiActionClickListener kind 2 selects white on the
                // same fragment type.
                tasteProfileQuestionnairePreferredStyleFragment.setupStyleSelection(view, WineColorOption.ROSE);
                return;
            case 3:
                // Here the target is a View, and its context must be an Activity for this cast to
                // succeed.
                ActivityHelper.open((Activity) ((View) target).getContext(), null);
                return;
            case 4:
                SettingsFragment2 settingsFragment2 = (SettingsFragment2) target;
                Intent intent = new Intent(settingsFragment2.getActivity(), CapturePostPhotoActivity.class);
                // Marks the capture screen as opened from settings and passes a 3:1 crop ratio as
                // two float extras. The result returns to the fragment under request code 9009.
                intent.putExtra("FROM_SCREEN", BandSource.SETTINGS);
                intent.putExtra("CROP_ASPECT_RATIO_X", 3.0f);
                intent.putExtra("CROP_ASPECT_RATIO_Y", 1.0f);
                settingsFragment2.startActivityForResult(intent, 9009);
                return;
            case 5:
                AdventureCardHolder adventureCardHolder = (AdventureCardHolder) target;
                BitmapDrawable bitmapDrawable = (BitmapDrawable) adventureCardHolder.coverImage.getDrawable();
                // getDrawable can return null when no image is set, and then only the blur is
                // skipped; the adventure opens either way.
                if (bitmapDrawable != null) {
                    // Blur the cover image in place before opening the adventure
                    Blurry.with(adventureCardHolder.coverImage.getContext()).radius(10).sampling(2).from(bitmapDrawable.getBitmap()).into(adventureCardHolder.coverImage);
                }
                // The holder itself serves as the Context for the intent and starts the activity,
                // passing the adventure id from its loaded details.
                Intent adventureIntent = new Intent(adventureCardHolder, WineAdventureActivity.class);
                adventureIntent.putExtra("ARG_ADVENTURE_ID", adventureCardHolder.adventureDetails.adventure.id);
                adventureCardHolder.startActivity(adventureIntent);
                return;
            case 6:
                DrinkingWindowHolder drinkingWindowHolder = (DrinkingWindowHolder) target;
                FragmentManager supportFragmentManager = drinkingWindowHolder.getActivity().getSupportFragmentManager();
                // Any dialog already shown under the same tag is removed in the same transaction
                // before the new one is added, so repeated taps replace the picker instead of
                // stacking another. addToBackStack lets Back undo the whole transaction.
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                Fragment existingDialog = drinkingWindowHolder.getActivity().getSupportFragmentManager().findFragmentByTag("DrinkingWindowDialogFragment");
                if (existingDialog != null) {
                    transaction.remove(existingDialog);
                }
                transaction.addToBackStack(null);
                // Calendar.get(1) reads the current year. Without a stored window, the picker
                // defaults to the span from two years before the current year to one year before
                // it.
                int currentYear = Calendar.getInstance().get(1);
                int startYear = currentYear - 2;
                int endYear = currentYear - 1;
                UserVintage userVintage = drinkingWindowHolder.userVintage;
                // A stored drinking window overrides both years together, never only one of them.
                if (userVintage != null && drinkingWindowHolder.userVintage.getDrinkingWindow() != null) {
                    startYear = drinkingWindowHolder.userVintage.getDrinkingWindow().getStart_year();
                    endYear = drinkingWindowHolder.userVintage.getDrinkingWindow().getEnd_year();
                }
                DrinkingWindowDialogFragment.newInstance(startYear, endYear).show(transaction, "DrinkingWindowDialogFragment");
                // Tracked after show is called; the dialog itself appears once the transaction
                // commits.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_ADD_DRINKING_WINDOW);
                return;
            default:
                // Every kind other than 0 to 6 lands here and expects VintageReviewParams.
                VintageReviewParams vintageReviewParams = (VintageReviewParams) target;
                ReviewContext reviewContext = vintageReviewParams.reviewContext;
                Long localUserVintageId = vintageReviewParams.localUserVintageId;
                Long vintageId = vintageReviewParams.vintageId;
                Long labelId = vintageReviewParams.labelId;
                Bundle bundle = new Bundle();
                // Only non-null ids become extras, so the reviews screen finds those keys absent
                // instead of receiving placeholder values.
                if (localUserVintageId != null) {
                    bundle.putLong("LOCAL_USER_VINTAGE_ID", localUserVintageId.longValue());
                }
                if (vintageId != null) {
                    bundle.putLong("VINTAGE_ID", vintageId.longValue());
                }
                if (labelId != null) {
                    bundle.putLong("LABEL_ID", labelId.longValue());
                }
                // The review context must be a ReviewHostActivity, which launches the all-reviews
                // screen for a result under request code 20011.
                ReviewHostActivity reviewHostActivity = (ReviewHostActivity) reviewContext;
                Intent reviewsIntent = new Intent(reviewHostActivity, AllReviewActivity.class);
                reviewsIntent.putExtras(bundle);
                reviewHostActivity.startActivityForResult(reviewsIntent, 20011);
                return;
        }
    }
}
