package app.promo;

/** Where a vintage list gets its promotions from; VintageListAdapter keeps it for its rows. */
public interface PromoDataSource {
}
