package app.promo;

/** Told when a wine is picked from a promotional campaign (an editorial article's wine list). */
public interface PromoCallback {
    void onVintageSelected(long vintageId);
}
