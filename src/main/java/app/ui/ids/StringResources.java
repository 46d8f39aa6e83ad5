/*
 * Maps names to fixed int identifiers for text shown on screen, such as button captions, field
 * hints, progress messages and error texts, so other code can pass one number instead of a literal
 * string. The class holds no state and has no methods; it is only a set of public static final int
 * fields. Most fields get their value where they are declared, which makes them compile-time
 * constants. The rest are declared blank and get their value once in the static initializer at the
 * end, when the class is first initialized.
 */
package app.ui.ids;

/**
 * Final with only static fields, so it is never subclassed and any instance would carry no data;
 * callers read the fields through the class name.
 */
public final class StringResources {
    /**
     * Values are consecutive where no names are skipped: this one is 2131820544 and the next is
     * 2131820545, and the names after it climb in alphabetical order.
     */
    public static final int ERROR_AUTO_LOAD_LOW_LOAD_AMOUNT = 2131820544;
    public static final int ERROR_AUTO_LOAD_LOW_THRESHOLD_AMOUNT = 2131820545;
    /**
     * Fields with a literal initializer are constant expressions, so the compiler copies the
     * number into each class that reads them; after changing one of these values, every caller
     * must be recompiled or it keeps the old number.
     */
    public static final int abc_action_bar_home_description = 2131820546;
    public static final int abc_action_bar_up_description = 2131820547;
    public static final int abc_action_menu_overflow_description = 2131820548;
    public static final int abc_action_mode_done = 2131820549;
    public static final int abc_activity_chooser_view_see_all = 2131820550;
    public static final int abc_activitychooserview_choose_application = 2131820551;
    public static final int abc_capital_off = 2131820552;
    public static final int abc_capital_on = 2131820553;
    /**
     * The value jumps from 2131820553 on the line above to 2131820564 here, so ten numbers in
     * between have no name in this class; a new field must not take one of them unless it is known
     * to be free.
     */
    public static final int abc_search_hint = 2131820564;
    public static final int abc_searchview_description_clear = 2131820565;
    public static final int abc_searchview_description_query = 2131820566;
    public static final int abc_searchview_description_search = 2131820567;
    public static final int abc_searchview_description_submit = 2131820568;
    public static final int abc_searchview_description_voice = 2131820569;
    public static final int abc_shareactionprovider_share_with = 2131820570;
    public static final int abc_shareactionprovider_share_with_application = 2131820571;
    public static final int abc_toolbar_collapse_description = 2131820572;
    /**
     * Skips from 2131820572 to 2131820575, leaving two numbers unnamed; gaps like this recur
     * through the list.
     */
    public static final int add_amount = 2131820575;
    public static final int add_card_success_header = 2131820577;
    public static final int add_card_suucess_msg = 2131820578;
    public static final int add_money_option_disable = 2131820583;
    public static final int app_name = 2131820592;
    public static final int appbar_scrolling_view_behavior = 2131820593;
    public static final int are_you_sure_you_want_to_cancel_transaction = 2131820597;
    public static final int authenticate_your_payumoney_account = 2131820598;
    public static final int auto_load_deactivate = 2131820599;
    public static final int auto_load_deactivate_fail = 2131820600;
    public static final int auto_load_delete_on_card_remove = 2131820601;
    public static final int auto_load_setup_failed = 2131820602;
    public static final int auto_load_temp_disable = 2131820603;
    public static final int auto_load_temp_disble_header = 2131820604;
    public static final int auto_load_update_failed = 2131820605;
    public static final int bank_sbi = 2131820606;
    public static final int bottom_sheet_behavior = 2131820612;
    public static final int btn_add_money = 2131820614;
    public static final int btn_add_new_card = 2131820615;
    public static final int btn_back_to_wallet = 2131820616;
    public static final int btn_cancel = 2131820617;
    public static final int btn_confirm = 2131820618;
    /**
     * Declared blank, so it is not a compile-time constant and callers read it when they run; it
     * gets 2131820619 in the static initializer, the number between btn_confirm (2131820618) and
     * btn_continue_shopping (2131820620).
     */
    public static final int btn_continue;
    public static final int btn_continue_shopping = 2131820620;
    public static final int btn_delete = 2131820621;
    /**
     * Blank as well; the static initializer sets it to 2131820622, between btn_delete (2131820621)
     * and btn_proceed (2131820623).
     */
    public static final int btn_ok;
    public static final int btn_proceed = 2131820623;
    public static final int btn_save = 2131820624;
    public static final int btn_save_cahnges = 2131820625;
    /**
     * The cb_ group runs from 2131820630 to 2131820735 with no gaps, one number per name in
     * declaration order.
     */
    public static final int cb_ac_debited_twice = 2131820630;
    public static final int cb_approve_otp = 2131820631;
    public static final int cb_authenticate_with = 2131820632;
    public static final int cb_b_cancel = 2131820633;
    public static final int cb_bank_logo = 2131820634;
    public static final int cb_bank_page_loading = 2131820635;
    public static final int cb_btn_action = 2131820636;
    public static final int cb_btn_text = 2131820637;
    public static final int cb_button = 2131820638;
    public static final int cb_cancel = 2131820639;
    public static final int cb_cancel_transaction = 2131820640;
    public static final int cb_card_not_registered_with_pin = 2131820641;
    public static final int cb_catchAll_success_msg = 2131820642;
    public static final int cb_check_visibility_cajs = 2131820643;
    public static final int cb_checkbox = 2131820644;
    public static final int cb_choose = 2131820645;
    public static final int cb_confirm_transaction = 2131820646;
    public static final int cb_debug_enabled = 2131820647;
    public static final int cb_detect_bank = 2131820648;
    public static final int cb_detect_otp = 2131820649;
    public static final int cb_enter_caps_otp = 2131820650;
    public static final int cb_enter_manually = 2131820651;
    public static final int cb_enter_otp = 2131820652;
    public static final int cb_enter_otp_c = 2131820653;
    public static final int cb_enter_pin = 2131820654;
    public static final int cb_error = 2131820655;
    public static final int cb_error_title = 2131820656;
    public static final int cb_fill_otp = 2131820657;
    public static final int cb_find_new_otp = 2131820658;
    public static final int cb_find_otp = 2131820659;
    public static final int cb_hide = 2131820660;
    public static final int cb_incorrect_OTP_2 = 2131820661;
    public static final int cb_incorrect_otp_e = 2131820662;
    public static final int cb_incorrect_password = 2131820663;
    public static final int cb_incorrect_pin = 2131820664;
    public static final int cb_init = 2131820665;
    public static final int cb_invalid_vpa = 2131820666;
    public static final int cb_nb_image = 2131820667;
    public static final int cb_no_internet = 2131820668;
    public static final int cb_no_internet_error = 2131820669;
    public static final int cb_otp = 2131820670;
    public static final int cb_otp_received = 2131820671;
    public static final int cb_password = 2131820672;
    public static final int cb_password_value = 2131820673;
    public static final int cb_payu_icon = 2131820674;
    public static final int cb_payu_response = 2131820675;
    public static final int cb_payu_review_order = 2131820676;
    public static final int cb_pin = 2131820677;
    public static final int cb_please_wait = 2131820678;
    public static final int cb_populate_user_id = 2131820679;
    public static final int cb_powered_by = 2131820680;
    public static final int cb_process_otp = 2131820681;
    public static final int cb_process_request = 2131820682;
    public static final int cb_pwd_btn = 2131820683;
    public static final int cb_receive_sms = 2131820684;
    public static final int cb_regen_otp = 2131820685;
    public static final int cb_regenerate = 2131820686;
    public static final int cb_regenerate_otp = 2131820687;
    public static final int cb_regenerate_otp_text = 2131820688;
    public static final int cb_register = 2131820689;
    public static final int cb_register_for_pin = 2131820690;
    public static final int cb_register_option = 2131820691;
    public static final int cb_registeration_detail = 2131820692;
    public static final int cb_remember_user = 2131820693;
    public static final int cb_result = 2131820694;
    public static final int cb_resuming_transaction = 2131820695;
    public static final int cb_retry = 2131820696;
    public static final int cb_retry_otp = 2131820697;
    public static final int cb_retry_restart = 2131820698;
    public static final int cb_retry_transaction = 2131820699;
    public static final int cb_review_order = 2131820700;
    public static final int cb_show_password = 2131820701;
    public static final int cb_skip_screen = 2131820702;
    public static final int cb_slow_internet_confirmation = 2131820703;
    public static final int cb_slownetwork_status = 2131820704;
    public static final int cb_sms_otp = 2131820705;
    public static final int cb_snooze = 2131820706;
    public static final int cb_snooze_cookie = 2131820707;
    public static final int cb_snooze_network_down_message = 2131820708;
    public static final int cb_snooze_network_error = 2131820709;
    public static final int cb_snooze_payuid = 2131820710;
    public static final int cb_snooze_phpsessid = 2131820711;
    public static final int cb_snooze_retry_anyway = 2131820712;
    public static final int cb_snooze_slow_user_warning = 2131820713;
    public static final int cb_snooze_slow_user_warning_header = 2131820714;
    public static final int cb_snooze_try_later = 2131820715;
    public static final int cb_snooze_verify_api_status = 2131820716;
    public static final int cb_toggle_field = 2131820717;
    public static final int cb_top_arrow = 2131820718;
    public static final int cb_transaction_failed = 2131820719;
    public static final int cb_transaction_failed_debited = 2131820720;
    public static final int cb_transaction_failed_retry = 2131820721;
    public static final int cb_transaction_failed_title = 2131820722;
    public static final int cb_transaction_paused = 2131820723;
    public static final int cb_transaction_state_unknown = 2131820724;
    public static final int cb_transaction_status = 2131820725;
    public static final int cb_transaction_success_msg = 2131820726;
    public static final int cb_transaction_sucess = 2131820727;
    public static final int cb_transaction_verified = 2131820728;
    public static final int cb_try_later = 2131820729;
    public static final int cb_use_sms_otp = 2131820730;
    public static final int cb_user_input_confirm_transaction = 2131820731;
    public static final int cb_verify = 2131820732;
    public static final int cb_verify_and_proceed = 2131820733;
    public static final int cb_verify_message_received = 2131820734;
    public static final int cb_waiting_for_otp = 2131820735;
    public static final int character_counter_pattern = 2131820740;
    public static final int citrus_balance_inner_label = 2131820745;
    /**
     * Gets 2131820751 in the static initializer, after citrus_balance_inner_label (2131820745) and
     * before the next field (2131820752).
     */
    public static final int color_string;
    /**
     * Rises by one per field, from 2131820752 up to 2131820769 at common_signin_button_text_long.
     */
    public static final int common_google_play_services_enable_button = 2131820752;
    public static final int common_google_play_services_enable_text = 2131820753;
    public static final int common_google_play_services_enable_title = 2131820754;
    public static final int common_google_play_services_install_button = 2131820755;
    public static final int common_google_play_services_install_text = 2131820756;
    public static final int common_google_play_services_install_title = 2131820757;
    public static final int common_google_play_services_notification_channel_name = 2131820758;
    public static final int common_google_play_services_notification_ticker = 2131820759;
    public static final int common_google_play_services_unknown_issue = 2131820760;
    public static final int common_google_play_services_unsupported_text = 2131820761;
    public static final int common_google_play_services_update_button = 2131820762;
    public static final int common_google_play_services_update_text = 2131820763;
    public static final int common_google_play_services_update_title = 2131820764;
    public static final int common_google_play_services_updating_text = 2131820765;
    public static final int common_google_play_services_wear_update_text = 2131820766;
    public static final int common_open_on_phone = 2131820767;
    public static final int common_signin_button_text = 2131820768;
    public static final int common_signin_button_text_long = 2131820769;
    public static final int cvv = 2131820777;
    public static final int dafault_cvv = 2131820778;
    public static final int default_acct_no_12345678901 = 2131820779;
    public static final int default_app_color = 2131820780;
    /**
     * Set in the static initializer to 2131820781, the gap between default_app_color (2131820780)
     * and default_card_expiry (2131820782).
     */
    public static final int default_bank_name;
    public static final int default_card_expiry = 2131820782;
    public static final int default_card_number = 2131820783;
    public static final int deleting_cards = 2131820786;
    public static final int disconnected_from_internet = 2131820788;
    public static final int do_you_really_want_to_cancel_the_transaction = 2131820791;
    public static final int double_click_back_button_checkout_screen = 2131820793;
    public static final int double_click_back_button_webview = 2131820794;
    public static final int dummy_card_number_twelve = 2131820795;
    public static final int email = 2131820796;
    public static final int email_not_valid = 2131820798;
    public static final int email_phone_invalid = 2131820799;
    public static final int email_phone_no = 2131820800;
    public static final int emi_add_card = 2131820801;
    public static final int emi_card_type_mismatch = 2131820802;
    /**
     * This field and the two after it are blank and get 2131820803, 2131820804 and 2131820805,
     * filling the run between emi_card_type_mismatch (2131820802) and emi_screen_emi (2131820806).
     */
    public static final int emi_getting_interests;
    public static final int emi_international_card_type_not_supported_message;
    public static final int emi_only_credit_card_supported;
    public static final int emi_screen_emi = 2131820806;
    public static final int emi_screen_interest = 2131820807;
    public static final int emi_screen_select_tenure = 2131820808;
    public static final int emi_screen_tenure = 2131820809;
    /**
     * Gets 2131820810; the next field jumps to 2131820813, so two numbers are left unnamed here.
     */
    public static final int emi_tenure_failed_to_load;
    public static final int enter_email_id = 2131820813;
    public static final int enter_the_otp_password = 2131820814;
    public static final int enter_your_cvv = 2131820815;
    public static final int err_account_holder_name_empty = 2131820816;
    public static final int err_account_number_empty = 2131820817;
    public static final int err_amount_empty = 2131820818;
    public static final int err_autoload_fail = 2131820819;
    public static final int err_autoload_update_fail = 2131820820;
    public static final int err_email_empty = 2131820821;
    public static final int err_enter_amount = 2131820822;
    public static final int err_enter_card_number = 2131820823;
    public static final int err_enter_expiry_date = 2131820824;
    public static final int err_enter_valid_otp = 2131820825;
    public static final int err_ifsc_code_empty = 2131820826;
    public static final int err_ifsc_code_wrong = 2131820827;
    /**
     * Three blank fields in a row get 2131820828 to 2131820830, between err_ifsc_code_wrong
     * (2131820827) and err_phone_empty (2131820831).
     */
    public static final int err_invalid_card;
    public static final int err_invalid_cvv;
    public static final int err_invalid_expiry_date;
    public static final int err_phone_empty = 2131820831;
    public static final int err_phone_not_valid = 2131820832;
    public static final int error_api_failed = 2131820833;
    /**
     * Gets 2131820835, between error_api_failed (2131820833) and error_invalid_response
     * (2131820838).
     */
    public static final int error_incorrect_upi_id;
    public static final int error_invalid_response = 2131820838;
    public static final int error_msg_operation_canceled = 2131820839;
    public static final int error_unable_to_validate_vpa = 2131820840;
    public static final int excess_amount_msg = 2131820841;
    public static final int forgot_password = 2131820851;
    public static final int go_back = 2131820856;
    public static final int hello_blank_fragment = 2131820862;
    public static final int hint_account_holder_name = 2131820864;
    public static final int hint_account_number = 2131820865;
    public static final int hint_card_expiry = 2131820866;
    public static final int hint_enter_amount = 2131820867;
    public static final int hint_enter_withdraw_amount = 2131820868;
    public static final int hint_ifsc_code = 2131820869;
    public static final int hint_vpa = 2131820870;
    /**
     * Set in the static initializer to 2131820877, one below internet_restored (2131820878).
     */
    public static final int international_card_type_not_supported_message;
    public static final int internet_restored = 2131820878;
    public static final int invalid_email_id = 2131820880;
    public static final int invalid_email_or_password = 2131820881;
    public static final int invalid_otp = 2131820884;
    public static final int label_account_no = 2131820889;
    public static final int label_add_card = 2131820890;
    public static final int label_add_money_using = 2131820891;
    public static final int label_auto_load_eligibility = 2131820892;
    public static final int label_auto_load_eligibility_desc = 2131820893;
    public static final int label_auto_load_set_done = 2131820894;
    public static final int label_auto_load_success_desc = 2131820895;
    public static final int label_auto_load_update_success_desc = 2131820896;
    public static final int label_auto_load_update_success_header = 2131820897;
    public static final int label_autoload = 2131820898;
    public static final int label_autoload_limit_lower = 2131820899;
    public static final int label_autoload_limit_upper = 2131820900;
    public static final int label_bank = 2131820901;
    public static final int label_bank_name = 2131820902;
    public static final int label_change = 2131820903;
    public static final int label_change_card_auto_load = 2131820904;
    public static final int label_citrus_wallet = 2131820905;
    public static final int label_citrus_wallet_balance = 2131820906;
    public static final int label_citrus_wallet_rs500 = 2131820907;
    public static final int label_confirmation_delete_saved_card = 2131820908;
    public static final int label_credit_card = 2131820909;
    /**
     * Four blank fields in a row, set to 2131820910 through 2131820913 in the static initializer,
     * between label_credit_card (2131820909) and label_default_auto_load_amount (2131820914).
     */
    public static final int label_credit_debit_header;
    public static final int label_credit_debit_rs;
    public static final int label_credit_rs;
    public static final int label_debit_rs;
    public static final int label_default_auto_load_amount = 2131820914;
    public static final int label_delete_card = 2131820915;
    public static final int label_edt_autoload_limits = 2131820916;
    public static final int label_eligible_cards_banner_1 = 2131820917;
    public static final int label_eligible_cards_banner_2 = 2131820918;
    /**
     * The two label_emi_ fields get 2131820919 and 2131820920, between
     * label_eligible_cards_banner_2 (2131820918) and label_enter_bank_details (2131820921).
     */
    public static final int label_emi_header;
    public static final int label_emi_rs;
    public static final int label_enter_bank_details = 2131820921;
    public static final int label_enter_bank_name = 2131820922;
    public static final int label_enter_card_no = 2131820923;
    public static final int label_hide_details;
    public static final int label_ifsc_code = 2131820925;
    public static final int label_manage_cards = 2131820926;
    public static final int label_name = 2131820927;
    /**
     * The label_netBanking_ pair gets 2131820928 and 2131820929; the uppercase B sorts before
     * lowercase letters, so these follow label_name (2131820927).
     */
    public static final int label_netBanking_header;
    public static final int label_netBanking_rs;
    public static final int label_normal_autoload_enable_msg = 2131820930;
    public static final int label_otp_board_msg = 2131820931;
    public static final int label_pay_balance_using = 2131820932;
    public static final int label_pay_using = 2131820933;
    /**
     * This and the next field get 2131820934 and 2131820935, after label_pay_using (2131820933).
     */
    public static final int label_payu_money_wallet_rs500;
    public static final int label_payumoney_wallet;
    public static final int label_save_withdraw_option = 2131820936;
    public static final int label_saved_cards = 2131820937;
    public static final int label_select_bank = 2131820938;
    public static final int label_setup_auto_load_desc_off = 2131820939;
    public static final int label_setup_autoload = 2131820940;
    public static final int label_setup_autoload_desc_on = 2131820941;
    public static final int label_setup_autoload_on = 2131820942;
    public static final int label_something_went_wrong = 2131820943;
    /**
     * Header and amount fields come in pairs that are numbered one apart, here 2131820944 and
     * 2131820945, and for the UPI pair below 2131820947 and 2131820948.
     */
    public static final int label_third_party_wallets_header;
    public static final int label_third_party_wallets_rs;
    public static final int label_update_auto_load_threshold_amount = 2131820946;
    public static final int label_upi_header;
    public static final int label_upi_rs;
    public static final int label_view_details;
    public static final int label_view_more_banks = 2131820950;
    public static final int label_withdraw_amount = 2131820951;
    public static final int label_withdraw_balance = 2131820952;
    public static final int label_withdraw_confirm_details = 2131820953;
    public static final int label_withdraw_money = 2131820954;
    public static final int label_withdraw_success_header = 2131820955;
    public static final int linking_user = 2131820959;
    public static final int load_amount_string = 2131820960;
    public static final int load_wallet_balance = 2131820961;
    public static final int load_wallet_details = 2131820962;
    public static final int loading_saved_cards = 2131820963;
    public static final int logging_in = 2131820964;
    public static final int login = 2131820965;
    public static final int login_to_payumoney = 2131820966;
    public static final int merchant_balance_inner_label = 2131820970;
    public static final int message_verify_code_regex = 2131820972;
    public static final int message_withdraw_success = 2131820973;
    public static final int msg_autoload_values_saved_successfully = 2131820978;
    public static final int msg_bin_service_failed = 2131820979;
    public static final int msg_click_more_validation = 2131820980;
    public static final int msg_deactivate_autoload = 2131820981;
    /**
     * Gets 2131820982, between msg_click_more_validation's successor (2131820981) and
     * msg_payment_optn_empty (2131820983).
     */
    public static final int msg_maestro_card_input_detail;
    public static final int msg_payment_optn_empty = 2131820983;
    public static final int msg_payment_optn_not_supported = 2131820984;
    public static final int msg_reached_wallet_limit = 2131820985;
    /**
     * Set in the static initializer to 2131821026; the field above is 2131820985, so forty numbers
     * between them have no name here.
     */
    public static final int no_internet_connection;
    public static final int no_internet_connection_try_later = 2131821027;
    /**
     * Gets 2131821031, one below order_information (2131821032).
     */
    public static final int order_details_btn_text;
    public static final int order_information = 2131821032;
    public static final int otp_is_send_to_mobile_number = 2131821037;
    public static final int otp_password = 2131821039;
    public static final int password = 2131821040;
    public static final int password_toggle_content_description = 2131821041;
    public static final int path_password_eye = 2131821043;
    public static final int path_password_eye_mask_strike_through = 2131821044;
    public static final int path_password_eye_mask_visible = 2131821045;
    public static final int path_password_strike_through = 2131821046;
    /**
     * Gets 2131821048, one below pay_with_emi (2131821049).
     */
    public static final int pay_u_money_inner_label;
    public static final int pay_with_emi = 2131821049;
    public static final int payu_bank_down_msg = 2131821054;
    /**
     * Five blank fields in a row get 2131821055 to 2131821059, between payu_bank_down_msg
     * (2131821054) and payu_debug_mode_enabled (2131821060).
     */
    public static final int payu_citi_netbank_error;
    public static final int payu_credit;
    public static final int payu_credit_card;
    public static final int payu_debit;
    public static final int payu_debit_card;
    public static final int payu_debug_mode_enabled = 2131821060;
    public static final int payu_gpay_module_is_not_imported = 2131821061;
    /**
     * Gets 2131821062, between the two fields around it (2131821061 and 2131821063).
     */
    public static final int payu_invalid_cvv;
    public static final int payu_logging_enabled = 2131821063;
    public static final int payu_logs_level = 2131821064;
    public static final int payu_network_please_wait = 2131821065;
    public static final int payu_network_process_request = 2131821066;
    public static final int payu_network_result = 2131821067;
    public static final int payu_phonepe_module_is_not_imported = 2131821068;
    public static final int payu_samsung_module_is_not_imported = 2131821069;
    public static final int payumoney_color_string = 2131821070;
    public static final int payumoney_image = 2131821071;
    /**
     * Set to 2131821072; the next declared field is 2131821079, so six numbers between them are
     * unnamed.
     */
    public static final int payumoney_logout;
    public static final int please_enabled_gms_provider = 2131821079;
    /**
     * Gets 2131821080, between please_enabled_gms_provider (2131821079) and
     * please_provide_merchant_key_in_manifest (2131821081).
     */
    public static final int please_login_to_use_your_wallet;
    public static final int please_provide_merchant_key_in_manifest = 2131821081;
    public static final int plus_1000 = 2131821082;
    public static final int plus_2000 = 2131821083;
    public static final int plus_500 = 2131821084;
    /**
     * Gets 2131821085, one below pnp_hint_vpa (2131821086).
     */
    public static final int pnp_amount_text;
    public static final int pnp_hint_vpa = 2131821086;
    public static final int proceed_to_pay = 2131821088;
    public static final int progrees_msg_deactivating_autoload = 2131821091;
    public static final int progrees_msg_logging_user = 2131821092;
    public static final int progrees_msg_processing = 2131821093;
    public static final int progrees_msg_processing_payment = 2131821094;
    public static final int progress_msg_enabling_autoload = 2131821095;
    public static final int progress_msg_getting_bank_list = 2131821096;
    public static final int progress_msg_processing_payment = 2131821097;
    public static final int progress_msg_sending_otp = 2131821098;
    public static final int progress_msg_updating_autoload_subscription = 2131821099;
    public static final int progress_msg_validating_payment_option = 2131821100;
    public static final int progress_msg_verifying_otp = 2131821101;
    public static final int progress_msg_verifying_user_details = 2131821102;
    public static final int progress_msg_withdraw_money = 2131821103;
    public static final int quick_add_amount = 2131821107;
    /**
     * This and the next field get 2131821108 and 2131821109, between quick_add_amount (2131821107)
     * and quickpay_msg_all_section_disabled (2131821110).
     */
    public static final int quick_pay_amount;
    public static final int quick_pay_amount_now;
    public static final int quickpay_msg_all_section_disabled = 2131821110;
    public static final int redirect_back_to_merchant = 2131821111;
    public static final int resend_otp = 2131821113;
    public static final int resuming_your_transaction = 2131821114;
    public static final int review_order_conv_fee_msg = 2131821118;
    public static final int review_order_default_text = 2131821119;
    /**
     * Gets 2131821120, one above review_order_default_text (2131821119); the next field is
     * 2131821125.
     */
    public static final int review_order_details;
    public static final int rs_balance = 2131821125;
    public static final int rs_symbol = 2131821126;
    public static final int save_for_later_text = 2131821130;
    public static final int save_this_card_for_future_use = 2131821132;
    public static final int saving_account_info = 2131821133;
    public static final int search_menu_title = 2131821144;
    public static final int secure_payments_by_payu = 2131821145;
    public static final int slogan = 2131821172;
    public static final int sp_internet_restored_ttl = 2131821174;
    public static final int status_bar_notification_info_overflow = 2131821177;
    public static final int status_unknown_redirect_to_merchant = 2131821178;
    public static final int surepay_js = 2131821184;
    public static final int temp_card_name = 2131821185;
    public static final int terms_and_conditions = 2131821187;
    public static final int text_add_card = 2131821188;
    public static final int text_add_money = 2131821189;
    public static final int text_add_money_wallet = 2131821190;
    public static final int text_all_done = 2131821191;
    public static final int text_balance = 2131821192;
    public static final int text_bank_list = 2131821193;
    public static final int text_error = 2131821194;
    public static final int text_get_cvv = 2131821195;
    public static final int text_manage_cards = 2131821196;
    public static final int text_my_wallet = 2131821197;
    public static final int text_no_saved_cards = 2131821198;
    public static final int text_or = 2131821199;
    /**
     * Three blank fields in a row get 2131821200 to 2131821202, between text_or (2131821199) and
     * text_saving_card (2131821203).
     */
    public static final int text_payment_failure;
    public static final int text_payment_success;
    public static final int text_return_to_app_shopping;
    public static final int text_saving_card = 2131821203;
    public static final int text_shopmatic_tores = 2131821204;
    public static final int text_update_autoload = 2131821205;
    public static final int text_withdraw_failure = 2131821206;
    public static final int text_withdraw_money = 2131821207;
    public static final int text_withdraw_success = 2131821208;
    public static final int title_activity_citrus = 2131821213;
    /**
     * Gets 2131821228, one below total (2131821229).
     */
    public static final int toast_insufficient_balance_in_wallet;
    public static final int total = 2131821229;
    /**
     * Gets 2131821233, one below transaction_response_withdraw_msg (2131821234).
     */
    public static final int transaction_response_msg;
    public static final int transaction_response_withdraw_msg = 2131821234;
    public static final int upi_chooser_title = 2131821239;
    public static final int valid_amount_msg = 2131821241;
    public static final int validating_account = 2131821242;
    public static final int validation_autoload_amt_notless_than_500 = 2131821243;
    public static final int validation_autoload_amt_notmore_than_5000 = 2131821244;
    public static final int validation_autoload_not_null = 2131821245;
    public static final int validation_autoload_should_not_less = 2131821246;
    public static final int validation_threshold_amt_notless_than_500 = 2131821247;
    public static final int validation_threshold_not_null = 2131821248;
    public static final int verified_by_visa_image = 2131821249;
    public static final int vpa_title = 2131821256;
    /**
     * Gets 2131821257; the next declared field is 2131821261.
     */
    public static final int we_are_unable_to_identify_the_exact_card_being_used;
    public static final int withdraw_account_update = 2131821261;
    public static final int withdraw_money_to = 2131821262;
    public static final int withdraw_more_than_wallet_amount_msg = 2131821263;
    /**
     * Last blank field; the static initializer sets it to 2131821265, above
     * withdraw_more_than_wallet_amount_msg (2131821263), making it the highest value in the class.
     */
    public static final int you_are_attempting_to_use_a_card_issued_outside_india;

    static {
        // Assigns each of the 52 blank finals declared above exactly once, in the same
        // alphabetical order as the declarations; Java rejects the class if any blank final is
        // left unassigned or assigned twice. None of these lines reads another field, so their
        // order does not change the result.
        btn_continue = 2131820619;
        btn_ok = 2131820622;
        color_string = 2131820751;
        default_bank_name = 2131820781;
        emi_getting_interests = 2131820803;
        emi_international_card_type_not_supported_message = 2131820804;
        emi_only_credit_card_supported = 2131820805;
        emi_tenure_failed_to_load = 2131820810;
        // Because these values are set here and not in the declarations, they are not constant
        // expressions: they cannot be used as case labels in a switch, and callers see a change
        // after this class alone is recompiled.
        err_invalid_card = 2131820828;
        err_invalid_cvv = 2131820829;
        err_invalid_expiry_date = 2131820830;
        error_incorrect_upi_id = 2131820835;
        international_card_type_not_supported_message = 2131820877;
        // Runs of consecutive numbers, such as 2131820910 to 2131820913 here, match the runs of
        // blank fields declared next to each other.
        label_credit_debit_header = 2131820910;
        label_credit_debit_rs = 2131820911;
        label_credit_rs = 2131820912;
        label_debit_rs = 2131820913;
        label_emi_header = 2131820919;
        label_emi_rs = 2131820920;
        label_hide_details = 2131820924;
        label_netBanking_header = 2131820928;
        label_netBanking_rs = 2131820929;
        label_payu_money_wallet_rs500 = 2131820934;
        label_payumoney_wallet = 2131820935;
        label_third_party_wallets_header = 2131820944;
        label_third_party_wallets_rs = 2131820945;
        label_upi_header = 2131820947;
        label_upi_rs = 2131820948;
        label_view_details = 2131820949;
        msg_maestro_card_input_detail = 2131820982;
        // A field read before this block has run would still hold 0, the default for int, so
        // nothing in this class may read these fields during its own initialization.
        no_internet_connection = 2131821026;
        order_details_btn_text = 2131821031;
        pay_u_money_inner_label = 2131821048;
        payu_citi_netbank_error = 2131821055;
        // These five payu_ values form the unbroken run 2131821056 to 2131821059 that follows
        // payu_citi_netbank_error.
        payu_credit = 2131821056;
        payu_credit_card = 2131821057;
        payu_debit = 2131821058;
        payu_debit_card = 2131821059;
        payu_invalid_cvv = 2131821062;
        payumoney_logout = 2131821072;
        please_login_to_use_your_wallet = 2131821080;
        pnp_amount_text = 2131821085;
        quick_pay_amount = 2131821108;
        quick_pay_amount_now = 2131821109;
        review_order_details = 2131821120;
        text_payment_failure = 2131821200;
        text_payment_success = 2131821201;
        text_return_to_app_shopping = 2131821202;
        // Assigned in the same pass; any field added to the blank list above needs a matching line
        // here, or the class fails to compile.
        toast_insufficient_balance_in_wallet = 2131821228;
        transaction_response_msg = 2131821233;
        we_are_unable_to_identify_the_exact_card_being_used = 2131821257;
        // Last assignment; after this line all fields of the class hold their final values.
        you_are_attempting_to_use_a_card_issued_outside_india = 2131821265;
    }
}
