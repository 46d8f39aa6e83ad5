/*
 * Named int constants, each assigned a fixed value. The names and values of StringIds all appear
 * here identically, for example app_name 2131820592, so a value changed in one class no longer
 * matches the other.
 */
package app.resources.common;

public final class PayuStringIds {

    /**
     * Values written on their own line are compile-time constants, so callers inline them and see
     * a change only once they are recompiled.
     */
    public static final int app_name                                = 2131820592;

    public static final int abc_action_bar_home_description = 2131820546;
    public static final int abc_action_bar_up_description = 2131820547;
    public static final int abc_action_menu_overflow_description = 2131820548;
    public static final int abc_action_mode_done = 2131820549;
    public static final int abc_activity_chooser_view_see_all = 2131820550;
    public static final int abc_activitychooserview_choose_application = 2131820551;
    public static final int abc_capital_off = 2131820552;
    public static final int abc_capital_on = 2131820553;
    public static final int abc_search_hint = 2131820564;
    public static final int abc_searchview_description_clear = 2131820565;
    public static final int abc_searchview_description_query = 2131820566;
    public static final int abc_searchview_description_search = 2131820567;
    public static final int abc_searchview_description_submit = 2131820568;
    public static final int abc_searchview_description_voice = 2131820569;
    public static final int abc_shareactionprovider_share_with = 2131820570;
    public static final int abc_shareactionprovider_share_with_application = 2131820571;
    public static final int abc_toolbar_collapse_description = 2131820572;

    public static final int search_menu_title                       = 2131821144;

    public static final int payu_debug_mode_enabled                 = 2131821060;
    /**
     * payu_logging_enabled and payu_logs_level are blank finals set in the static block, so they
     * are not constant expressions. Callers read them when this class loads, and unlike
     * payu_debug_mode_enabled they cannot serve as switch case labels.
     */
    public static final int payu_logging_enabled;
    public static final int payu_logs_level;
    public static final int payu_network_please_wait                = 2131821065;
    public static final int payu_network_process_request            = 2131821066;
    public static final int payu_network_result                     = 2131821067;

    public static final int cb_payu_icon                            = 2131820674;

    public static final int status_bar_notification_info_overflow   = 2131821177;

    static {
        payu_logging_enabled = 2131821063;
        payu_logs_level = 2131821064;
    }

}
