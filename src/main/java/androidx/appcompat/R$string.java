/*
 * Maps string resource names for the appcompat library to integer IDs, so callers pass a named int
 * to resource lookups instead of a literal. Fields with an initializer are compile-time constants
 * that referencing classes copy in at compile time. The blank finals get their values once, when
 * the static block runs at class initialization, and are read from this class on each use.
 */
package androidx.appcompat;

public final class R$string {
    public static final int abc_action_bar_home_description = 0x7f130005;
    /**
     * Blank final: Java requires exactly one assignment in the static block below, or the class
     * does not compile.
     */
    public static final int abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = 0x7f130007;
    public static final int abc_action_mode_done = 0x7f130008;
    public static final int abc_activity_chooser_view_see_all = 0x7f130009;
    public static final int abc_activitychooserview_choose_application = 0x7f13000a;
    public static final int abc_capital_off;
    public static final int abc_capital_on;
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label;
    /**
     * IDs from 0x7f130005 to 0x7f13001f run one apart in field order, counting those set in the
     * static block; e.g. abc_prepend_shortcut_label at 0x7f130016 sits just before this
     * 0x7f130017.
     */
    public static final int abc_search_hint = 0x7f130017;
    public static final int abc_searchview_description_clear = 0x7f130018;
    public static final int abc_searchview_description_query = 0x7f130019;
    public static final int abc_searchview_description_search;
    public static final int abc_searchview_description_submit = 0x7f13001b;
    public static final int abc_searchview_description_voice = 0x7f13001c;
    public static final int abc_shareactionprovider_share_with = 0x7f13001d;
    public static final int abc_shareactionprovider_share_with_application = 0x7f13001e;
    public static final int abc_toolbar_collapse_description = 0x7f13001f;
    /**
     * This ID lies outside the consecutive run above, so it cannot be inferred from its
     * neighbours.
     */
    public static final int search_menu_title = 0x7f130bac;

    static {
        // These assignments fill the gaps left by the initialized fields, so the two groups
        // together cover each ID in the run once; keep any new value unique.
        abc_action_bar_up_description = 0x7f130006;
        abc_capital_off = 0x7f13000b;
        abc_capital_on = 0x7f13000c;
        abc_menu_alt_shortcut_label = 0x7f13000d;
        abc_menu_ctrl_shortcut_label = 0x7f13000e;
        abc_menu_delete_shortcut_label = 0x7f13000f;
        abc_menu_enter_shortcut_label = 0x7f130010;
        abc_menu_function_shortcut_label = 0x7f130011;
        abc_menu_meta_shortcut_label = 0x7f130012;
        abc_menu_shift_shortcut_label = 0x7f130013;
        abc_menu_space_shortcut_label = 0x7f130014;
        abc_menu_sym_shortcut_label = 0x7f130015;
        abc_prepend_shortcut_label = 0x7f130016;
        abc_searchview_description_search = 0x7f13001a;
    }

    /**
     * Private constructor blocks instantiation, since the class only holds static IDs.
     */
    private R$string() {
    }
}
