package app.deeplink;

import com.soltator.marketsection.activities.IxdaTixPreviewBaseActivity;

import java.util.List;

public final class IxdaTixPreviewScrollTask implements Runnable {
    public final IxdaTixPreviewBaseActivity activity;
    public final int position;
    public final int offset;

    public IxdaTixPreviewScrollTask(final IxdaTixPreviewBaseActivity activity, final int position, final int offset) {
        this.activity = activity;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public final void run() {
        List<IxdaTixPreviewBaseActivity.PreviewStep> list = IxdaTixPreviewBaseActivity.PREVIEW_STEPS;
        // Shows the stored position with the offset moved one forward. For example, offset 2 gives
        // showStep(position, 3).
        this.activity.showStep(this.position, this.offset + 1);
    }
}
