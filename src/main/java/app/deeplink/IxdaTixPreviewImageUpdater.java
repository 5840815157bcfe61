package app.deeplink;

import com.soltator.marketsection.activities.IxdaTixPreviewBaseActivity;
import com.soltator.views.AnimationUtils;

/**
 * Swaps the preview image and, when showText is set, the caption. The text is ignored when
 * showText is false.
 */
public final class IxdaTixPreviewImageUpdater implements Runnable {
    public final IxdaTixPreviewBaseActivity activity;
    public final int imageResId;
    public final boolean showText;
    public final String text;

    public IxdaTixPreviewImageUpdater(final IxdaTixPreviewBaseActivity activity, final int imageResId, final boolean showText, final String text) {
        this.activity = activity;
        this.imageResId = imageResId;
        this.showText = showText;
        this.text = text;
    }

    @Override
    public final void run() {
        AnimationUtils.changeImage(this.activity.binding.imageView, this.imageResId);
        // Only the image changes unless showText is true.
        if (this.showText) {
            AnimationUtils.changeText(this.activity.binding.textView, this.text);
        }
    }
}
