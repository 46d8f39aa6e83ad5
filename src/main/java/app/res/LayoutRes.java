/*
 * Maps layout names to int identifiers that share the upper 16 bits 0x7F0C. Inline-initialized
 * fields are compile-time constants copied into callers, while blank finals get their values from
 * the static block when the class is initialized. Values rise with field order across both groups.
 */
package app.res;

public final class LayoutRes {
	public static final int abc_action_bar_title_item;
	public static final int abc_action_bar_up_container = 0x7F0C0001;
	public static final int abc_action_menu_item_layout;
	public static final int abc_action_menu_layout;
	public static final int abc_action_mode_bar = 0x7F0C0004;
	public static final int abc_action_mode_close_item_material;
	public static final int abc_activity_chooser_view = 0x7F0C0006;
	public static final int abc_activity_chooser_view_list_item = 0x7F0C0007;
	public static final int abc_alert_dialog_button_bar_material = 0x7F0C0008;
	public static final int abc_alert_dialog_material = 0x7F0C0009;
	public static final int abc_alert_dialog_title_material = 0x7F0C000A;
	public static final int abc_cascading_menu_item_layout;
	public static final int abc_dialog_title_material;
	public static final int abc_expanded_menu_layout;
	public static final int abc_list_menu_item_checkbox;
	public static final int abc_list_menu_item_icon;
	public static final int abc_list_menu_item_layout;
	public static final int abc_list_menu_item_radio;
	public static final int abc_popup_menu_header_item_layout;
	public static final int abc_popup_menu_item_layout;
	public static final int abc_screen_content_include = 0x7F0C0014;
	public static final int abc_screen_simple;
	public static final int abc_screen_simple_overlay_action_mode;
	public static final int abc_screen_toolbar;
	public static final int abc_search_dropdown_item_icons_2line;
	public static final int abc_search_view;

	/**
	 * abc_tooltip on the next line takes 0x7F0C001B in the static block. After it, values jump to
	 * 0x7F0C0055, so no field uses the low 16 bits from 0x1C to 0x54.
	 */
	public static final int abc_select_dialog_material = 0x7F0C001A;
	public static final int abc_tooltip;
	public static final int custom_dialog = 0x7F0C0055;
	public static final int notification_action = 0x7F0C0098;
	public static final int notification_action_tombstone = 0x7F0C0099;
	public static final int notification_template_custom_big = 0x7F0C00A0;
	public static final int notification_template_icon_group = 0x7F0C00A1;
	public static final int notification_template_part_chronometer = 0x7F0C00A5;
	public static final int notification_template_part_time = 0x7F0C00A6;
	public static final int select_dialog_item_material = 0x7F0C00B3;
	public static final int select_dialog_multichoice_material = 0x7F0C00B4;
	public static final int select_dialog_singlechoice_material = 0x7F0C00B5;
	/**
	 * Blank final set to 0x7F0C00B9 below, four above the 0x7F0C00B5 of the previous field.
	 * Because it is not a constant expression, it cannot serve as a switch case label.
	 */
	public static final int support_simple_spinner_dropdown_item;
	
	static {
		// Executed once at class initialization, before any other class reads one of these blank
		// finals. Each one declared above gets exactly one assignment here, and leaving one out or
		// assigning one twice is a compile error.
		abc_action_bar_title_item = 0x7F0C0000;
		abc_action_menu_item_layout = 0x7F0C0002;
		abc_action_menu_layout = 0x7F0C0003;
		abc_action_mode_close_item_material = 0x7F0C0005;
		abc_cascading_menu_item_layout = 0x7F0C000B;
		abc_dialog_title_material = 0x7F0C000C;
		abc_expanded_menu_layout = 0x7F0C000D;
		abc_list_menu_item_checkbox = 0x7F0C000E;
		abc_list_menu_item_icon = 0x7F0C000F;
		abc_list_menu_item_layout = 0x7F0C0010;
		abc_list_menu_item_radio = 0x7F0C0011;
		abc_popup_menu_header_item_layout = 0x7F0C0012;
		abc_popup_menu_item_layout = 0x7F0C0013;
		abc_screen_simple = 0x7F0C0015;
		abc_screen_simple_overlay_action_mode = 0x7F0C0016;
		abc_screen_toolbar = 0x7F0C0017;
		abc_search_dropdown_item_icons_2line = 0x7F0C0018;
		abc_search_view = 0x7F0C0019;
		abc_tooltip = 0x7F0C001B;
		// Unlike the inline values, a change here reaches callers without recompiling them,
		// because they read the field at run time.
		support_simple_spinner_dropdown_item = 0x7F0C00B9;
	}
}
