/*
 * Abstract, with all five callbacks left empty, so it only serves as a base. An anonymous subclass
 * given to addListener overrides just the events it handles.
 */
package transition;

import android.transition.Transition;

// A Transition.TransitionListener whose callbacks do nothing; subclasses override what they need.
public abstract class TransitionListenerAdapter implements Transition.TransitionListener {
    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
