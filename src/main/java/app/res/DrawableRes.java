/*
 * Holds int identifiers for drawable entries as public static final fields. Every value shares the
 * upper 16 bits 0x7F08, and the low 16 bits rise in field order. Fields given a value in their
 * declaration are compile-time constants, which javac copies into any class that reads them. The
 * rest are blank finals assigned in the static initializer, so readers fetch them at run time once
 * this class is initialized. Callers see the same numbers either way, but a changed value reaches
 * already compiled code differently for the two groups.
 */
package app.res;

/**
 * No constructor is declared, so javac supplies a public no-argument one. Instances hold no state,
 * and all use goes through the static fields.
 */
public final class DrawableRes {
	/**
	 * Blank final whose value, 0x7F080006, comes from the static block. It is therefore not a
	 * constant expression and cannot appear as a switch case label, while the inline-valued fields
	 * can.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha;
	/**
	 * Initialized inline, so this is a constant expression. Code compiled against it stores
	 * 0x7F080007 directly, and callers keep the old number until they are recompiled after a
	 * change here.
	 */
	public static final int abc_action_bar_item_background_material = 0x7F080007;
	public static final int abc_btn_borderless_material;
	public static final int abc_btn_check_material;
	public static final int abc_btn_check_material_anim;
	/**
	 * The three blank finals above get 0x7F080008 to 0x7F08000A in the static block, just below
	 * this inline 0x7F08000B, so value order follows field order across both groups.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7F08000B;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7F08000C;
	public static final int abc_btn_colored_material;
	public static final int abc_btn_default_mtrl_shape;
	public static final int abc_btn_radio_material;
	public static final int abc_btn_radio_material_anim;
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7F080011;
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7F080012;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7F080013;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7F080014;
	public static final int abc_cab_background_internal_bg;
	public static final int abc_cab_background_top_material;
	public static final int abc_cab_background_top_mtrl_alpha;
	public static final int abc_control_background_material = 0x7F080018;
	public static final int abc_dialog_material_background;
	public static final int abc_edit_text_material;
	public static final int abc_ic_ab_back_material;
	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7F08001C;
	public static final int abc_ic_clear_material = 0x7F08001D;
	public static final int abc_ic_commit_search_api_mtrl_alpha;
	public static final int abc_ic_go_search_api_material = 0x7F08001F;
	public static final int abc_ic_menu_copy_mtrl_am_alpha;
	public static final int abc_ic_menu_cut_mtrl_alpha;
	public static final int abc_ic_menu_overflow_material = 0x7F080022;
	public static final int abc_ic_menu_paste_mtrl_am_alpha;
	public static final int abc_ic_menu_selectall_mtrl_alpha;
	public static final int abc_ic_menu_share_mtrl_alpha;
	public static final int abc_ic_search_api_material = 0x7F080026;
	public static final int abc_ic_star_black_16dp = 0x7F080027;
	public static final int abc_ic_star_black_36dp = 0x7F080028;
	public static final int abc_ic_star_black_48dp = 0x7F080029;
	public static final int abc_ic_star_half_black_16dp = 0x7F08002A;
	public static final int abc_ic_star_half_black_36dp = 0x7F08002B;
	public static final int abc_ic_star_half_black_48dp = 0x7F08002C;
	public static final int abc_ic_voice_search_api_material = 0x7F08002D;
	public static final int abc_item_background_holo_dark = 0x7F08002E;
	public static final int abc_item_background_holo_light = 0x7F08002F;
	public static final int abc_list_divider_material = 0x7F080030;
	public static final int abc_list_divider_mtrl_alpha;
	public static final int abc_list_focused_holo = 0x7F080032;
	public static final int abc_list_longpressed_holo = 0x7F080033;
	public static final int abc_list_pressed_holo_dark = 0x7F080034;
	public static final int abc_list_pressed_holo_light = 0x7F080035;
	public static final int abc_list_selector_background_transition_holo_dark = 0x7F080036;
	public static final int abc_list_selector_background_transition_holo_light = 0x7F080037;
	public static final int abc_list_selector_disabled_holo_dark = 0x7F080038;
	public static final int abc_list_selector_disabled_holo_light = 0x7F080039;
	public static final int abc_list_selector_holo_dark = 0x7F08003A;
	public static final int abc_list_selector_holo_light = 0x7F08003B;
	/**
	 * This field and the four after it take 0x7F08003C to 0x7F080040 from the static block. That
	 * continues the run after abc_list_selector_holo_light at 0x7F08003B.
	 */
	public static final int abc_menu_hardkey_panel_mtrl_mult;
	public static final int abc_popup_background_mtrl_mult;
	public static final int abc_ratingbar_indicator_material;
	public static final int abc_ratingbar_material;
	public static final int abc_ratingbar_small_material;
	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7F080041;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7F080042;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7F080043;
	public static final int abc_scrubber_primary_mtrl_alpha = 0x7F080044;
	public static final int abc_scrubber_track_mtrl_alpha = 0x7F080045;
	public static final int abc_seekbar_thumb_material;
	public static final int abc_seekbar_tick_mark_material;
	public static final int abc_seekbar_track_material;
	public static final int abc_spinner_mtrl_am_alpha;
	public static final int abc_spinner_textfield_background_material;
	public static final int abc_switch_thumb_material;
	public static final int abc_switch_track_mtrl_alpha;
	public static final int abc_tab_indicator_material;
	public static final int abc_tab_indicator_mtrl_alpha = 0x7F08004E;
	public static final int abc_text_cursor_material;
	public static final int abc_text_select_handle_left_mtrl_dark;
	public static final int abc_text_select_handle_left_mtrl_light;
	public static final int abc_text_select_handle_middle_mtrl_dark;
	public static final int abc_text_select_handle_middle_mtrl_light;
	public static final int abc_text_select_handle_right_mtrl_dark;
	public static final int abc_text_select_handle_right_mtrl_light;
	public static final int abc_textfield_activated_mtrl_alpha;
	public static final int abc_textfield_default_mtrl_alpha;
	public static final int abc_textfield_search_activated_mtrl_alpha;
	public static final int abc_textfield_search_default_mtrl_alpha;
	public static final int abc_textfield_search_material;
	/**
	 * The low 16 bits jump from 0x5B here to 0x69 on the next line, a gap of 14. The identifiers
	 * are not contiguous, so code must not derive one by adding an offset to another.
	 */
	public static final int abc_vector_test = 0x7F08005B;
	public static final int btn_checkbox_checked_mtrl = 0x7F080069;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F08006A;
	public static final int btn_checkbox_unchecked_mtrl = 0x7F08006B;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F08006C;
	public static final int btn_radio_off_mtrl = 0x7F08006D;
	public static final int btn_radio_off_to_on_mtrl_animation = 0x7F08006E;
	public static final int btn_radio_on_mtrl = 0x7F08006F;
	public static final int btn_radio_on_to_off_mtrl_animation = 0x7F080070;
	/**
	 * Another gap: this field holds 0x7F0800D3 and the next holds 0x7F0800D5, and no field holds
	 * 0x7F0800D4.
	 */
	public static final int notification_action_background = 0x7F0800D3;
	public static final int notification_bg = 0x7F0800D5;
	public static final int notification_bg_low = 0x7F0800D6;
	public static final int notification_bg_low_normal = 0x7F0800D7;
	public static final int notification_bg_low_pressed = 0x7F0800D8;
	public static final int notification_bg_normal = 0x7F0800D9;
	public static final int notification_bg_normal_pressed = 0x7F0800DA;
	public static final int notification_icon_background = 0x7F0800DB;
	public static final int notification_template_icon_bg = 0x7F0800DC;
	public static final int notification_template_icon_low_bg = 0x7F0800DD;
	public static final int notification_tile_bg = 0x7F0800DE;
	public static final int notify_panel_notification_icon_bg = 0x7F0800DF;
	/**
	 * Values resume at 0x7F080104, after the 0x7F0800DF of notify_panel_notification_icon_bg.
	 */
	public static final int tooltip_frame_dark = 0x7F080104;
	public static final int tooltip_frame_light = 0x7F080105;
	
	static {
		// Runs once, when the class is first initialized. Reading any blank final from another
		// class triggers this block before the value is returned. Each blank final above must be
		// assigned exactly once here, or compilation fails.
		abc_ab_share_pack_mtrl_alpha = 0x7F080006;
		abc_btn_borderless_material = 0x7F080008;
		abc_btn_check_material = 0x7F080009;
		abc_btn_check_material_anim = 0x7F08000A;
		abc_btn_colored_material = 0x7F08000D;
		abc_btn_default_mtrl_shape = 0x7F08000E;
		abc_btn_radio_material = 0x7F08000F;
		abc_btn_radio_material_anim = 0x7F080010;
		abc_cab_background_internal_bg = 0x7F080015;
		abc_cab_background_top_material = 0x7F080016;
		abc_cab_background_top_mtrl_alpha = 0x7F080017;
		abc_dialog_material_background = 0x7F080019;
		abc_edit_text_material = 0x7F08001A;
		abc_ic_ab_back_material = 0x7F08001B;
		abc_ic_commit_search_api_mtrl_alpha = 0x7F08001E;
		abc_ic_menu_copy_mtrl_am_alpha = 0x7F080020;
		abc_ic_menu_cut_mtrl_alpha = 0x7F080021;
		abc_ic_menu_paste_mtrl_am_alpha = 0x7F080023;
		abc_ic_menu_selectall_mtrl_alpha = 0x7F080024;
		abc_ic_menu_share_mtrl_alpha = 0x7F080025;
		abc_list_divider_mtrl_alpha = 0x7F080031;
		abc_menu_hardkey_panel_mtrl_mult = 0x7F08003C;
		abc_popup_background_mtrl_mult = 0x7F08003D;
		abc_ratingbar_indicator_material = 0x7F08003E;
		abc_ratingbar_material = 0x7F08003F;
		abc_ratingbar_small_material = 0x7F080040;
		abc_seekbar_thumb_material = 0x7F080046;
		abc_seekbar_tick_mark_material = 0x7F080047;
		abc_seekbar_track_material = 0x7F080048;
		abc_spinner_mtrl_am_alpha = 0x7F080049;
		abc_spinner_textfield_background_material = 0x7F08004A;
		abc_switch_thumb_material = 0x7F08004B;
		abc_switch_track_mtrl_alpha = 0x7F08004C;
		abc_tab_indicator_material = 0x7F08004D;
		abc_text_cursor_material = 0x7F08004F;
		abc_text_select_handle_left_mtrl_dark = 0x7F080050;
		abc_text_select_handle_left_mtrl_light = 0x7F080051;
		abc_text_select_handle_middle_mtrl_dark = 0x7F080052;
		abc_text_select_handle_middle_mtrl_light = 0x7F080053;
		abc_text_select_handle_right_mtrl_dark = 0x7F080054;
		abc_text_select_handle_right_mtrl_light = 0x7F080055;
		abc_textfield_activated_mtrl_alpha = 0x7F080056;
		abc_textfield_default_mtrl_alpha = 0x7F080057;
		abc_textfield_search_activated_mtrl_alpha = 0x7F080058;
		abc_textfield_search_default_mtrl_alpha = 0x7F080059;
		// Last assignment. 0x7F08005A sits directly below the inline abc_vector_test value
		// 0x7F08005B, the same interleaving seen throughout the class.
		abc_textfield_search_material = 0x7F08005A;
	}
}
