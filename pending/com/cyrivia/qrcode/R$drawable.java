/*
 * Maps drawable names to the 32-bit integer resource IDs that identify each drawable in the
 * packaged app, as a class holding only public static final int constants, with no methods or
 * mutable state. Every value shares the high bytes 0x7f07, and the constants run in alphabetical
 * order of name with strictly ascending IDs, so no two fields hold the same ID. Code passes these
 * ints to Android resource APIs instead of file names. Because they are compile-time constants,
 * javac copies their values into every class that reads them, so a changed value only takes effect
 * in referencing classes that are recompiled.
 */
package com.cyrivia.qrcode;

/**
 * Final and made only of static constants, so no instance is ever needed and nothing runs at class
 * load beyond assigning the values.
 */
public final class R$drawable {
    /**
     * Each ID follows Android's 0xPPTTEEEE layout: the top byte 0x7f is the package byte used for
     * an app's own resources, 0x07 is the type byte shared by every entry here, and the low 16
     * bits are the entry index; for example, 0x7f070006 splits into package 0x7f, type 0x07 and
     * entry 0x0006 = 6.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
    /**
     * Only the 0x07 type byte sets these values apart from IDs of other resource types; to Java
     * they are plain ints, so the compiler accepts any of them wherever an int is expected.
     */
    public static final int abc_action_bar_item_background_material = 0x7f070007;
    public static final int abc_btn_borderless_material = 0x7f070008;
    public static final int abc_btn_check_material = 0x7f070009;
    public static final int abc_btn_check_material_anim = 0x7f07000a;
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
     * Entry indexes are not consecutive across name groups: the previous field ends at 0x0054 (84)
     * and this one starts at 0x005f (95), a step of 11, so an ID can't be derived from a
     * neighbour's position in this list and each value must be read as written.
     */
    public static final int avd_hide_password = 0x7f07005f;
    public static final int avd_show_password = 0x7f070060;
    /**
     * Another step in the index: 0x0060 (96) above jumps to 0x00a5 (165) here, even though the
     * names stay in alphabetical order.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0700a5;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0700a6;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0700a7;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0700a8;
    public static final int btn_radio_off_mtrl = 0x7f0700a9;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0700aa;
    public static final int btn_radio_on_mtrl = 0x7f0700ab;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0700ac;
    /**
     * This run continues straight on from the previous group, 0x00ac to 0x00ad, showing that
     * consecutive values happen only where entries are adjacent in the resource table.
     */
    public static final int design_fab_background = 0x7f0700ad;
    public static final int design_ic_visibility = 0x7f0700ae;
    public static final int design_ic_visibility_off = 0x7f0700af;
    public static final int design_password_eye = 0x7f0700b0;
    public static final int design_snackbar_background = 0x7f0700b1;
    /**
     * This value, 0x7f0700fe, and the next, 0x7f070124, differ by 0x26 = 38 entries, which is
     * further reason to treat each constant as an opaque key rather than an offset.
     */
    public static final int ic_clock_black_24dp = 0x7f0700fe;
    public static final int ic_keyboard_black_24dp = 0x7f070124;
    public static final int ic_mtrl_checked_circle = 0x7f070143;
    public static final int ic_mtrl_chip_checked_black = 0x7f070144;
    public static final int ic_mtrl_chip_checked_circle = 0x7f070145;
    public static final int ic_mtrl_chip_close_circle = 0x7f070146;
    /**
     * Entry 0x01b9 = 441; the group that follows runs without gaps through 0x01d9, so within this
     * block each field is exactly one more than the field before it.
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
    /**
     * Worked value: 0x7f0701c9 has entry 0x01c9 = 1*256 + 12*16 + 9 = 457, still under type 0x07
     * and package 0x7f like every other field.
     */
    public static final int mtrl_navigation_bar_item_background = 0x7f0701c9;
    public static final int mtrl_popupmenu_background = 0x7f0701ca;
    public static final int mtrl_popupmenu_background_dark = 0x7f0701cb;
    public static final int mtrl_tabs_default_indicator = 0x7f0701cc;
    public static final int navigation_empty_icon = 0x7f0701cd;
    /**
     * These entries keep the one-step run going, from 0x01ce up to 0x01d9 four fields below, the
     * last value before the next jump.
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
     * The index jumps again here, from 0x01d9 (473) to 0x0237 (567), a step of 94.
     */
    public static final int test_custom_background = 0x7f070237;
    public static final int tooltip_frame_dark = 0x7f070238;
    /**
     * Highest ID in the class, 0x7f070239 (entry 0x0239 = 569). Because names and values ascend
     * together, a duplicated or misplaced value shows up as a break in that order.
     */
    public static final int tooltip_frame_light = 0x7f070239;
}
