package transitions;

import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionSet;

/**
 * The shared-element move into the signal explainer: the element's bounds, transform and image
 * scaling change together.
 */
public class ExplainerTransition extends TransitionSet {

    public ExplainerTransition() {
        setOrdering(ORDERING_TOGETHER);
        addTransition(new ChangeBounds());
        addTransition(new ChangeTransform());
        addTransition(new ChangeImageTransform());
    }
}
