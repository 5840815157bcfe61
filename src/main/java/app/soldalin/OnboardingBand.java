/*
 * Signup-flow band that fills the SignupFlowBinder template with fixed string and drawable
 * resources for the button text, icon, intro and title, which the base class reads through these
 * four getters.
 */
package app.soldalin;

import app.camera.ClickDispatcher;
import app.base.ActivityHost;
import com.soltator.marketsection.R;

public final class OnboardingBand extends SignupFlowBinder {

    public OnboardingBand(ActivityHost host, ClickDispatcher dispatcher) {
        super(host, dispatcher);
    }

    @Override
    public final int getButtonTextResId() {
        return R.string.see_your_first_box;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_vwc_phonestar;
    }

    @Override
    public final int getIntroResId() {
        return R.string.skip_cancel_any_time;
    }

    @Override
    public final int getTitleResId() {
        return R.string.youre_in_control;
    }
}
