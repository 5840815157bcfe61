package app.adventure;

import android.animation.Animator;

/**
 * The animations of an adventure chapter screen: the intro played when the chapter opens and the
 * chapter animation played once its bands are loaded.
 */
public class ChapterController {
    public Animator introAnimation;
    public Animator chapterAnimation;
}
