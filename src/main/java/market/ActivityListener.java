package market;

import android.widget.RadioGroup;

import com.soltator.marketsection.activities.IxdaTixPreviewActivity;

/** Choices made on a screen's option list; the int picks the screen. */
public final class ActivityListener implements RadioGroup.OnCheckedChangeListener {
    public final Object target;
    public final int kind;

    public ActivityListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (kind) {
            case 5: {
                // A club price tier was chosen: the option buttons' ids are their indexes
                IxdaTixPreviewActivity activity = (IxdaTixPreviewActivity) target;
                if (checkedId >= 0) {
                    activity.currentIndex = checkedId;
                    activity.onPriceSelected();
                }
                return;
            }
            default:
                return;
        }
    }
}
