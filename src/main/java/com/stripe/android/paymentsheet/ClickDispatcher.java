package com.stripe.android.paymentsheet;

import android.view.View;
import android.widget.ImageView;

import activity.feed.ActivityFeedAdapter;
import app.achievements.AchievementType;
import app.adapters.ReviewSectionHolder;
import app.camera.ScanSource;
import app.compat.ListenerAdapter;
import app.feed.TasteProfileAdapter;
import app.listeners2.BaseNavigationActivity;
import app.listeners2.TranslationActivity2;
import ui.keyboard.CameraConfig;

import com.soltator.CoreApplication;
import com.soltator.activities.ChangePasswordActivity;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.EngagementClubRatingActivity;
import com.soltator.activities.SearchWineActivity;

/**
 * R8 lambda group of the app's click listeners: the int picks the case, target is its capture.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickDispatcher(Object target, int i) {
        this.target = target;
        this.kind = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 6:
                // The menu's wine list button opens the scanner for a wine list.
                CameraConfig.openScanner((BaseNavigationActivity) this.target, ScanSource.WINE_LIST);
                return;
            case 7:
                ((ChangePasswordActivity) this.target).edtPassword2.setText("");
                return;
            case 8:
                // Sends the typed comment (or the edit of the pending one).
                new ListenerAdapter(this.target, 11).onSuccess();
                return;
            case 10:
                // A tap on the bottles lifts the blur over them (inferred).
                ((View) ((EngagementClubRatingActivity) this.target).binding.realtimeBlur).setVisibility(View.GONE);
                return;
            case 12:
                ((SearchWineActivity) this.target).switchPresentationType((ImageView) view, ReviewSectionHolder.PresentationType.BASIC);
                return;
            case 17:
                // The cross closes the translation.
                ((TranslationActivity2) this.target).finish();
                return;
            case 22:
                ((TasteProfileAdapter) this.target).openAchievements(AchievementType.COUNTRY_TOP);
                return;
            case 25:
                // The review is the current user's: the avatar opens their profile.
                ActivityFeedAdapter.openUserProfile(view.getContext(), CoreApplication.getCurrentUserId());
                return;
            default:
                return;
        }
    }
}
