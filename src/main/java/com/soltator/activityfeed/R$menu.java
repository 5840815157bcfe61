/*
 * Holds int identifiers for menu resources, with one static final field per menu name, so other
 * code can name a menu by a constant; the class keeps no state and has no behavior.
 */
package com.soltator.activityfeed;

public final class R$menu {
  /**
   * These literal-initialized fields are compile-time constants that Java inlines into any class
   * using them, so such classes must be recompiled to pick up a changed value.
   */
  public static final int add_payment_method = 0x7f0f0002;

  public static final int case_publisher_menu = 0x7f0f0009;

  public static final int chat_feed_toolbar_menu = 0x7f0f000c;

  public static final int done = 0x7f0f0013;

  public static final int filter_type_list = 0x7f0f0015;

  public static final int knowledge_article_menu = 0x7f0f0018;

  public static final int knowledge_menu = 0x7f0f0019;

  public static final int main = 0x7f0f001a;

  public static final int payment_auth_web_view_menu = 0x7f0f002d;

  public static final int paymentsheet_payment_methods_list = 0x7f0f002e;

  public static final int post_user_story = 0x7f0f002f;

  public static final int quick_action_menu = 0x7f0f0032;

  public static final int select_shipping_destination = 0x7f0f003a;

  public static final int story_actions = 0x7f0f0041;

  public static final int ucrop_menu_activity = 0x7f0f0045;

  public static final int we_sort_options = 0x7f0f0048;

  /**
   * Together with the final class, this private constructor stops instances and subclasses,
   * leaving the type as a holder for its constants.
   */
  private R$menu() {
  }
}
