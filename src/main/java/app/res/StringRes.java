/*
 * Gives string entries int identifiers whose upper 16 bits are all 0x7F11, with values rising in
 * field order. Inline constants are copied into callers by javac, and blank finals are filled in
 * by the static block at class initialization.
 */
package app.res;

public final class StringRes {
	public static final int abc_action_bar_home_description = 0x7F110002;
	public static final int abc_action_bar_up_description;
	public static final int abc_action_menu_overflow_description = 0x7F110004;
	public static final int abc_action_mode_done = 0x7F110005;
	public static final int abc_activity_chooser_view_see_all = 0x7F110006;
	public static final int abc_activitychooserview_choose_application = 0x7F110007;
	public static final int abc_capital_off = 0x7F110008;
	public static final int abc_capital_on = 0x7F110009;
	/**
	 * This field and the nine shortcut-label fields after it, through abc_prepend_shortcut_label,
	 * take the consecutive values 0x7F11000A to 0x7F110013 in the static block.
	 */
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
	public static final int abc_search_hint = 0x7F110014;
	public static final int abc_searchview_description_clear = 0x7F110015;
	public static final int abc_searchview_description_query = 0x7F110016;
	public static final int abc_searchview_description_search;
	public static final int abc_searchview_description_submit = 0x7F110018;
	public static final int abc_searchview_description_voice = 0x7F110019;
	public static final int abc_shareactionprovider_share_with = 0x7F11001A;
	public static final int abc_shareactionprovider_share_with_application = 0x7F11001B;
	public static final int abc_toolbar_collapse_description = 0x7F11001C;
	/**
	 * After 0x7F11001C the values jump to 0x7F110258 and then 0x7F110279, so the numbering has
	 * wide gaps.
	 */
	public static final int search_menu_title = 0x7F110258;
	public static final int status_bar_notification_info_overflow = 0x7F110279;
	
	static {
		// Runs once at class initialization. 0x7F110003 fills the slot between the 0x7F110002 of
		// abc_action_bar_home_description and the inline 0x7F110004.
		abc_action_bar_up_description = 0x7F110003;
		abc_menu_alt_shortcut_label = 0x7F11000A;
		abc_menu_ctrl_shortcut_label = 0x7F11000B;
		abc_menu_delete_shortcut_label = 0x7F11000C;
		abc_menu_enter_shortcut_label = 0x7F11000D;
		abc_menu_function_shortcut_label = 0x7F11000E;
		abc_menu_meta_shortcut_label = 0x7F11000F;
		abc_menu_shift_shortcut_label = 0x7F110010;
		abc_menu_space_shortcut_label = 0x7F110011;
		abc_menu_sym_shortcut_label = 0x7F110012;
		abc_prepend_shortcut_label = 0x7F110013;
		// 0x7F110017 lies between the inline query value (0x7F110016) and submit value
		// (0x7F110018), which keeps value order equal to field order.
		abc_searchview_description_search = 0x7F110017;
	}
}
