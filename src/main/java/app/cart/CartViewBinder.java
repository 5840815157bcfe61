package app.cart;

import cartlist.CartTextFormatter;

/** The cart list's binder: the same texts as CartTextFormatter, under the adapter's name. */
public class CartViewBinder extends CartTextFormatter {

    /** A screen that the cart's error action hands on (the upselling screen). */
    public interface ErrorMessage {
    }
}
