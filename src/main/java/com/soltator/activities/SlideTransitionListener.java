/*
 * A one-shot listener: when the watched transition ends, it detaches itself, sets the slide's
 * start delay to 0 and the transition's start delay to 250 ms.
 */
package com.soltator.activities;

import android.transition.Slide;
import android.transition.Transition;

import transition.TransitionListenerAdapter;

public final class SlideTransitionListener
        extends TransitionListenerAdapter
{

    /**
     * The transition this listener is attached to, kept apart from the one passed to
     * onTransitionEnd.
     */
    private final Transition transition;
    private final Slide slide;

    public SlideTransitionListener(
            Transition transition,
            Slide slide)
    {
        this.transition = transition;
        this.slide = slide;
    }

    @Override
    public final void onTransitionEnd(
            Transition transition)
    {
        // Removing itself first means later runs of the same transition don't reset the delays
        // again.
        this.transition.removeListener(this);

        slide.setStartDelay(0);
        this.transition.setStartDelay(250);
    }

}
