/*
 * Runs one of three small UI actions on target with an int arg, chosen by kind: reporting a
 * font-retrieval failure, selecting a page on ReviewHostActivity, or advancing an
 * IxdaTixPreviewBaseActivity to its next preview page.
 */
package runnables;

import com.soltator.activities.ReviewHostActivity;
import com.soltator.marketsection.activities.IxdaTixPreviewBaseActivity;

import java.util.List;

public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int arg;

    /**
     * The parameter order is arg, kind, target, unlike the field order, so callers must pass the
     * int argument first.
     */
    public IndexedRunnable(int arg, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Any kind other than 0 or 1 falls to default, which casts target to
        // IxdaTixPreviewBaseActivity.
        switch (kind) {
            case 0: ((androidx.core.content.res.ResourcesCompat.FontCallback) target).onFontRetrievalFailed(arg); break;
            case 1: {
                ReviewHostActivity reviewHostActivity = (ReviewHostActivity) target;
                int page = arg;
                int requestCode = ReviewHostActivity.REQUEST_CODE;
                reviewHostActivity.selectPage(page);
                break;
            }
            default: {
                IxdaTixPreviewBaseActivity ixdaTixPreviewBaseActivity = (IxdaTixPreviewBaseActivity) target;
                int page = arg;
                // With PAGES of size 3, arg 1 shows page 2 and arg 2 wraps to page 0.
                List<IxdaTixPreviewBaseActivity.Page> list = IxdaTixPreviewBaseActivity.PAGES;
                ixdaTixPreviewBaseActivity.getClass();
                // Advance to the next page, wrapping around after the last one.
                ixdaTixPreviewBaseActivity.showPage(page < IxdaTixPreviewBaseActivity.PAGES.size() - 1 ? page + 1 : 0);
            }
        }
    }
}
