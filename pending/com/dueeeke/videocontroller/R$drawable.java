/*
 * Maps drawable resource names to the int IDs that Android calls such as
 * ImageView.setImageResource take, so code in the com.dueeeke.videocontroller package can name a
 * drawable by field instead of by literal number. The class holds only static final ints and has
 * no behaviour; a caller reads a field and passes its value to a resource lookup. Most fields get
 * their value at the declaration, while five dkplayer icon fields are left blank and are filled by
 * the static initializer at the end, which Java runs once when the class is first initialized.
 * Every value begins with 0x7f07, and the values rise in the same order as the field names.
 */
package com.dueeeke.videocontroller;

/**
 * Being final, the class cannot be subclassed; it has no instance fields, so an object made with
 * the default constructor that Java supplies holds nothing, and every use goes through the static
 * fields.
 */
public final class R$drawable {

   /**
    * The fields from here through abc_vector_test form one run whose values climb by one, from
    * 0x7f070006 up to 0x7f070054. The next value, for avd_hide_password, jumps to 0x7f07005f, so
    * code must not work out one ID by adding an offset to another.
    */
   public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;

   public static final int abc_action_bar_item_background_material = 0x7f070007;

   public static final int abc_btn_borderless_material = 0x7f070008;

   public static final int abc_btn_check_material = 0x7f070009;

   public static final int abc_btn_check_material_anim = 0x7f07000a;

   /**
    * The suffixes 000 and 015 play no part in the values, which are 0x7f07000b and 0x7f07000c; a
    * frame number in a name does not predict its ID.
    */
   public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;

   public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;

   public static final int abc_btn_colored_material = 0x7f07000d;

   public static final int abc_btn_default_mtrl_shape = 0x7f07000e;

   public static final int abc_btn_radio_material = 0x7f07000f;

   public static final int abc_btn_radio_material_anim = 0x7f070010;

   public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;

   public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;

   public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;

   public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;

   public static final int abc_cab_background_internal_bg = 0x7f070015;

   public static final int abc_cab_background_top_material = 0x7f070016;

   public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;

   public static final int abc_control_background_material = 0x7f070018;

   public static final int abc_dialog_material_background = 0x7f070019;

   public static final int abc_edit_text_material = 0x7f07001a;

   public static final int abc_ic_ab_back_material = 0x7f07001b;

   public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;

   public static final int abc_ic_clear_material = 0x7f07001d;

   public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;

   public static final int abc_ic_go_search_api_material = 0x7f07001f;

   public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;

   public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;

   public static final int abc_ic_menu_overflow_material = 0x7f070022;

   public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;

   public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;

   public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;

   public static final int abc_ic_search_api_material = 0x7f070026;

   public static final int abc_ic_voice_search_api_material = 0x7f070027;

   public static final int abc_item_background_holo_dark = 0x7f070028;

   public static final int abc_item_background_holo_light = 0x7f070029;

   public static final int abc_list_divider_material = 0x7f07002a;

   public static final int abc_list_divider_mtrl_alpha = 0x7f07002b;

   public static final int abc_list_focused_holo = 0x7f07002c;

   public static final int abc_list_longpressed_holo = 0x7f07002d;

   public static final int abc_list_pressed_holo_dark = 0x7f07002e;

   public static final int abc_list_pressed_holo_light = 0x7f07002f;

   public static final int abc_list_selector_background_transition_holo_dark = 0x7f070030;

   public static final int abc_list_selector_background_transition_holo_light = 0x7f070031;

   public static final int abc_list_selector_disabled_holo_dark = 0x7f070032;

   public static final int abc_list_selector_disabled_holo_light = 0x7f070033;

   public static final int abc_list_selector_holo_dark = 0x7f070034;

   public static final int abc_list_selector_holo_light = 0x7f070035;

   public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070036;

   public static final int abc_popup_background_mtrl_mult = 0x7f070037;

   public static final int abc_ratingbar_indicator_material = 0x7f070038;

   public static final int abc_ratingbar_material = 0x7f070039;

   public static final int abc_ratingbar_small_material = 0x7f07003a;

   public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003b;

   public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003c;

   public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003d;

   public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003e;

   public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003f;

   public static final int abc_seekbar_thumb_material = 0x7f070040;

   public static final int abc_seekbar_tick_mark_material = 0x7f070041;

   public static final int abc_seekbar_track_material = 0x7f070042;

   public static final int abc_spinner_mtrl_am_alpha = 0x7f070043;

   public static final int abc_spinner_textfield_background_material = 0x7f070044;

   public static final int abc_star_black_48dp = 0x7f070045;

   public static final int abc_star_half_black_48dp = 0x7f070046;

   public static final int abc_switch_thumb_material = 0x7f070047;

   public static final int abc_switch_track_mtrl_alpha = 0x7f070048;

   public static final int abc_tab_indicator_material = 0x7f070049;

   public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004a;

   public static final int abc_text_cursor_material = 0x7f07004b;

   public static final int abc_text_select_handle_left_mtrl = 0x7f07004c;

   public static final int abc_text_select_handle_middle_mtrl = 0x7f07004d;

   public static final int abc_text_select_handle_right_mtrl = 0x7f07004e;

   public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004f;

   public static final int abc_textfield_default_mtrl_alpha = 0x7f070050;

   public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070051;

   public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070052;

   public static final int abc_textfield_search_material = 0x7f070053;

   public static final int abc_vector_test = 0x7f070054;

   /**
    * These two values are consecutive with each other, 0x7f07005f and 0x7f070060, but they stand
    * well apart from the abc_ run above and from the btn_ run that starts at 0x7f0700a5.
    */
   public static final int avd_hide_password = 0x7f07005f;

   public static final int avd_show_password = 0x7f070060;

   /**
    * The btn_ and design_ fields run in one unbroken sequence from 0x7f0700a5 to 0x7f0700b1, and
    * the dkplayer_ run continues directly after them.
    */
   public static final int btn_checkbox_checked_mtrl = 0x7f0700a5;

   public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0700a6;

   public static final int btn_checkbox_unchecked_mtrl = 0x7f0700a7;

   public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0700a8;

   public static final int btn_radio_off_mtrl = 0x7f0700a9;

   public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0700aa;

   public static final int btn_radio_on_mtrl = 0x7f0700ab;

   public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0700ac;

   public static final int design_fab_background = 0x7f0700ad;

   public static final int design_ic_visibility = 0x7f0700ae;

   public static final int design_ic_visibility_off = 0x7f0700af;

   public static final int design_password_eye = 0x7f0700b0;

   public static final int design_snackbar_background = 0x7f0700b1;

   /**
    * The fields with the dkplayer_ prefix fill one consecutive block from 0x7f0700b2 to
    * 0x7f0700dc. Five of them are given their values only in the static block, yet those values
    * still fall in their alphabetical place, so the block has no holes.
    */
   public static final int dkplayer_battery_level = 0x7f0700b2;

   public static final int dkplayer_ic_action_arrow_back = 0x7f0700b3;

   public static final int dkplayer_ic_action_autorenew = 0x7f0700b4;

   public static final int dkplayer_ic_action_battery = 0x7f0700b5;

   /**
    * battery_10 through battery_90 are nine fields whose values run 0x7f0700b6 to 0x7f0700be. The
    * names step by ten and the values step by one, so with the numbers shown, battery_50 is
    * 0x7f0700ba. Any mapping from a charge level to one of these fields happens outside this
    * class.
    */
   public static final int dkplayer_ic_action_battery_10 = 0x7f0700b6;

   public static final int dkplayer_ic_action_battery_20 = 0x7f0700b7;

   public static final int dkplayer_ic_action_battery_30 = 0x7f0700b8;

   public static final int dkplayer_ic_action_battery_40 = 0x7f0700b9;

   public static final int dkplayer_ic_action_battery_50 = 0x7f0700ba;

   public static final int dkplayer_ic_action_battery_60 = 0x7f0700bb;

   public static final int dkplayer_ic_action_battery_70 = 0x7f0700bc;

   public static final int dkplayer_ic_action_battery_80 = 0x7f0700bd;

   public static final int dkplayer_ic_action_battery_90 = 0x7f0700be;

   /**
    * Declared with no value. Java requires a blank static final to be assigned exactly once, and
    * the static block assigns 0x7f0700bf. Because the field is not a constant expression, other
    * classes read it when their code runs instead of having the number copied in, and it cannot be
    * used as a case label in a switch statement.
    */
   public static final int dkplayer_ic_action_brightness;

   public static final int dkplayer_ic_action_close = 0x7f0700c0;

   /**
    * This field is also blank and gets 0x7f0700c1 in the static block; fast_rewind below gets
    * 0x7f0700c2. Together they fill the gap between close at 0x7f0700c0 and fullscreen at
    * 0x7f0700c3.
    */
   public static final int dkplayer_ic_action_fast_forward;

   public static final int dkplayer_ic_action_fast_rewind;

   public static final int dkplayer_ic_action_fullscreen = 0x7f0700c3;

   public static final int dkplayer_ic_action_fullscreen_exit = 0x7f0700c4;

   public static final int dkplayer_ic_action_lock_close = 0x7f0700c5;

   public static final int dkplayer_ic_action_lock_open = 0x7f0700c6;

   public static final int dkplayer_ic_action_pause = 0x7f0700c7;

   public static final int dkplayer_ic_action_pause_center = 0x7f0700c8;

   public static final int dkplayer_ic_action_play_arrow = 0x7f0700c9;

   public static final int dkplayer_ic_action_play_arrow_center = 0x7f0700ca;

   public static final int dkplayer_ic_action_replay = 0x7f0700cb;

   public static final int dkplayer_ic_action_replay_center = 0x7f0700cc;

   /**
    * Blank like brightness; the static block gives volume_off 0x7f0700cd and volume_up 0x7f0700ce,
    * the two values between replay_center at 0x7f0700cc and layer_progress_bar at 0x7f0700cf.
    */
   public static final int dkplayer_ic_action_volume_off;

   public static final int dkplayer_ic_action_volume_up;

   public static final int dkplayer_layer_progress_bar = 0x7f0700cf;

   public static final int dkplayer_progress_loading = 0x7f0700d0;

   public static final int dkplayer_seekbar_thumb = 0x7f0700d1;

   public static final int dkplayer_seekbar_thumb_normal = 0x7f0700d2;

   public static final int dkplayer_seekbar_thumb_pressed = 0x7f0700d3;

   /**
    * The four selector fields sit next to each other from 0x7f0700d4 to 0x7f0700d7, and the shape
    * fields continue on to 0x7f0700dc.
    */
   public static final int dkplayer_selector_full_screen_button = 0x7f0700d4;

   public static final int dkplayer_selector_lock_button = 0x7f0700d5;

   public static final int dkplayer_selector_play_button = 0x7f0700d6;

   public static final int dkplayer_selector_play_button_center = 0x7f0700d7;

   public static final int dkplayer_shape_back_bg = 0x7f0700d8;

   public static final int dkplayer_shape_play_bg = 0x7f0700d9;

   public static final int dkplayer_shape_standard_controller_top_bg = 0x7f0700da;

   /**
    * The spelling stardard differs from standard in the field above, and callers must use the name
    * exactly as declared here.
    */
   public static final int dkplayer_shape_stardard_controller_bottom_bg = 0x7f0700db;

   public static final int dkplayer_shape_status_view_btn = 0x7f0700dc;

   /**
    * After the dkplayer_ block the values jump to 0x7f0700fe, then 0x7f070124, then 0x7f070143, so
    * the ic_ fields share no run of values with each other.
    */
   public static final int ic_clock_black_24dp = 0x7f0700fe;

   public static final int ic_keyboard_black_24dp = 0x7f070124;

   public static final int ic_mtrl_checked_circle = 0x7f070143;

   public static final int ic_mtrl_chip_checked_black = 0x7f070144;

   public static final int ic_mtrl_chip_checked_circle = 0x7f070145;

   public static final int ic_mtrl_chip_close_circle = 0x7f070146;

   /**
    * The material_ and mtrl_ fields, with navigation_empty_icon and the notification fields that
    * follow, run without a break from 0x7f0701b9 to 0x7f0701d9.
    */
   public static final int material_cursor_drawable = 0x7f0701b9;

   public static final int material_ic_calendar_black_24dp = 0x7f0701ba;

   public static final int material_ic_clear_black_24dp = 0x7f0701bb;

   public static final int material_ic_edit_black_24dp = 0x7f0701bc;

   public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0701bd;

   public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0701be;

   public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0701bf;

   public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0701c0;

   public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0701c1;

   public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0701c2;

   public static final int mtrl_dialog_background = 0x7f0701c3;

   public static final int mtrl_dropdown_arrow = 0x7f0701c4;

   public static final int mtrl_ic_arrow_drop_down = 0x7f0701c5;

   public static final int mtrl_ic_arrow_drop_up = 0x7f0701c6;

   public static final int mtrl_ic_cancel = 0x7f0701c7;

   public static final int mtrl_ic_error = 0x7f0701c8;

   public static final int mtrl_navigation_bar_item_background = 0x7f0701c9;

   public static final int mtrl_popupmenu_background = 0x7f0701ca;

   public static final int mtrl_popupmenu_background_dark = 0x7f0701cb;

   public static final int mtrl_tabs_default_indicator = 0x7f0701cc;

   public static final int navigation_empty_icon = 0x7f0701cd;

   /**
    * The notification fields occupy 0x7f0701ce through 0x7f0701d8, and
    * notify_panel_notification_icon_bg follows at 0x7f0701d9 because the fields are sorted by
    * name.
    */
   public static final int notification_action_background = 0x7f0701ce;

   public static final int notification_bg = 0x7f0701cf;

   public static final int notification_bg_low = 0x7f0701d0;

   public static final int notification_bg_low_normal = 0x7f0701d1;

   public static final int notification_bg_low_pressed = 0x7f0701d2;

   public static final int notification_bg_normal = 0x7f0701d3;

   public static final int notification_bg_normal_pressed = 0x7f0701d4;

   public static final int notification_icon_background = 0x7f0701d5;

   public static final int notification_template_icon_bg = 0x7f0701d6;

   public static final int notification_template_icon_low_bg = 0x7f0701d7;

   public static final int notification_tile_bg = 0x7f0701d8;

   public static final int notify_panel_notification_icon_bg = 0x7f0701d9;

   /**
    * The values restart at 0x7f070237, and the two tooltip frames follow directly at 0x7f070238
    * and 0x7f070239, the highest value in the class.
    */
   public static final int test_custom_background = 0x7f070237;

   public static final int tooltip_frame_dark = 0x7f070238;

   public static final int tooltip_frame_light = 0x7f070239;

   static {
      // Java runs this block once while initializing the class, and it is the only place these
      // five fields receive a value. Removing one of the assignments would stop compilation,
      // because every blank static final must be definitely assigned by the end of static
      // initialization. Adding a second assignment to any of them would also be a compile error.
      dkplayer_ic_action_brightness = 0x7f0700bf;
      dkplayer_ic_action_fast_forward = 0x7f0700c1;
      dkplayer_ic_action_fast_rewind = 0x7f0700c2;
      dkplayer_ic_action_volume_off = 0x7f0700cd;
      dkplayer_ic_action_volume_up = 0x7f0700ce;
   }
}
