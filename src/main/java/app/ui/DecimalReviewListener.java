/*
 * Keeps a final reference to a review fragment while serving as both a mentions listener and a
 * review adapter listener.
 */
package app.ui;

import app.feed.DecimalReviewAdapter;
import app.feed.MentionsAdapter;
import com.soltator.fragments.DecimalReviewFragment;

public final class DecimalReviewListener implements MentionsAdapter.MentionListener, DecimalReviewAdapter.Listener {

    public final DecimalReviewFragment fragment;

    public DecimalReviewListener(DecimalReviewFragment fragment) {
        this.fragment = fragment;
    }
    }
