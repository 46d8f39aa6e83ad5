/*
 * Gives each view a fixed int value under a name, using only public static final int fields set
 * from literals, so the class has no state, needs no instance and has no call order. The fields
 * fall into two runs: the first spreads most declarations over two lines, and the second puts one
 * field on each line. The values of the two runs interleave into one rising sequence that follows
 * the names sorted by character code. Any name from either run falls into its place in that shared
 * numbering.
 */
package app.ui.ids;

/**
 * Resource ids of the views.
 */
public final class ViewIds {

    /**
     * Each field is a compile-time constant, because it is static, final, of type int and set from
     * a literal. Java copies such a value into every class that reads it, so a changed number here
     * reaches a reader only after that reader is compiled again. The same property lets these
     * names be used as case labels in a switch.
     */
    public static final int add_bank_logo =
            2131296325;

    /**
     * No two fields in the class share a value, checked across both runs. This matters wherever
     * two of these names serve as case labels in one switch, since equal constants there do not
     * compile. It also matters for any lookup that tells views apart by number alone.
     */
    public static final int add_card_bankname =
            2131296326;

    public static final int add_card_cardCvv =
            2131296327;

    public static final int add_card_cardExpiry =
            2131296328;

    /**
     * This field is written on one line, unlike its neighbours, but it keeps its place in the
     * sequence: add_card_cardExpiry has 2131296328, this field 2131296329, and
     * add_card_cardType_image 2131296330. The line layout of an initializer has no effect on the
     * value.
     */
    public static final int add_card_cardNumber = 2131296329;

    public static final int add_card_cardType_image =
            2131296330;

    /**
     * add_card_card_view follows add_card_cardType_image because 'T' has a lower character code
     * than '_'. The step from 2131296330 to 2131296331 matches that order.
     */
    public static final int add_card_card_view =
            2131296331;

    /**
     * The step from add_card_card_view at 2131296331 to this value is four, not one. The numbers
     * in between belong to no field of this class, so neighbouring names need not have
     * neighbouring values.
     */
    public static final int add_new_card =
            2131296335;
    public static final int add_new_card_itemView =
            2131296336;
    /**
     * Values from the second run fill part of the interval between add_new_card_itemView at
     * 2131296336 and this field, for example adjust_height at 2131296344 and b_continue at
     * 2131296362. The two runs therefore form one numbering split across the class, not two
     * separate ranges.
     */
    public static final int bank_filter_search_view =
            2131296363;
    public static final int bank_logo =
            2131296364;
    public static final int btn_continue_shopping =
            2131296379;
    public static final int btn_emi_tenure_change =
            2131296380;
    public static final int btn_emi_tenure_continue =
            2131296381;
    public static final int btn_pay_now_otp_screen =
            2131296382;
    public static final int btn_pay_quick_pay =
            2131296383;
    public static final int btn_pay_quick_pay_emi =
            2131296384;
    public static final int btn_review_order_go_back =
            2131296385;

    /**
     * button_login lies between button_go_back_snooze at 2131296389 and button_retry_anyway at
     * 2131296391, both in the second run. When a name from this run sorts inside a stretch of the
     * other run's names, its value falls inside the matching stretch of values too.
     */
    public static final int button_login =
            2131296390;
    public static final int card_bank_name =
            2131296399;
    public static final int card_cardNumber =
            2131296400;
    public static final int card_cardType_image =
            2131296401;
    public static final int card_type =
            2131296402;
    /**
     * cb_emi_tenure at 2131296419 sits between cb_blank_overlay at 2131296418 and cb_progressbar
     * at 2131296420 in the other run, so these three cb_ names hold three consecutive numbers.
     */
    public static final int cb_emi_tenure =
            2131296419;
    public static final int checkbox_citrus_wallet =
            2131296434;
    public static final int citrus_balance_label =
            2131296440;
    public static final int contact_name =
            2131296450;
    public static final int container =
            2131296451;
    public static final int convenience_fee_amount =
            2131296459;

    public static final int custom_toolbar =
            2131296467;
    /**
     * Mixed-case names sort by character code. custom_toolbar has 2131296467 and cvvContainer has
     * 2131296469, and cvvDialogHeader in the second run follows right after with 2131296470.
     */
    public static final int cvvContainer =
            2131296469;
    public static final int edittext_password =
            2131296495;
    public static final int emi_add_card_details =
            2131296498;
    public static final int emi_layout =
            2131296501;
    public static final int emi_option_enable =
            2131296502;
    public static final int emi_recycler_view =
            2131296503;
    public static final int emi_selected_bank_name =
            2131296504;
    public static final int emi_tenures_recycler_view =
            2131296505;
    public static final int enabled_bank_recycler_view =
            2131296506;
    public static final int etEnterVpa =
            2131296516;
    public static final int etEnterVpaLayout =
            2131296517;
    /**
     * The six expandableLayout fields take the consecutive values 2131296520 to 2131296525, in the
     * order of their trailing digits. Any code that derived one of them from another by adding an
     * offset would depend on these literals staying consecutive.
     */
    public static final int expandableLayout1 =
            2131296520;
    public static final int expandableLayout2 =
            2131296521;
    public static final int expandableLayout3 =
            2131296522;
    public static final int expandableLayout4 =
            2131296523;
    public static final int expandableLayout5 =
            2131296524;
    public static final int expandableLayout6 =
            2131296525;
    /**
     * The five header_*_section fields hold 2131296551 to 2131296555 with no gap. help_view in the
     * other run takes 2131296556, and hide_button follows here with 2131296557.
     */
    public static final int header_credit_debit_section =
            2131296551;
    public static final int header_emi_section =
            2131296552;
    public static final int header_net_banking_section =
            2131296553;
    public static final int header_third_party_wallets_section =
            2131296554;
    public static final int header_upi_section =
            2131296555;
    public static final int hide_button =
            2131296557;
    public static final int highlight_view_saved_card =
            2131296559;
    public static final int imageview_recyclerview_item =
            2131296592;
    public static final int img_dismiss_dialog =
            2131296593;
    public static final int img_info_about_card =
            2131296594;
    public static final int img_info_save_card =
            2131296595;
    public static final int index_list =
            2131296598;
    public static final int indicator_pager_saved_card =
            2131296599;
    public static final int l_convenience_fee =
            2131296610;
    public static final int layout_cardView_header =
            2131296616;
    public static final int layout_emi_header =
            2131296618;
    public static final int layout_get_bank_list =
            2131296619;
    public static final int layout_netBankView_header =
            2131296620;
    /**
     * layout_saved_item_add_new_card at 2131296621 sits in the middle of layout_emi_header at
     * 2131296618 through layout_upi_header at 2131296623. This whole stretch contains only names
     * from this run, except that layout_card_bankName at 2131296617 comes just before it from the
     * other run.
     */
    public static final int layout_saved_item_add_new_card =
            2131296621;
    public static final int layout_third_party_wallets_header =
            2131296622;
    public static final int layout_upi_header =
            2131296623;
    public static final int layout_wallet_view_user_balance_header =
            2131296628;

    /**
     * This value has no spare number on either side: ll_separator has 2131296642, this field
     * 2131296643, and ll_vpa 2131296644. Both neighbours are declared in the second run.
     */
    public static final int ll_switch_compat =
            2131296643;
    public static final int net_banking_layout =
            2131296721;
    /**
     * otpEdit_box1 to otpEdit_box4 hold 2131296751 to 2131296754. otp_error and otp_message
     * continue with 2131296755 and 2131296756, and otp_recieved in the second run takes
     * 2131296757. The name spellings are used as they stand.
     */
    public static final int otpEdit_box1 =
            2131296751;
    public static final int otpEdit_box2 =
            2131296752;
    public static final int otpEdit_box3 =
            2131296753;
    public static final int otpEdit_box4 =
            2131296754;
    public static final int otp_error =
            2131296755;
    public static final int otp_message =
            2131296756;
    /**
     * payButton at 2131296768 comes before pay_using_header at 2131296769 in the other run, which
     * comes before payment_result_image at 2131296770. By character code 'B' sorts before '_', and
     * '_' sorts before 'm'.
     */
    public static final int payButton =
            2131296768;
    public static final int payment_result_image =
            2131296770;
    public static final int payment_result_text =
            2131296771;
    public static final int payu_error_text =
            2131296772;
    public static final int quick_pay_balance =
            2131296809;
    public static final int r_amount_layout =
            2131296810;
    public static final int recycler_view =
            2131296814;
    public static final int recycler_view_review_orders =
            2131296815;
    public static final int review_order_item_key =
            2131296840;
    public static final int review_order_item_value =
            2131296841;
    public static final int review_order_menu =
            2131296842;
    /**
     * The six fields from saved_bank_option_enable to saved_third_party_wallets_option_enable run
     * from 2131296854 to 2131296859 without a gap. The next value in the class is screen, at
     * 2131296869 in the second run.
     */
    public static final int saved_bank_option_enable =
            2131296854;
    public static final int saved_card_highlighter_layout =
            2131296855;
    public static final int saved_card_inner_layout =
            2131296856;
    public static final int saved_card_layout =
            2131296857;
    public static final int saved_card_option_enable =
            2131296858;
    public static final int saved_third_party_wallets_option_enable =
            2131296859;
    public static final int show_button =
            2131296898;
    public static final int single_btn_dialog_btn =
            2131296913;
    public static final int single_btn_dialog_header =
            2131296914;
    public static final int single_btn_dialog_message =
            2131296915;
    public static final int static_bank_item_layout =
            2131296939;
    /**
     * sticky_index, sticky_index_container, sticky_index_wrapper and sticky_row_index hold
     * 2131296942 to 2131296945. A name that extends another, such as sticky_index_container after
     * sticky_index, sorts directly after it.
     */
    public static final int sticky_index =
            2131296942;
    public static final int sticky_index_container =
            2131296943;
    public static final int sticky_index_wrapper =
            2131296944;
    public static final int sticky_row_index =
            2131296945;
    public static final int subtotal_amount =
            2131296961;
    public static final int switch_save_card =
            2131296964;
    public static final int text_view_resend_otp =
            2131296995;
    public static final int textinput_error =
            2131297002;
    public static final int textview_card_type =
            2131297005;
    public static final int textview_dialogfragment_title =
            2131297006;
    public static final int textview_recyclerview_item =
            2131297007;
    public static final int third_party_wallets_layout =
            2131297009;
    public static final int third_party_wallets_recycler_view =
            2131297010;
    public static final int title =
            2131297013;
    public static final int toolbar_review_order_screen =
            2131297018;
    public static final int total_amount =
            2131297024;

    public static final int transaction_response_msg =
            2131297035;
    /**
     * The twelve fields from tv_emi_add_card_emi_bank_name to tv_show_wallet_details hold
     * 2131297047 to 2131297058. tvVpaName at 2131297046 and tv_vpa_submit at 2131297059 in the
     * other run close the stretch on each side. Capital 'V' sorts before '_', and 'v' sorts after
     * 's'.
     */
    public static final int tv_emi_add_card_emi_bank_name =
            2131297047;
    public static final int tv_emi_add_card_emi_bank_tenure =
            2131297048;
    public static final int tv_emi_add_card_emi_details =
            2131297049;
    public static final int tv_emi_add_card_tnc =
            2131297050;
    public static final int tv_emi_amount =
            2131297051;
    public static final int tv_emi_interest =
            2131297052;
    public static final int tv_emi_selected_bank_name =
            2131297053;
    public static final int tv_emi_tenure =
            2131297054;
    public static final int tv_error_card_number =
            2131297055;
    public static final int tv_error_cvv =
            2131297056;
    public static final int tv_error_expiry_date =
            2131297057;
    public static final int tv_show_wallet_details =
            2131297058;
    public static final int upi_layout =
            2131297067;
    public static final int upi_option_enable =
            2131297068;
    public static final int view_more_bank =
            2131297082;
    public static final int viewpager_saved_card =
            2131297086;
    /**
     * wallet_layout at 2131297089 is the last and largest value of this run. The other run
     * continues the sequence with wallet_view_login_layout at 2131297090.
     */
    public static final int wallet_layout =
            2131297089;

    /**
     * The second run starts here, one field per line. Its first two names begin with capitals and
     * hold the two smallest values in the class, 2131296260 and 2131296263, because capital
     * letters sort before lower-case ones by character code.
     */
    public static final int Enter_manually_gone = 2131296260;
    public static final int Regenerate_layout_gone = 2131296263;
    /**
     * Lower-case names begin here. A name that extends a shorter one sorts right after it:
     * accelerate has 2131296268 and accelerateDecelerate 2131296269.
     */
    public static final int accelerate = 2131296268;
    public static final int accelerateDecelerate = 2131296269;
    /**
     * action0 at 2131296303 comes before action_bar at 2131296304, since the digit '0' sorts
     * before '_'. From action0 to actions, nineteen names hold nineteen consecutive values,
     * 2131296303 to 2131296321.
     */
    public static final int action0 = 2131296303;
    public static final int action_bar = 2131296304;
    public static final int action_bar_activity_content = 2131296305;
    public static final int action_bar_container = 2131296306;
    public static final int action_bar_root = 2131296307;
    public static final int action_bar_spinner = 2131296308;
    public static final int action_bar_subtitle = 2131296309;
    public static final int action_bar_title = 2131296310;
    public static final int action_container = 2131296311;
    public static final int action_context_bar = 2131296312;
    public static final int action_divider = 2131296313;
    public static final int action_image = 2131296314;
    public static final int action_menu_divider = 2131296315;
    public static final int action_menu_presenter = 2131296316;
    public static final int action_mode_bar = 2131296317;
    public static final int action_mode_bar_stub = 2131296318;
    public static final int action_mode_close_button = 2131296319;
    public static final int action_text = 2131296320;
    public static final int actions = 2131296321;
    public static final int activity_chooser_view_content = 2131296322;
    /**
     * add at 2131296324 is one below add_bank_logo at 2131296325 in the first run, because a name
     * sorts before any longer name that starts with it.
     */
    public static final int add = 2131296324;
    public static final int adjust_height = 2131296344;
    public static final int adjust_width = 2131296345;
    public static final int alertTitle = 2131296347;
    public static final int always = 2131296349;
    public static final int amount_layout = 2131296350;
    public static final int anticipate = 2131296351;
    public static final int anticipateOvershoot = 2131296352;
    public static final int approve = 2131296355;
    public static final int arrow = 2131296358;
    public static final int async = 2131296359;
    public static final int auto = 2131296360;
    public static final int autoLoadSwitch_cardView = 2131296361;
    /**
     * b_continue at 2131296362 comes before bank_filter_search_view at 2131296363 in the first
     * run, since '_' sorts before 'a'.
     */
    public static final int b_continue = 2131296362;
    public static final int beginning = 2131296368;
    public static final int blocking = 2131296371;
    public static final int bottom = 2131296372;
    public static final int bounce = 2131296373;
    public static final int browser_actions_header_text = 2131296374;
    public static final int browser_actions_menu_item_icon = 2131296375;
    public static final int browser_actions_menu_item_text = 2131296376;
    public static final int browser_actions_menu_items = 2131296377;
    public static final int browser_actions_menu_view = 2131296378;
    public static final int btn_webview_review_order = 2131296386;
    public static final int buttonPanel = 2131296387;
    public static final int button_cancel_transaction = 2131296388;
    public static final int button_go_back_snooze = 2131296389;
    public static final int button_retry_anyway = 2131296391;
    public static final int button_retry_transaction = 2131296392;
    public static final int button_snooze_transaction = 2131296393;
    public static final int cancel_action = 2131296395;
    /**
     * cardView_inner_saved_card and cardView_inner_saved_card_layout, at 2131296397 and
     * 2131296398, come before card_bank_name at 2131296399 in the first run, because 'V' sorts
     * before '_'.
     */
    public static final int cardView_inner_saved_card = 2131296397;
    public static final int cardView_inner_saved_card_layout = 2131296398;
    public static final int cb_blank_overlay = 2131296418;
    public static final int cb_progressbar = 2131296420;
    public static final int center = 2131296421;
    public static final int checkbox = 2131296433;
    public static final int choose_text = 2131296438;
    public static final int chronometer = 2131296439;
    public static final int collapseActionView = 2131296445;
    public static final int container_pager_saved_card = 2131296452;
    public static final int contentPanel = 2131296454;
    public static final int convenience_fee_title = 2131296460;
    public static final int coordinator = 2131296461;
    public static final int custom = 2131296464;
    public static final int customPanel = 2131296465;
    public static final int cvvDialogHeader = 2131296470;
    public static final int dark = 2131296471;
    public static final int decelerate = 2131296473;
    public static final int decor_content_parent = 2131296474;
    public static final int default_activity_button = 2131296475;
    public static final int design_bottom_sheet = 2131296476;
    public static final int design_menu_item_action_area = 2131296477;
    public static final int design_menu_item_action_area_stub = 2131296478;
    public static final int design_menu_item_text = 2131296479;
    public static final int design_navigation_view = 2131296480;
    public static final int dialog_desc = 2131296482;
    public static final int dialog_title = 2131296483;
    public static final int disableHome = 2131296484;
    public static final int dotsProgressBar = 2131296486;
    public static final int drawer_layout = 2131296487;
    public static final int dummy_autoLoadSwitch_card_layout = 2131296489;
    public static final int dummy_card_bank_name = 2131296490;
    public static final int dummy_card_cardExpiry = 2131296491;
    public static final int dummy_card_cardNumber = 2131296492;
    /**
     * edit_query and edit_vpa, at 2131296493 and 2131296494, come right before edittext_password
     * at 2131296495 in the first run, because '_' sorts before 't'.
     */
    public static final int edit_query = 2131296493;
    public static final int edit_vpa = 2131296494;
    public static final int email = 2131296496;
    public static final int emi_add_card_header = 2131296499;
    public static final int emi_amount_layout = 2131296500;
    public static final int end = 2131296507;
    public static final int end_padder = 2131296508;
    public static final int enter_manually = 2131296513;
    public static final int enter_manually_button = 2131296514;
    public static final int error_message = 2131296515;
    public static final int expand_activities_button = 2131296519;
    public static final int expanded_menu = 2131296526;
    public static final int fastOutLinearIn = 2131296529;
    public static final int fastOutSlowIn = 2131296530;
    public static final int fifthOuterCircle = 2131296531;
    public static final int fill = 2131296532;
    public static final int firstOuterCircle = 2131296537;
    public static final int fixed = 2131296541;
    public static final int forever = 2131296542;
    public static final int forthOuterCircle = 2131296543;
    public static final int ghost_view = 2131296544;
    public static final int header = 2131296550;
    public static final int help_view = 2131296556;
    public static final int home = 2131296560;
    public static final int homeAsUp = 2131296561;
    public static final int horizontal = 2131296580;
    public static final int i_payu_close_review = 2131296583;
    public static final int icon = 2131296584;
    public static final int icon_group = 2131296585;
    public static final int icon_only = 2131296586;
    public static final int ifRoom = 2131296587;
    public static final int image = 2131296589;
    public static final int imageView = 2131296590;
    public static final int imageView2 = 2131296591;
    public static final int img_view = 2131296596;
    public static final int img_webview_review_order_back = 2131296597;
    public static final int info = 2131296600;
    public static final int italic = 2131296602;
    public static final int item_touch_helper_previous_elevation = 2131296608;
    public static final int ivVpaSuccess = 2131296609;
    public static final int l_nativebutton = 2131296611;
    public static final int largeLabel = 2131296613;
    /**
     * layout_card_bankName at 2131296617 comes after layout_cardView_header at 2131296616 in the
     * first run, since "layout_cardV" sorts before "layout_card_".
     */
    public static final int layout_card_bankName = 2131296617;
    public static final int layout_wallet_view_saved_banks = 2131296624;
    public static final int layout_wallet_view_saved_card = 2131296625;
    public static final int layout_wallet_view_third_party_wallets = 2131296626;
    public static final int layout_wallet_view_user_balance = 2131296627;
    public static final int left = 2131296629;
    public static final int light = 2131296630;
    public static final int line1 = 2131296631;
    public static final int line3 = 2131296632;
    public static final int linear = 2131296633;
    public static final int linearOutSlowIn = 2131296634;
    /**
     * The stretch from left at 2131296629 to login at 2131296647 belongs to this run. The one
     * exception is 2131296643, which goes to ll_switch_compat in the first run.
     */
    public static final int linear_layout_waiting_for_otp = 2131296635;
    public static final int listMode = 2131296636;
    public static final int list_item = 2131296637;
    public static final int llPayment = 2131296638;
    public static final int ll_app_selector = 2131296639;
    public static final int ll_footer = 2131296640;
    public static final int ll_recyclerview_item = 2131296641;
    public static final int ll_separator = 2131296642;
    public static final int ll_vpa = 2131296644;
    public static final int lltop = 2131296645;
    public static final int loading = 2131296646;
    public static final int login = 2131296647;
    public static final int login_options = 2131296653;
    public static final int logo = 2131296657;
    public static final int magic_retry_container = 2131296658;
    public static final int main_frame = 2131296659;
    public static final int masked = 2131296661;
    public static final int media_actions = 2131296662;
    public static final int message = 2131296670;
    public static final int middle = 2131296671;
    public static final int mini = 2131296672;
    public static final int multiply = 2131296701;
    public static final int navigation_header_container = 2131296720;
    public static final int never = 2131296722;
    public static final int none = 2131296738;
    public static final int normal = 2131296739;
    public static final int notification_background = 2131296740;
    public static final int notification_main_column = 2131296741;
    public static final int notification_main_column_container = 2131296742;
    public static final int opt_message = 2131296748;
    /**
     * otp at 2131296750 sorts before otpEdit_box1 at 2131296751 in the first run, because the
     * shorter name ends first.
     */
    public static final int otp = 2131296750;
    public static final int otp_recieved = 2131296757;
    public static final int otp_sms = 2131296758;
    public static final int overshoot = 2131296760;
    public static final int parallax = 2131296761;
    public static final int parent = 2131296762;
    public static final int parentPanel = 2131296763;
    public static final int parent_matrix = 2131296764;
    public static final int password = 2131296765;
    public static final int pay_using_header = 2131296769;
    public static final int payu_review_order = 2131296773;
    public static final int payu_review_order_list = 2131296774;
    public static final int payu_review_order_view = 2131296775;
    public static final int payu_review_row = 2131296776;
    public static final int payumoney_amount = 2131296777;
    public static final int pin = 2131296779;
    public static final int pin_layout_gone = 2131296780;
    public static final int plastic = 2131296781;
    public static final int progress = 2131296800;
    public static final int progressBar2 = 2131296801;
    public static final int progress_circular = 2131296803;
    public static final int progress_horizontal = 2131296804;
    public static final int r_payu_constant_height = 2131296811;
    public static final int r_payu_review_order = 2131296812;
    public static final int radio = 2131296813;
    public static final int regenerate_layout = 2131296816;
    public static final int regenerate_text = 2131296817;
    public static final int rel_layout_bank_name = 2131296818;
    public static final int retry = 2131296838;
    public static final int retry_text = 2131296839;
    public static final int right = 2131296844;
    public static final int right_icon = 2131296845;
    public static final int right_side = 2131296846;
    public static final int rlInputVpa = 2131296847;
    public static final int rvApps = 2131296849;
    public static final int s_payu_review_details = 2131296850;
    public static final int save_non_transition_alpha = 2131296851;
    public static final int screen = 2131296869;
    public static final int scrollIndicatorDown = 2131296871;
    public static final int scrollIndicatorUp = 2131296872;
    public static final int scrollView = 2131296873;
    public static final int scrollView_pum_fragment = 2131296875;
    public static final int scrollable = 2131296876;
    public static final int search_badge = 2131296877;
    public static final int search_bar = 2131296878;
    public static final int search_button = 2131296879;
    public static final int search_close_btn = 2131296880;
    public static final int search_edit_frame = 2131296881;
    public static final int search_go_btn = 2131296882;
    public static final int search_mag_icon = 2131296883;
    public static final int search_plate = 2131296884;
    public static final int search_src_text = 2131296885;
    public static final int search_voice_btn = 2131296886;
    public static final int secondOuterCircle = 2131296887;
    public static final int select_dialog_listview = 2131296889;
    public static final int shortcut = 2131296894;
    public static final int showCustom = 2131296895;
    public static final int showHome = 2131296896;
    public static final int showTitle = 2131296897;
    public static final int smallLabel = 2131296918;
    public static final int snackbar_action = 2131296919;
    public static final int snackbar_text = 2131296920;
    public static final int snooze_header_txt = 2131296923;
    public static final int snooze_loader_view = 2131296924;
    public static final int snooze_status_icon = 2131296925;
    public static final int spacer = 2131296926;
    public static final int split_action_bar = 2131296929;
    public static final int src_atop = 2131296930;
    public static final int src_in = 2131296931;
    public static final int src_over = 2131296932;
    public static final int standard = 2131296934;
    public static final int start = 2131296935;
    public static final int status_bar_latest_event_content = 2131296941;
    public static final int submenuarrow = 2131296959;
    public static final int submit_area = 2131296960;
    public static final int subtotal_title = 2131296962;
    public static final int t_confirm = 2131296965;
    public static final int t_nconfirm = 2131296966;
    public static final int t_payu_review_option = 2131296967;
    public static final int t_payu_review_order = 2131296968;
    public static final int t_payu_review_order_cb = 2131296969;
    public static final int t_payu_review_order_information = 2131296970;
    public static final int t_review_order_details_key = 2131296971;
    public static final int t_review_order_details_value = 2131296972;
    public static final int tabMode = 2131296973;
    public static final int tag_transition_group = 2131296979;
    public static final int text = 2131296984;
    public static final int text2 = 2131296985;
    public static final int textSpacerNoButtons = 2131296987;
    public static final int textSpacerNoTitle = 2131296988;
    public static final int text_or = 2131296992;
    public static final int text_view_ac_debited_twice = 2131296993;
    public static final int text_view_cancel_snooze_window = 2131296994;
    public static final int text_view_retry_message_detail = 2131296996;
    public static final int text_view_snooze_header = 2131296997;
    public static final int text_view_snooze_message = 2131296998;
    public static final int text_view_snooze_slow_user_header = 2131296999;
    public static final int text_view_transaction_snoozed_message1 = 2131297000;
    public static final int textinput_counter = 2131297001;
    public static final int textview_authenticate_your_account = 2131297004;
    public static final int thirdOuterCircle = 2131297008;
    public static final int time = 2131297011;
    public static final int timer = 2131297012;
    public static final int titleDividerNoCustom = 2131297014;
    public static final int title_template = 2131297015;
    /**
     * toolbar at 2131297016 is followed by toolbar_review_order_screen at 2131297018 in the first
     * run, and by top at 2131297019 here. The unused 2131297017 in between shows again that the
     * sequence may skip numbers.
     */
    public static final int toolbar = 2131297016;
    public static final int top = 2131297019;
    public static final int topPanel = 2131297020;
    public static final int total_title = 2131297025;
    public static final int touch_outside = 2131297026;
    public static final int trans_overlay = 2131297027;
    public static final int transition_current_scene = 2131297039;
    public static final int transition_layout_save = 2131297040;
    public static final int transition_position = 2131297041;
    public static final int transition_scene_layoutid_cache = 2131297042;
    public static final int transition_transform = 2131297043;
    public static final int tvHeading = 2131297044;
    public static final int tvVerifyVpa = 2131297045;
    public static final int tvVpaName = 2131297046;
    public static final int tv_vpa_submit = 2131297059;
    public static final int tv_webview_review_order_title = 2131297060;
    public static final int txt_layout_otp = 2131297061;
    public static final int uniform = 2131297063;
    public static final int up = 2131297066;
    public static final int upi_progressBar = 2131297069;
    public static final int useLogo = 2131297070;
    public static final int user_citrus_wallet_layout = 2131297071;
    public static final int v_payu_cb_horizontal_line = 2131297074;
    public static final int v_payu_review_line = 2131297075;
    public static final int v_payu_review_shadow = 2131297076;
    public static final int verifying_logo = 2131297078;
    public static final int vertical = 2131297080;
    /**
     * view at 2131297081 is followed by view_more_bank at 2131297082 in the first run and
     * view_offset_helper at 2131297083 here. viewpager_saved_card at 2131297086 sorts after both,
     * since '_' sorts before 'p'.
     */
    public static final int view = 2131297081;
    public static final int view_offset_helper = 2131297083;
    public static final int visible = 2131297087;
    public static final int waiting = 2131297088;
    public static final int wallet_view_login_layout = 2131297090;
    /**
     * web_view at 2131297091 comes before webview at 2131297092, since '_' sorts before 'v'.
     */
    public static final int web_view = 2131297091;
    public static final int webview = 2131297092;

    /**
     * The final four fields hold 2131297096 to 2131297099. wvCollect, at 2131297099, holds the
     * largest value in the class.
     */
    public static final int wide = 2131297096;
    public static final int withText = 2131297097;
    public static final int wrap_content = 2131297098;
    public static final int wvCollect = 2131297099;
}
