package app.ui2;

/**
 * The styles of the shop's super card. Each is a remote configuration switch under its own name,
 * which the tweaks screen can override (option type 1 = a UI tweak).
 */
public enum SupercardStyle {
    worth_tasting_again,
    favorite_regional_style,
    best_from_your_wish_list;

    public final int optionType = 1;
}
