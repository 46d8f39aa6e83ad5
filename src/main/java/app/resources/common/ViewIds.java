/*
 * Named int constants, with no value shared by two names, laid out in blocks whose values rise
 * line by line. All except dialog_desc and imageView are compile-time constants, so other classes
 * inline their values and may use them as switch case labels. The two exceptions are assigned in
 * the static block and read when this class loads. A change to an inlined value reaches a caller
 * only once that caller is recompiled.
 */
package app.resources.common;

public final class ViewIds {

    /**
     * Values run from 2131296304 to 2131296319 in order, skipping 2131296311 and 2131296314. Those
     * two belong to action_container and action_image in the next block, so uniqueness has to be
     * checked across blocks, not within one.
     */
    public static final int action_bar                             = 2131296304;
    public static final int action_bar_activity_content            = 2131296305;
    public static final int action_bar_container                   = 2131296306;
    public static final int action_bar_root                        = 2131296307;
    public static final int action_bar_spinner                     = 2131296308;
    public static final int action_bar_subtitle                    = 2131296309;
    public static final int action_bar_title                       = 2131296310;
    public static final int action_context_bar                     = 2131296312;
    public static final int action_divider                         = 2131296313;
    public static final int action_menu_divider                    = 2131296315;
    public static final int action_menu_presenter                  = 2131296316;
    public static final int action_mode_bar                        = 2131296317;
    public static final int action_mode_bar_stub                   = 2131296318;
    public static final int action_mode_close_button               = 2131296319;

    /**
     * Ordered both by name and by value, rising from 2131296311 to 2131297013 with wide gaps, such
     * as 2131296632 for line3 and then 2131296844 for right.
     */
    public static final int action_container                       = 2131296311;
    public static final int action_image                           = 2131296314;
    public static final int action_text                            = 2131296320;
    public static final int actions                                = 2131296321;
    public static final int async                                  = 2131296359;
    public static final int blocking                               = 2131296371;
    public static final int left                                   = 2131296629;
    public static final int line1                                  = 2131296631;
    public static final int line3                                  = 2131296632;
    public static final int right                                  = 2131296844;
    public static final int time                                   = 2131297011;
    public static final int title                                  = 2131297013;

    /**
     * Names here are in alphabetical order, ignoring case, and values rise with them from
     * 2131296347 to 2131297020. For example, image at 2131296589 is followed by info at
     * 2131296600.
     */
    public static final int alertTitle                              = 2131296347;
    public static final int buttonPanel                             = 2131296387;
    public static final int checkbox                                = 2131296433;
    public static final int chronometer                             = 2131296439;
    public static final int contentPanel                            = 2131296454;
    public static final int custom                                  = 2131296464;
    public static final int customPanel                             = 2131296465;
    public static final int dialog_title                            = 2131296483;
    public static final int edit_query                              = 2131296493;
    public static final int expanded_menu                           = 2131296526;
    public static final int home                                    = 2131296560;
    public static final int icon                                    = 2131296584;
    public static final int icon_group                              = 2131296585;
    public static final int image                                   = 2131296589;
    public static final int info                                    = 2131296600;
    public static final int parentPanel                             = 2131296763;
    public static final int progress_circular                       = 2131296803;
    public static final int progress_horizontal                     = 2131296804;
    public static final int radio                                   = 2131296813;
    public static final int right_icon                              = 2131296845;
    public static final int right_side                              = 2131296846;
    public static final int scrollIndicatorDown                     = 2131296871;
    public static final int scrollIndicatorUp                       = 2131296872;
    public static final int scrollView                              = 2131296873;
    /**
     * search_badge through search_voice_btn take ten consecutive values, 2131296877 to 2131296886,
     * leaving no unused value between them.
     */
    public static final int search_badge                            = 2131296877;
    public static final int search_bar                              = 2131296878;
    public static final int search_button                           = 2131296879;
    public static final int search_close_btn                        = 2131296880;
    public static final int search_edit_frame                       = 2131296881;
    public static final int search_go_btn                           = 2131296882;
    public static final int search_mag_icon                         = 2131296883;
    public static final int search_plate                            = 2131296884;
    public static final int search_src_text                         = 2131296885;
    public static final int search_voice_btn                        = 2131296886;
    public static final int select_dialog_listview                  = 2131296889;
    public static final int shortcut                                = 2131296894;
    public static final int spacer                                  = 2131296926;
    public static final int split_action_bar                        = 2131296929;
    public static final int submit_area                             = 2131296960;
    public static final int tag_transition_group                    = 2131296979;
    public static final int text                                    = 2131296984;
    public static final int text2                                   = 2131296985;
    public static final int textSpacerNoButtons                     = 2131296987;
    public static final int textSpacerNoTitle                       = 2131296988;
    public static final int title_template                          = 2131297015;
    public static final int topPanel                                = 2131297020;

    /**
     * This block interleaves with the blocks above. activity_chooser_view_content at 2131296322
     * comes right after actions at 2131296321, and add at 2131296324 comes next.
     */
    public static final int activity_chooser_view_content           = 2131296322;
    public static final int add                                     = 2131296324;
    public static final int bottom                                  = 2131296372;
    public static final int decor_content_parent                    = 2131296474;
    public static final int default_activity_button                 = 2131296475;
    public static final int end                                     = 2131296507;
    public static final int expand_activities_button                = 2131296519;
    public static final int forever                                 = 2131296542;
    public static final int italic                                  = 2131296602;
    public static final int listMode                                = 2131296636;
    public static final int list_item                               = 2131296637;
    public static final int message                                 = 2131296670;
    public static final int multiply                                = 2131296701;
    /**
     * none through notification_main_column_container take five consecutive values, 2131296738 to
     * 2131296742.
     */
    public static final int none                                    = 2131296738;
    public static final int normal                                  = 2131296739;
    public static final int notification_background                 = 2131296740;
    public static final int notification_main_column                = 2131296741;
    public static final int notification_main_column_container      = 2131296742;
    public static final int screen                                  = 2131296869;
    /**
     * src_atop, src_in and src_over are consecutive at 2131296930 to 2131296932, just above
     * split_action_bar at 2131296929 in an earlier block.
     */
    public static final int src_atop                                = 2131296930;
    public static final int src_in                                  = 2131296931;
    public static final int src_over                                = 2131296932;
    public static final int start                                   = 2131296935;
    public static final int submenuarrow                            = 2131296959;
    public static final int tabMode                                 = 2131296973;
    public static final int titleDividerNoCustom                    = 2131297014;
    public static final int top                                     = 2131297019;
    public static final int uniform                                 = 2131297063;
    public static final int up                                      = 2131297066;
    public static final int wrap_content                            = 2131297098;

    /**
     * Blank finals, so unlike the rest they are not constant expressions: callers read them at
     * class load and cannot use them as case labels. dialog_desc at 2131296482 sits just below
     * dialog_title at 2131296483.
     */
    public static final int dialog_desc;
    public static final int imageView;

    static {
        // Java requires each blank final to be assigned exactly once before the static block ends,
        // or the class does not compile.
        dialog_desc = 2131296482;
        imageView = 2131296590;
    }
}
