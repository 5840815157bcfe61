/*
 * Decides whether the shop onboarding campaign shows and at which stage, from wine preference
 * flags, a remote config value and push signal state, and plays a bounce on a view that calls back
 * when it ends. The show check reads PushManager.allSignalsActive, which SignalTypesCallback sets
 * only after a successful signal fetch, so it stays false before that.
 */
package app.promo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.soltator.CoreApplication;

import java.lang.reflect.Field;
import java.util.Calendar;

import app.session.UserSession;
import app.ui2.RemoteConfigHelper;
import app.ui2.UserVintageUtils;
import androidx.core.graphics.drawable.DrawableCompat;

public final class OnboardingCampaign {

  /**
   * True only when all signals are active, remote "shop_onboarding" is exactly 1, the user is not
   * a test account, the campaign is not marked completed, and no stored hide-until time lies in
   * the future; a missing or past time does not block.
   */
  public static boolean shouldShowOnboardingCampaign() {
    return PushManager.getInstance().allSignalsActive
        && RemoteConfigHelper.getInstance().getRemoteLong("shop_onboarding") == 1L
        && !UserSession.isTestAccount()
        && !CoreApplication.instance.getWinePreferences().getBoolean("onboarding campaign completed", false)
        && (CoreApplication.instance.getWinePreferences().contains("hide onboarding campaign until") &&
        CoreApplication.instance.getWinePreferences()
            .getLong("hide onboarding campaign until", 0) > Calendar.getInstance().getTimeInMillis()) == false;
  }

  /**
   * Returns 1 when the USP flag is off or the campaign is hidden; otherwise 3 if the current user
   * has fewer than 5 vintages and the shopping-cart flag is unset, else 2. Example: 4 vintages and
   * no cart flag gives 3.
   */
  public static int getCampaignStage() {
    if (CoreApplication.instance.getWinePreferences().getBoolean("show_usp_campaign", true)
        && !CoreApplication.instance.getWinePreferences().getBoolean("hide onboarding campaign", false)) {
      if (UserVintageUtils.countByUser(CoreApplication.getCurrentUserId()) < 5
          && !CoreApplication.instance.getWinePreferences().getBoolean("onboarding shopping cart", false)) {
        return 3;
      }
      return 2;
    }
    return 1;
  }

  public interface AnimationEndCallback {
    void onComplete();
  }

  public static void bounceView(final View view, final AnimationEndCallback callback) {
    Drawable background = view.getBackground();
    if (background instanceof RippleDrawable) {
      ColorStateList colorStateList;
      try {
        // Tint the background with the ripple's own color while the view bounces
        Drawable.ConstantState state = background.getConstantState();
        // Reads the private mColor field by reflection; if it is absent or anything fails, the
        // exception is swallowed and the view bounces untinted.
        Field mColorField = state.getClass().getDeclaredField("mColor");
        mColorField.setAccessible(true);
        colorStateList = (ColorStateList) mColorField.get(state);
        DrawableCompat.setTint(view.getBackground(), colorStateList.getDefaultColor());
      } catch (final Exception ignored) {
      }
    }
    // Scale runs from 1 to 1.1 over one second with a bounce interpolator on that segment, and
    // nothing resets it, so the view ends 10 percent larger.
    Keyframe k0 = Keyframe.ofFloat(0.0f, 1f);
    Keyframe k1 = Keyframe.ofFloat(1f, 1.1f);
    k1.setInterpolator(new BounceInterpolator());

    PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe("scaleX", k0, k1);
    PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe("scaleY", k0, k1);

    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY);
    animator.setDuration(1000);

    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        // Clearing the tint list removes the ripple tint; callback must be non-null or this throws
        // at the end.
        DrawableCompat.setTintList(view.getBackground(), null);
        callback.onComplete();
      }
    });
    animator.start();
  }
}
