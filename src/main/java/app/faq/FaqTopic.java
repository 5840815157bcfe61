package app.faq;

/**
 * The wine club's FAQ pages; the second (TASTE_PROFILE) opens the taste profile page, the others
 * a detail page. The title names the page in tracking ("FAQ - " + title).
 */
public enum FaqTopic {
    HOW_DOES_IT_WORK("How does it work"),
    TASTE_PROFILE("What\u2019s my taste profile");

    public final String title;

    FaqTopic(String title) {
        this.title = title;
    }
}
