package app.faq;

import soltator.web.app.R;

/**
 * The wine club's FAQ pages; the second (TASTE_PROFILE) opens the taste profile page, the others
 * a detail page showing the topic's answer. The title names the page in tracking ("FAQ - " + title).
 */
public enum FaqTopic {
    HOW_DOES_IT_WORK("How does it work", R.string.wine_club_faq_how_does_it_work),
    TASTE_PROFILE("What\u2019s my taste profile", 0);

    public final String title;
    // The answer a detail page shows (none for the taste profile, which has its own page)
    public final int answerResId;

    FaqTopic(String title, int answerResId) {
        this.title = title;
        this.answerResId = answerResId;
    }
}
