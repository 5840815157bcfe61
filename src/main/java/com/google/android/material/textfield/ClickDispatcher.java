package com.google.android.material.textfield;

import android.content.Intent;
import android.view.View;

import activity.feed.ActivityFeedAdapter;
import app.cards.SimilarWinesSection;
import app.checkout.PromoCodeSection;
import app.feed.TasteProfileAdapter;
import app.listeners2.BaseNavigationActivity;
import app.listeners2.TranslationActivity2;

import com.soltator.CoreApplication;
import com.soltator.activities.ChangePasswordActivity;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.HomeActivity;
import com.soltator.activities.SiSuActivity;
import com.soltator.marketsection.activities.UserPreferenceActivity;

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
            case 7:
                // The menu's label button is the scan button too.
                ((BaseNavigationActivity) this.target).launchCamera(view);
                return;
            case 8:
                ((ChangePasswordActivity) this.target).edtPassword.setText("");
                return;
            case 9: {
                // Logged-out users register from the comment feed.
                CommentFeedActivity activity = (CommentFeedActivity) this.target;
                activity.startActivity(new Intent(activity, SiSuActivity.class));
                return;
            }
            case 11: {
                // The feed's add-friends button (fab_add_friends) opens the friend finder.
                ((HomeActivity) this.target).openAddFriends();
                return;
            }
            case 14:
                // A tap outside the translation closes it.
                ((TranslationActivity2) this.target).finish();
                return;
            case 21: {
                // "Tell us what you like" opens the preference screen.
                TasteProfileAdapter adapter = (TasteProfileAdapter) this.target;
                adapter.activity.startActivity(new Intent(adapter.activity, UserPreferenceActivity.class));
                return;
            }
            case 23:
                ((SimilarWinesSection) this.target).showAllSimilarWines();
                return;
            case 24:
                // The review is the current user's: the avatar opens their profile.
                ActivityFeedAdapter.openUserProfile(view.getContext(), CoreApplication.getCurrentUserId());
                return;
            case 28: {
                // Applies the typed code, as the keyboard's done key does.
                PromoCodeSection section = (PromoCodeSection) this.target;
                section.clearPromoFocus();
                section.applyCoupon(section.promoCodeInput.getText().toString().trim(), false);
                return;
            }
            default:
                return;
        }
    }
}
