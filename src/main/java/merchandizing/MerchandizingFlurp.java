package merchandizing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import app.ui2.MerchandizingTask;

/**
 * A merchandizing campaign's teaser ("flurp") on a screen: its headline shows in the container;
 * a tap opens the campaign over a snapshot of the parent view (MerchandizingTask).
 */
public final class MerchandizingFlurp {
    public final Activity activity;
    public final ViewGroup parent;
    public final ViewGroup container;
    public final MerchandizingCampaign campaign;

    public MerchandizingFlurp(Activity activity, ViewGroup parent, ViewGroup container, MerchandizingCampaign campaign) {
        this.activity = activity;
        this.parent = parent;
        this.container = container;
        this.campaign = campaign;
        if (container == null) {
            return;
        }
        TextView teaser = new TextView(activity);
        teaser.setText(campaign.headline);
        teaser.setOnClickListener(view -> {
            container.setVisibility(View.GONE);
            activity.runOnUiThread(new MerchandizingTask(activity, parent, campaign, false));
        });
        container.removeAllViews();
        container.addView(teaser);
        container.setVisibility(View.VISIBLE);
    }
}
