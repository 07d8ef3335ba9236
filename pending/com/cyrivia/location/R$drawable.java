/*
 * Maps drawable resource names to the integer IDs that Android's Resources and view APIs take, so
 * code can name a drawable as R$drawable.name instead of writing a bare number. Every field is a
 * static final int constant, so Java copies its value into each class that reads it; a class
 * compiled against one set of values keeps those numbers even after this class changes. At run
 * time each ID is resolved through the resource table packaged with the app, which must hold an
 * entry at every ID listed here.
 */
package com.cyrivia.location;

/**
 * Being final and holding only static constants, the class keeps no state; reading a field has no
 * side effects and needs no setup or call order.
 */
public final class R$drawable {

	/**
	 * Each value follows the Android 0xPPTTEEEE layout. The top byte 0x7f is the app's own
	 * package, the next byte 0x07 is the drawable type that every field here shares, and the low
	 * 16 bits are the entry index. For example, 0x7f070006 has entry 0x0006, which is index 6, the
	 * seventh slot of the drawable type counting from zero.
	 */
	public final static int abc_ab_share_pack_mtrl_alpha = 0x7f070006;

	public final static int abc_action_bar_item_background_material = 0x7f070007;

	public final static int abc_btn_borderless_material = 0x7f070008;

	public final static int abc_btn_check_material = 0x7f070009;

	public final static int abc_btn_check_material_anim = 0x7f07000a;

	public final static int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;

	public final static int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;

	public final static int abc_btn_colored_material = 0x7f07000d;

	public final static int abc_btn_default_mtrl_shape = 0x7f07000e;

	public final static int abc_btn_radio_material = 0x7f07000f;

	public final static int abc_btn_radio_material_anim = 0x7f070010;

	public final static int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;

	public final static int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;

	public final static int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;

	public final static int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;

	public final static int abc_cab_background_internal_bg = 0x7f070015;

	public final static int abc_cab_background_top_material = 0x7f070016;

	public final static int abc_cab_background_top_mtrl_alpha = 0x7f070017;

	public final static int abc_control_background_material = 0x7f070018;

	public final static int abc_dialog_material_background = 0x7f070019;

	public final static int abc_edit_text_material = 0x7f07001a;

	public final static int abc_ic_ab_back_material = 0x7f07001b;

	public final static int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;

	public final static int abc_ic_clear_material = 0x7f07001d;

	public final static int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;

	public final static int abc_ic_go_search_api_material = 0x7f07001f;

	public final static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;

	/**
	 * If a value here differs from the packaged resource table, a lookup can quietly return a
	 * different drawable. If the table holds no entry at that ID, the lookup throws
	 * Resources.NotFoundException, so IDs and table must change together.
	 */
	public final static int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;

	public final static int abc_ic_menu_overflow_material = 0x7f070022;

	public final static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;

	public final static int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;

	public final static int abc_ic_menu_share_mtrl_alpha = 0x7f070025;

	public final static int abc_ic_search_api_material = 0x7f070026;

	public final static int abc_ic_voice_search_api_material = 0x7f070027;

	public final static int abc_item_background_holo_dark = 0x7f070028;

	public final static int abc_item_background_holo_light = 0x7f070029;

	public final static int abc_list_divider_material = 0x7f07002a;

	public final static int abc_list_divider_mtrl_alpha = 0x7f07002b;

	public final static int abc_list_focused_holo = 0x7f07002c;

	public final static int abc_list_longpressed_holo = 0x7f07002d;

	public final static int abc_list_pressed_holo_dark = 0x7f07002e;

	public final static int abc_list_pressed_holo_light = 0x7f07002f;

	public final static int abc_list_selector_background_transition_holo_dark = 0x7f070030;

	public final static int abc_list_selector_background_transition_holo_light = 0x7f070031;

	public final static int abc_list_selector_disabled_holo_dark = 0x7f070032;

	public final static int abc_list_selector_disabled_holo_light = 0x7f070033;

	public final static int abc_list_selector_holo_dark = 0x7f070034;

	public final static int abc_list_selector_holo_light = 0x7f070035;

	public final static int abc_menu_hardkey_panel_mtrl_mult = 0x7f070036;

	public final static int abc_popup_background_mtrl_mult = 0x7f070037;

	public final static int abc_ratingbar_indicator_material = 0x7f070038;

	public final static int abc_ratingbar_material = 0x7f070039;

	public final static int abc_ratingbar_small_material = 0x7f07003a;

	public final static int abc_scrubber_control_off_mtrl_alpha = 0x7f07003b;

	public final static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003c;

	public final static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003d;

	public final static int abc_scrubber_primary_mtrl_alpha = 0x7f07003e;

	public final static int abc_scrubber_track_mtrl_alpha = 0x7f07003f;

	public final static int abc_seekbar_thumb_material = 0x7f070040;

	public final static int abc_seekbar_tick_mark_material = 0x7f070041;

	public final static int abc_seekbar_track_material = 0x7f070042;

	public final static int abc_spinner_mtrl_am_alpha = 0x7f070043;

	public final static int abc_spinner_textfield_background_material = 0x7f070044;

	public final static int abc_star_black_48dp = 0x7f070045;

	public final static int abc_star_half_black_48dp = 0x7f070046;

	public final static int abc_switch_thumb_material = 0x7f070047;

	public final static int abc_switch_track_mtrl_alpha = 0x7f070048;

	public final static int abc_tab_indicator_material = 0x7f070049;

	public final static int abc_tab_indicator_mtrl_alpha = 0x7f07004a;

	public final static int abc_text_cursor_material = 0x7f07004b;

	public final static int abc_text_select_handle_left_mtrl = 0x7f07004c;

	public final static int abc_text_select_handle_middle_mtrl = 0x7f07004d;

	public final static int abc_text_select_handle_right_mtrl = 0x7f07004e;

	public final static int abc_textfield_activated_mtrl_alpha = 0x7f07004f;

	public final static int abc_textfield_default_mtrl_alpha = 0x7f070050;

	public final static int abc_textfield_search_activated_mtrl_alpha = 0x7f070051;

	public final static int abc_textfield_search_default_mtrl_alpha = 0x7f070052;

	public final static int abc_textfield_search_material = 0x7f070053;

	/**
	 * From 0x0006 up to here, each field is one greater than the one before. That run comes from
	 * the table's ordering and is not a rule, so code must never reach a neighbouring drawable by
	 * adding 1 to an ID.
	 */
	public final static int abc_vector_test = 0x7f070054;

	/**
	 * The entry index jumps from 0x0054 to 0x005f, so the values are not contiguous. Treat each ID
	 * as opaque and refer to it only by field name.
	 */
	public final static int avd_hide_password = 0x7f07005f;

	public final static int avd_show_password = 0x7f070060;

	/**
	 * Another jump, from 0x0060 (96) to 0x00a5 (165). A range check such as "id between the first
	 * and last field" would therefore accept many values that no field here names.
	 */
	public final static int btn_checkbox_checked_mtrl = 0x7f0700a5;

	public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0700a6;

	public final static int btn_checkbox_unchecked_mtrl = 0x7f0700a7;

	public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0700a8;

	public final static int btn_radio_off_mtrl = 0x7f0700a9;

	public final static int btn_radio_off_to_on_mtrl_animation = 0x7f0700aa;

	public final static int btn_radio_on_mtrl = 0x7f0700ab;

	public final static int btn_radio_on_to_off_mtrl_animation = 0x7f0700ac;

	public final static int design_fab_background = 0x7f0700ad;

	public final static int design_ic_visibility = 0x7f0700ae;

	public final static int design_ic_visibility_off = 0x7f0700af;

	public final static int design_password_eye = 0x7f0700b0;

	public final static int design_snackbar_background = 0x7f0700b1;

	/**
	 * Here the index leaps from 0x00b1 (177) to 0x00fe (254), and the next field skips on to
	 * 0x0124 (292). The sort order of the names and the order of the numbers agree, but the
	 * spacing between them does not.
	 */
	public final static int ic_clock_black_24dp = 0x7f0700fe;

	public final static int ic_keyboard_black_24dp = 0x7f070124;

	/**
	 * The four ic_mtrl fields run without gaps from 0x0143 (323) to 0x0146 (326). The material_
	 * and mtrl_ fields that follow are likewise consecutive, from 0x01b9 (441) onward.
	 */
	public final static int ic_mtrl_checked_circle = 0x7f070143;

	public final static int ic_mtrl_chip_checked_black = 0x7f070144;

	public final static int ic_mtrl_chip_checked_circle = 0x7f070145;

	public final static int ic_mtrl_chip_close_circle = 0x7f070146;

	public final static int material_cursor_drawable = 0x7f0701b9;

	public final static int material_ic_calendar_black_24dp = 0x7f0701ba;

	public final static int material_ic_clear_black_24dp = 0x7f0701bb;

	public final static int material_ic_edit_black_24dp = 0x7f0701bc;

	public final static int material_ic_keyboard_arrow_left_black_24dp = 0x7f0701bd;

	public final static int material_ic_keyboard_arrow_next_black_24dp = 0x7f0701be;

	public final static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0701bf;

	public final static int material_ic_keyboard_arrow_right_black_24dp = 0x7f0701c0;

	public final static int material_ic_menu_arrow_down_black_24dp = 0x7f0701c1;

	public final static int material_ic_menu_arrow_up_black_24dp = 0x7f0701c2;

	public final static int mtrl_dialog_background = 0x7f0701c3;

	public final static int mtrl_dropdown_arrow = 0x7f0701c4;

	public final static int mtrl_ic_arrow_drop_down = 0x7f0701c5;

	public final static int mtrl_ic_arrow_drop_up = 0x7f0701c6;

	public final static int mtrl_ic_cancel = 0x7f0701c7;

	public final static int mtrl_ic_error = 0x7f0701c8;

	public final static int mtrl_navigation_bar_item_background = 0x7f0701c9;

	public final static int mtrl_popupmenu_background = 0x7f0701ca;

	public final static int mtrl_popupmenu_background_dark = 0x7f0701cb;

	public final static int mtrl_tabs_default_indicator = 0x7f0701cc;

	public final static int navigation_empty_icon = 0x7f0701cd;

	/**
	 * The notification fields hold consecutive indices, 0x01ce through 0x01d9 (462 to 473). Like
	 * every other field, each one is a compile-time constant, so it can serve as a case label in a
	 * switch over a resource ID.
	 */
	public final static int notification_action_background = 0x7f0701ce;

	public final static int notification_bg = 0x7f0701cf;

	public final static int notification_bg_low = 0x7f0701d0;

	public final static int notification_bg_low_normal = 0x7f0701d1;

	public final static int notification_bg_low_pressed = 0x7f0701d2;

	public final static int notification_bg_normal = 0x7f0701d3;

	public final static int notification_bg_normal_pressed = 0x7f0701d4;

	public final static int notification_icon_background = 0x7f0701d5;

	public final static int notification_template_icon_bg = 0x7f0701d6;

	public final static int notification_template_icon_low_bg = 0x7f0701d7;

	public final static int notification_tile_bg = 0x7f0701d8;

	public final static int notify_panel_notification_icon_bg = 0x7f0701d9;

	/**
	 * After 0x01d9 the index jumps again, to 0x0237 (567). The last three fields are consecutive,
	 * ending at 0x0239 (569), the highest ID in this class.
	 */
	public final static int test_custom_background = 0x7f070237;

	public final static int tooltip_frame_dark = 0x7f070238;

	/**
	 * Any field added here must keep the 0x7f07 prefix shared by all the others. Its low 16 bits
	 * must match the entry the packaged table assigns to that name, or it resolves to the wrong
	 * resource.
	 */
	public final static int tooltip_frame_light = 0x7f070239;
}
