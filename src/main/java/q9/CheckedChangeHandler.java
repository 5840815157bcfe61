/*
 * One listener class shared by several screens: id picks the branch, and target is cast to that
 * branch's screen type. Only id 4 is handled, for the preferred style questionnaire.
 */
package q9;

import android.view.View;
import android.widget.CompoundButton;

import com.soltator.marketsection.fragments.TasteProfileQuestionnairePreferredStyleFragment;

// Check-change listeners of several screens, chosen by id.
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int id;

    public CheckedChangeHandler(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (id) {
            case 4: {
                // "Other types" swaps the red/white/sparkling choices for the other styles.
                TasteProfileQuestionnairePreferredStyleFragment fragment = (TasteProfileQuestionnairePreferredStyleFragment) target;
                // The two groups always get opposite visibilities, so exactly one of them shows.
                fragment.binding.groupOthers.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                fragment.binding.groupRedWhiteSparkling.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                break;
            }
            default:
                // Any other id fails at once, so a new id needs its own case first.
                throw new IllegalStateException("Unknown listener id " + id);
        }
    }
}
