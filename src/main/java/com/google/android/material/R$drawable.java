/*
 * Holds int identifiers for drawable resources in the Material Components package, with one public
 * static final field per drawable name. There are no methods, no mutable state and no required
 * call order, and callers read the fields directly as constants. The values increase in step with
 * the alphabetical order of the names, so every id is distinct, but some neighbours have gaps
 * between their values. The final class and its private constructor leave the type as a namespace
 * for these constants and nothing more.
 */
package com.google.android.material;

/**
 * Every field is a compile-time constant, so the Java compiler copies its numeric value into any
 * class that reads it instead of linking to the field. A caller built against one set of values
 * keeps those numbers until it is recompiled, so changing a value here does not reach code that is
 * already built.
 */
public final class R$drawable {
  /**
   * Each id is an opaque handle whose meaning comes only from the resource table it was assigned
   * in. Turning it into an actual drawable goes through Android's resource lookup, such as
   * ContextCompat.getDrawable with a Context or Resources.getDrawable.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f0800ff;

  public static final int abc_action_bar_item_background_material = 0x7f080100;

  public static final int abc_btn_borderless_material = 0x7f080101;

  public static final int abc_btn_check_material = 0x7f080102;

  public static final int abc_btn_check_material_anim = 0x7f080103;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080104;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080105;

  public static final int abc_btn_colored_material = 0x7f080106;

  public static final int abc_btn_default_mtrl_shape = 0x7f080107;

  public static final int abc_btn_radio_material = 0x7f080108;

  public static final int abc_btn_radio_material_anim = 0x7f080109;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08010a;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08010b;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08010c;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08010d;

  public static final int abc_cab_background_internal_bg = 0x7f08010e;

  public static final int abc_cab_background_top_material = 0x7f08010f;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080110;

  public static final int abc_control_background_material = 0x7f080111;

  public static final int abc_dialog_material_background = 0x7f080112;

  public static final int abc_edit_text_material = 0x7f080113;

  public static final int abc_ic_ab_back_material = 0x7f080114;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080115;

  public static final int abc_ic_clear_material = 0x7f080116;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080117;

  public static final int abc_ic_go_search_api_material = 0x7f080118;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080119;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08011a;

  public static final int abc_ic_menu_overflow_material = 0x7f08011b;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08011c;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08011d;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08011e;

  public static final int abc_ic_search_api_material = 0x7f08011f;

  public static final int abc_ic_voice_search_api_material = 0x7f080120;

  public static final int abc_item_background_holo_dark = 0x7f080121;

  public static final int abc_item_background_holo_light = 0x7f080122;

  public static final int abc_list_divider_material = 0x7f080123;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080124;

  public static final int abc_list_focused_holo = 0x7f080125;

  public static final int abc_list_longpressed_holo = 0x7f080126;

  public static final int abc_list_pressed_holo_dark = 0x7f080127;

  public static final int abc_list_pressed_holo_light = 0x7f080128;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080129;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f08012a;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f08012b;

  public static final int abc_list_selector_disabled_holo_light = 0x7f08012c;

  public static final int abc_list_selector_holo_dark = 0x7f08012d;

  public static final int abc_list_selector_holo_light = 0x7f08012e;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08012f;

  public static final int abc_popup_background_mtrl_mult = 0x7f080130;

  public static final int abc_ratingbar_indicator_material = 0x7f080131;

  public static final int abc_ratingbar_material = 0x7f080132;

  public static final int abc_ratingbar_small_material = 0x7f080133;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080134;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080135;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080136;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080137;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080138;

  public static final int abc_seekbar_thumb_material = 0x7f080139;

  public static final int abc_seekbar_tick_mark_material = 0x7f08013a;

  public static final int abc_seekbar_track_material = 0x7f08013b;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f08013c;

  public static final int abc_spinner_textfield_background_material = 0x7f08013d;

  public static final int abc_star_black_48dp = 0x7f08013e;

  public static final int abc_star_half_black_48dp = 0x7f08013f;

  public static final int abc_switch_thumb_material = 0x7f080140;

  public static final int abc_switch_track_mtrl_alpha = 0x7f080141;

  public static final int abc_tab_indicator_material = 0x7f080142;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080143;

  public static final int abc_text_cursor_material = 0x7f080144;

  public static final int abc_text_select_handle_left_mtrl = 0x7f080145;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f080146;

  public static final int abc_text_select_handle_right_mtrl = 0x7f080147;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080148;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080149;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08014a;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08014b;

  public static final int abc_textfield_search_material = 0x7f08014c;

  /**
   * The abc_ run ends here at 0x7f08014d, and the next field jumps to 0x7f080169. The difference
   * is 0x1c, or 28, which leaves the 27 values from 0x7f08014e through 0x7f080168 unused in this
   * class. Adjacent names therefore cannot be assumed to differ by exactly one.
   */
  public static final int abc_vector_test = 0x7f08014d;

  /**
   * These two ids are consecutive, 0x7f080169 and 0x7f08016a, and they sit between the abc_ block
   * and the btn_ blocks.
   */
  public static final int avd_hide_password = 0x7f080169;

  public static final int avd_show_password = 0x7f08016a;

  /**
   * The btn_ entries form two consecutive blocks, 0x7f0801b2 to 0x7f0801b5 and 0x7f0801bd to
   * 0x7f0801c0. The seven values from 0x7f0801b6 to 0x7f0801bc between the blocks are not present
   * here.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0801b2;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0801b3;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0801b4;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0801b5;

  public static final int btn_radio_off_mtrl = 0x7f0801bd;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0801be;

  public static final int btn_radio_on_mtrl = 0x7f0801bf;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0801c0;

  /**
   * The design_ block is contiguous from 0x7f080287 to 0x7f08028b, giving five ids for five names.
   */
  public static final int design_fab_background = 0x7f080287;

  public static final int design_ic_visibility = 0x7f080288;

  public static final int design_ic_visibility_off = 0x7f080289;

  public static final int design_password_eye = 0x7f08028a;

  public static final int design_snackbar_background = 0x7f08028b;

  /**
   * From here the ids spread out widely. This field is 0x7f0804d6 and the next one is 0x7f08058f,
   * a gap of 0xb9, or 185, even though the two names are neighbours in this list.
   */
  public static final int ic_clock_black_24dp = 0x7f0804d6;

  public static final int ic_keyboard_black_24dp = 0x7f08058f;

  public static final int ic_m3_chip_check = 0x7f0805b7;

  public static final int ic_m3_chip_checked_circle = 0x7f0805b8;

  public static final int ic_m3_chip_close = 0x7f0805b9;

  public static final int ic_mtrl_checked_circle = 0x7f0805d0;

  public static final int ic_mtrl_chip_checked_black = 0x7f0805d1;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0805d2;

  public static final int ic_mtrl_chip_close_circle = 0x7f0805d3;

  /**
   * The m3_ block is contiguous from 0x7f0807a5 to 0x7f0807ac, which is eight ids for eight names,
   * so within it the order of declaration matches the order of values exactly.
   */
  public static final int m3_appbar_background = 0x7f0807a5;

  public static final int m3_popupmenu_background_overlay = 0x7f0807a6;

  public static final int m3_radiobutton_ripple = 0x7f0807a7;

  public static final int m3_selection_control_ripple = 0x7f0807a8;

  public static final int m3_tabs_background = 0x7f0807a9;

  public static final int m3_tabs_line_indicator = 0x7f0807aa;

  public static final int m3_tabs_rounded_line_indicator = 0x7f0807ab;

  public static final int m3_tabs_transparent_background = 0x7f0807ac;

  /**
   * The material_ block also has no holes. It covers 0x7f0807bb through 0x7f0807c4, which is ten
   * ids for the ten names that follow.
   */
  public static final int material_cursor_drawable = 0x7f0807bb;

  public static final int material_ic_calendar_black_24dp = 0x7f0807bc;

  public static final int material_ic_clear_black_24dp = 0x7f0807bd;

  public static final int material_ic_edit_black_24dp = 0x7f0807be;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0807bf;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0807c0;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0807c1;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0807c2;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0807c3;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0807c4;

  /**
   * The mtrl_ entries run without a break from 0x7f0807dd through 0x7f080801. That is 0x801 -
   * 0x7dd + 1 = 37 consecutive ids, one for each mtrl_ name down to mtrl_tabs_default_indicator.
   */
  public static final int mtrl_bottomsheet_drag_handle = 0x7f0807dd;

  public static final int mtrl_checkbox_button = 0x7f0807de;

  public static final int mtrl_checkbox_button_checked_unchecked = 0x7f0807df;

  public static final int mtrl_checkbox_button_icon = 0x7f0807e0;

  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0807e1;

  public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0807e2;

  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0807e3;

  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0807e4;

  public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0807e5;

  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0807e6;

  public static final int mtrl_checkbox_button_unchecked_checked = 0x7f0807e7;

  public static final int mtrl_dialog_background = 0x7f0807e8;

  public static final int mtrl_dropdown_arrow = 0x7f0807e9;

  public static final int mtrl_ic_arrow_drop_down = 0x7f0807ea;

  public static final int mtrl_ic_arrow_drop_up = 0x7f0807eb;

  public static final int mtrl_ic_cancel = 0x7f0807ec;

  public static final int mtrl_ic_check_mark = 0x7f0807ed;

  public static final int mtrl_ic_checkbox_checked = 0x7f0807ee;

  public static final int mtrl_ic_checkbox_unchecked = 0x7f0807ef;

  public static final int mtrl_ic_error = 0x7f0807f0;

  public static final int mtrl_ic_indeterminate = 0x7f0807f1;

  public static final int mtrl_navigation_bar_item_background = 0x7f0807f2;

  public static final int mtrl_popupmenu_background = 0x7f0807f3;

  public static final int mtrl_popupmenu_background_overlay = 0x7f0807f4;

  public static final int mtrl_switch_thumb = 0x7f0807f5;

  public static final int mtrl_switch_thumb_checked = 0x7f0807f6;

  public static final int mtrl_switch_thumb_checked_pressed = 0x7f0807f7;

  public static final int mtrl_switch_thumb_checked_unchecked = 0x7f0807f8;

  public static final int mtrl_switch_thumb_pressed = 0x7f0807f9;

  public static final int mtrl_switch_thumb_pressed_checked = 0x7f0807fa;

  public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f0807fb;

  public static final int mtrl_switch_thumb_unchecked = 0x7f0807fc;

  public static final int mtrl_switch_thumb_unchecked_checked = 0x7f0807fd;

  public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f0807fe;

  public static final int mtrl_switch_track = 0x7f0807ff;

  public static final int mtrl_switch_track_decoration = 0x7f080800;

  public static final int mtrl_tabs_default_indicator = 0x7f080801;

  public static final int navigation_empty_icon = 0x7f080814;

  /**
   * This value is 0x7f080826 and the following field is 0x7f080828, so 0x7f080827 belongs to no
   * name in this class. The notification_ ids from 0x7f080828 on are again consecutive.
   */
  public static final int notification_action_background = 0x7f080826;

  public static final int notification_bg = 0x7f080828;

  public static final int notification_bg_low = 0x7f080829;

  public static final int notification_bg_low_normal = 0x7f08082a;

  public static final int notification_bg_low_pressed = 0x7f08082b;

  public static final int notification_bg_normal = 0x7f08082c;

  public static final int notification_bg_normal_pressed = 0x7f08082d;

  public static final int notification_icon_background = 0x7f08082e;

  public static final int notification_template_icon_bg = 0x7f08082f;

  public static final int notification_template_icon_low_bg = 0x7f080830;

  public static final int notification_tile_bg = 0x7f080831;

  public static final int notify_panel_notification_icon_bg = 0x7f080832;

  /**
   * The last three ids sit far above the rest, from 0x7f080a2c to 0x7f080a3f. Even the largest of
   * them still shares the 0x7f08 prefix that every field in this class has.
   */
  public static final int test_level_drawable = 0x7f080a2c;

  public static final int tooltip_frame_dark = 0x7f080a3e;

  public static final int tooltip_frame_light = 0x7f080a3f;

  /**
   * No instance or subclass can be created from outside, so every use goes through the static
   * fields and there is no object state to set up or share.
   */
  private R$drawable() {
  }
}
