/*
 * Signup row for wine ratings. It supplies the cheers icon and the title and intro strings. It
 * passes a null listener, so the button gets no click handler, and it returns 0 for the button
 * text, so the layout's text stays.
 */
package app.soldalin;

import com.soltator.marketsection.R;

import app.base.ActivityHost;

public final class WineRatingSignupBinder extends SignupFlowBinder {
    public WineRatingSignupBinder(ActivityHost adapterContext) {
        super(adapterContext, null);
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_vwc_cheers;
    }

    @Override
    public final int getTitleResId() {
        return R.string.sip_rate_love;
    }

    @Override
    public final int getIntroResId() {
        return R.string.your_ratings_and_prefs;
    }

    @Override
    public final int getButtonTextResId() {
        return 0;
    }

}
