package app.shop;

import java.io.Serializable;

/** The shop entry that the home pager opens the shop page on (passed as "top_shop_item"). */
public final class ShopItem implements Serializable {
}
