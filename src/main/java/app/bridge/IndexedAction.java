package app.bridge;

import android.widget.RadioGroup;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.marketsection.fragments.IxdaTixMaximumPricePickerBottomSheetDialogFragment;
import com.soltator.marketsection.fragments.TasteProfileQuestionnairePreferredStyleFragment;

import questionnaire.WineColorOption;

/** One action object for several screens; kind picks the handler and the target's type. */
public final class IndexedAction implements Runnable, RadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final Object target;
    public final Object value;

    public IndexedAction(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    /** Kind 10: after the bounce, the picked style goes to the questionnaire's listener. */
    @Override
    public void run() {
        if (kind == 10) {
            TasteProfileQuestionnairePreferredStyleFragment fragment = (TasteProfileQuestionnairePreferredStyleFragment) target;
            if (fragment.listener != null) {
                fragment.listener.onStyleSelected((WineColorOption) value);
            }
        }
    }

    /** Kind 11: the checked button's id is the index of the club's option the picker keeps. */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (kind == 11) {
            IxdaTixMaximumPricePickerBottomSheetDialogFragment fragment = (IxdaTixMaximumPricePickerBottomSheetDialogFragment) target;
            IxdaTix club = (IxdaTix) value;
            if (club.options != null && checkedId >= 0 && checkedId < club.options.size()) {
                fragment.options = club.options.get(checkedId);
            }
        }
    }
}
