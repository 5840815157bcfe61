package app.adapters;

import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;
import app.soldalin.BoxBandAdapter;
import app.soldalin.IssueShippingBinder;
import app.soldalin.MixedCaseBoxBinder;
import app.soldalin.NextBoxBinder;
import app.soldalin.PreviewBoxBinder;
import app.soldalin.PreviewIssueBinder;
import app.soldalin.PreviousBoxBinder;

/**
 * The subscription management list: the next box (its band picked by the box's status, then the
 * preview of its bottles) and the previous box (its band, then its bottles).
 */
public final class BinderActions extends ActivityHost {

    /** The screen the bands hand their actions to (the bands cast it to the management screen). */
    public interface BinderCallbacks {
    }

    public final IxdaTixSubscriptionManagementActivity2 activity;
    public final AddressFormat addressFormat;
    public final IxdaTix ixdaTix;
    public IxdaTixSubscriptionInfo subscriptionInfo;
    public final IxdaTixSubscriptionManagementActivity2 callbacks;

    // The next box's band, redrawn when the shipments arrive
    public BaseBandAdapter adapter;
    public PreviewBoxBinder previewBoxBinder;
    public final MixedCaseBoxBinder mixedCaseBoxBinder;

    public BinderActions(IxdaTixSubscriptionManagementActivity2 activity, AddressFormat addressFormat, IxdaTix ixdaTix,
                         IxdaTixSubscriptionInfo subscriptionInfo, IxdaTixSubscriptionManagementActivity2 callbacks) {
        this.activity = activity;
        this.addressFormat = addressFormat;
        this.ixdaTix = ixdaTix;
        this.callbacks = callbacks;
        this.mixedCaseBoxBinder = new MixedCaseBoxBinder(this, activity, callbacks);
        bind(subscriptionInfo);
    }

    /** Rebuilds the bands for the given subscription state, keeping the bottles already loaded. */
    public void bind(IxdaTixSubscriptionInfo info) {
        this.subscriptionInfo = info;
        adapters.clear();
        adapter = null;
        BoxStatus next = info.boxNext != null ? info.boxNext.status : null;
        if (BoxStatus.PREVIEW_ERROR.equals(next)) {
            adapter = new PreviewIssueBinder(this, activity, ixdaTix, info, callbacks);
        } else if (BoxStatus.ISSUE_GENERATION.equals(next)) {
            adapter = new IssueShippingBinder(this, activity, ixdaTix, info, callbacks);
        }
        if (adapter != null) {
            adapters.add(adapter);
            if (previewBoxBinder == null) {
                previewBoxBinder = new PreviewBoxBinder(this, activity);
            }
            adapters.add(previewBoxBinder);
        } else {
            previewBoxBinder = null;
            // A scheduled or skipped next box has its band (skip or unskip, cancel), with no bottles yet
            if (BoxStatus.SCHEDULED.equals(next) || BoxStatus.SKIPPED.equals(next)) {
                adapter = new NextBoxBinder(this, activity, ixdaTix, info, callbacks);
                adapters.add(adapter);
            }
        }
        if (info.boxPrevious != null) {
            BoxBandAdapter previous = new PreviousBoxBinder(this, activity, ixdaTix, info, callbacks);
            adapters.add(previous);
            if (adapter == null) {
                adapter = previous;
            }
        }
        mixedCaseBoxBinder.subscriptionInfo = info;
        adapters.add(mixedCaseBoxBinder);
        notifyDataSetChanged();
    }

    public void showInfo(IxdaTixSubscriptionInfo info) {
        bind(info);
    }
}
