/*
 * Base for takeover banner screens. Subclasses supply the banner type, an action name and the
 * action itself. This class wires the shared skip and action buttons, loads the blurred header
 * image, and runs the click sequence: mark the banner, log it, perform the action, then track an
 * analytics event.
 */
package com.soltator.fragments.takeover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BannerAction;
import com.soltator.models.BannerType;
import com.soltator.models.Image;
import com.soltator.models.TakeoverBanner;
import com.soltator.views.PicassoHelper;

import app.analytics.Analytics;

import java.io.Serializable;

import imaging.BlurredImageCallback;

import helpers.TakeoverHelper;

import app.listeners2.ActionClickListener3;

import soltator.web.app.R;

public abstract class BaseFragment extends Fragment {

    public abstract BannerType getBannerType();

    public abstract String getActionName();

    public abstract void performAction();

    public final void bindButtons(View root, TakeoverBanner takeoverBanner, Banner serverBanner) {
        // The action button may be absent, but every layout must contain the skip view, since it
        // is used without a null check.
        TextView button = root.findViewById(R.id.signup);
        TextView skip = root.findViewById(R.id.skip);

        // The action button is optional in some layouts
        if (button != null) {
            button.setText(takeoverBanner.action_button_text);
            button.setOnClickListener(new com.stripe.android.stripe3ds2.views.ClickDispatcher(20, this, serverBanner));
        }

        skip.setText(takeoverBanner.skip_button_text);
        skip.setOnClickListener(new ActionClickListener3(17, this, serverBanner));
    }

    /**
     * The image must be non-null; both its low and high resolution fields go to the helper along
     * with the target view.
     */
    public final void showBlurredImage(final ImageView view, Image image) {
        PicassoHelper.loadBlurredImage(image.low_res, image.hi_res, view, new BlurredImageCallback(this));
    }

    public void prepareClick(Banner banner) {
        banner.action = BannerAction.click;
    }

    /**
     * prepareClick runs before logging, so any payload a subclass attaches is part of the logged
     * banner. Analytics is tracked only after the action has run.
     */
    public void handleBannerClick(Banner banner) {
        prepareClick(banner);

        TakeoverHelper.logBannerClick(banner);

        performAction();

        // Alternating key and value entries: the banner type's string form under "Type" and the
        // subclass's action name under "Action type".
        Serializable[] properties = {"Type", getBannerType().toString(), "Action type", getActionName()};
        Analytics.getInstance().track(Analytics.AnalyticsEvent.TAKEOVER_BANNER_ACTION, properties);
    }
}
