package com.garrobex.ues.mtd.pillar;

public final class R {
    private R() {
    }

    public static final class color {

        private color() {
        }

        public static int background_grey = 2131099680;
        public static int black = 2131099712;
        public static int blue = 2131099713;
        public static int button_blue_color = 2131099725;
        public static int button_outline_color = 2131099728;
        public static int cards_background_color = 2131099731;
        public static int colorAccent = 2131099737;
        public static int colorPrimary = 2131099738;
        public static int colorPrimaryDark = 2131099739;
        public static int content_background_color = 2131099751;
        public static int device_health_item_divider_color = 2131099791;
        public static int green = 2131099815;
        public static int green_transparent = 2131099816;
        public static int grey = 2131099817;
        public static int icon_primary_color = 2131099822;
        public static int mtd_toolbar_background = 2131100423;
        public static int mtd_window_background = 2131100424;
        public static int red = 2131100491;
        public static int red_transparent = 2131100492;
        public static int statusBad = 2131100503;
        public static int statusBadBackground = 2131100504;
        public static int statusBadSwitcherTrack = 2131100505;
        public static int statusCaution = 2131100506;
        public static int statusCautionBackground = 2131100507;
        public static int statusCautionSwitcherTrack = 2131100508;
        public static int statusDisabled = 2131100509;
        public static int statusDisabledBackground = 2131100510;
        public static int statusDisabledSwitcherTrack = 2131100511;
        public static int statusGood = 2131100512;
        public static int statusGoodBackground = 2131100513;
        public static int statusGoodSwitcherTrack = 2131100514;
        public static int text_green_color = 2131100521;
        public static int text_primary = 2131100522;
        public static int text_primary_color = 2131100523;
        public static int text_secondary = 2131100525;
        public static int toolbar_background_color = 2131100526;
        public static int white = 2131100529;
        public static int widgetCategoryBackground = 2131100530;
        public static int yellow = 2131100531;
        public static int yellow_transparent = 2131100532;
    }

    public static final class dimen {

        private dimen() {
        }

        public static int corner_radius_size = 2131165290;
    }

    public static final class drawable {

        private drawable() {
        }

        public static int bkgr_outlined_button = 2131230866;
        public static int bkgr_solid_button = 2131230867;
        public static int ic_applications_grid_32 = 2131230908;
        public static int ic_background_setting_24 = 2131230912;
        public static int ic_check_24 = 2131230919;
        public static int ic_close_24 = 2131230922;
        public static int ic_device_android_32 = 2131230925;
        public static int ic_expander_collapse_24 = 2131230927;
        public static int ic_expander_expand_24 = 2131230928;
        public static int ic_info_24 = 2131230930;
        public static int ic_logo_32 = 2131230933;
        public static int ic_messaging_32 = 2131230937;
        public static int ic_messaging_primer_48 = 2131230938;
        public static int ic_network_32 = 2131230943;
        public static int ic_network_primer_48 = 2131230944;
        public static int ic_no_threats_24 = 2131230945;
        public static int ic_no_threats_active_24 = 2131230946;
        public static int ic_progress_drawable_24 = 2131230950;
        public static int ic_warning_24 = 2131230954;
    }

    public static final class font {

        private font() {
        }

        public static int font_roboto_medium = 2131296256;
        public static int font_roboto_regular = 2131296257;
        public static int roboto_medium = 2131296258;
        public static int roboto_regular = 2131296259;
    }

    public static final class id {

        private id() {
        }

        public static int actionButton = 2131361842;
        public static int additionalFixButton = 2131361875;
        public static int additionalText = 2131361876;
        public static int allowLink = 2131361884;
        public static int allow_button = 2131361885;
        public static int backgroundSettings = 2131361902;
        public static int battery_opt_body_text = 2131361907;
        public static int bodyText = 2131361921;
        public static int body_text = 2131361922;
        public static int buttons_layout = 2131361937;
        public static int continue_button = 2131361979;
        public static int count = 2131361983;
        public static int deviceHealthImage = 2131362011;
        public static int deviceHealthProgressBar = 2131362012;
        public static int deviceHealthView = 2131362013;
        public static int device_health_wrapper = 2131362014;
        public static int dividerLine = 2131362030;
        public static int endLayout = 2131362064;
        public static int featureDisabledView = 2131362079;
        public static int featureToggle = 2131362080;
        public static int hibernation_body_text = 2131362107;
        public static int interiorDividerLine = 2131362131;
        public static int itemIcon = 2131362137;
        public static int itemIconLayout = 2131362138;
        public static int label = 2131362142;
        public static int lastCheckTime = 2131362144;
        public static int lastCheckView = 2131362145;
        public static int later_button = 2131362146;
        public static int never_again_button = 2131362254;
        public static int nextButton = 2131362255;
        public static int progressBar = 2131362340;
        public static int progressBarProgressDialog = 2131362341;
        public static int statusImage = 2131362440;
        public static int subLabel = 2131362443;
        public static int textLayout = 2131362467;
        public static int threatCardView = 2131362483;
        public static int threatDetectedImage = 2131362484;
        public static int threatDetectedView = 2131362485;
        public static int threatEntry = 2131362486;
        public static int threatList = 2131362487;
        public static int threat_item_root_view_app_security = 2131362488;
        public static int threat_item_root_view_compromised_network = 2131362489;
        public static int threat_item_root_view_developer_options = 2131362490;
        public static int threat_item_root_view_device_attestation = 2131362491;
        public static int threat_item_root_view_device_model = 2131362492;
        public static int threat_item_root_view_device_os = 2131362493;
        public static int threat_item_root_view_device_rooted = 2131362494;
        public static int threat_item_root_view_device_security = 2131362495;
        public static int threat_item_root_view_device_security_patch = 2131362496;
        public static int threat_item_root_view_device_software = 2131362497;
        public static int threat_item_root_view_full_disk_encryption = 2131362498;
        public static int threat_item_root_view_geo_zone = 2131362499;
        public static int threat_item_root_view_identity = 2131362500;
        public static int threat_item_root_view_knox_attestation = 2131362501;
        public static int threat_item_root_view_malicious_apps = 2131362502;
        public static int threat_item_root_view_message_scanning = 2131362503;
        public static int threat_item_root_view_messages = 2131362504;
        public static int threat_item_root_view_network_protection = 2131362505;
        public static int threat_item_root_view_safe_wifi = 2131362506;
        public static int threat_item_root_view_screen_lock = 2131362507;
        public static int threat_item_root_view_sideloaded_apps = 2131362508;
        public static int titleText = 2131362513;
        public static int title_icon = 2131362514;
        public static int title_text = 2131362516;
        public static int toolbar = 2131362518;
    }

    public static final class layout {

        private layout() {
        }

        public static int activity_background_settings = 2131558432;
        public static int activity_knox_permission = 2131558437;
        public static int activity_safe_wifi_primer = 2131558443;
        public static int activity_sms_permission = 2131558445;
        public static int activity_threat_description = 2131558446;
        public static int device_health_layout = 2131558485;
        public static int dialog_progress_bar = 2131558488;
        public static int dialog_title = 2131558489;
        public static int layout_app_list_threat_item = 2131558497;
        public static int layout_app_threat_item = 2131558498;
        public static int layout_threat_item = 2131558499;
        public static int mtd_main_layout = 2131558520;
    }

    public static final class plurals {

        private plurals() {
        }

        public static int device_health_widget_threat_detected = 2131886080;
        public static int malware_messages_count = 2131886082;
    }

    public static final class string {

        private string() {
        }

        public static int allow_button = 2132017185;
        public static int background_exemption_battery_opt_dialog_body = 2132017197;
        public static int background_exemption_battery_optimization_body = 2132017198;
        public static int background_exemption_body = 2132017199;
        public static int background_exemption_details_title_battery_optimization = 2132017200;
        public static int background_exemption_details_title_hibernation = 2132017201;
        public static int background_exemption_hibernation_body = 2132017202;
        public static int background_exemption_hibernation_dialog_body = 2132017203;
        public static int background_exemption_title = 2132017204;
        public static int background_settings_allow_link = 2132017205;
        public static int background_settings_allow_message = 2132017206;
        public static int cancel_button = 2132017365;
        public static int compromised_network_bluetooth = 2132017388;
        public static int compromised_network_ethernet = 2132017389;
        public static int compromised_network_vpn = 2132017390;
        public static int compromised_network_wifi = 2132017391;
        public static int content_description_alert_round = 2132017396;
        public static int content_description_status_image = 2132017399;
        public static int continue_button = 2132017400;
        public static int description_body_developer_options = 2132017416;
        public static int description_body_device_encryption = 2132017417;
        public static int description_body_malicious_system_app = 2132017418;
        public static int description_body_network_protection = 2132017419;
        public static int description_body_network_protection_unknown_type = 2132017420;
        public static int description_body_network_protection_wifi = 2132017421;
        public static int description_body_operating_system = 2132017422;
        public static int description_body_safe_wifi = 2132017423;
        public static int description_body_safe_wifi_with_ssid = 2132017424;
        public static int description_body_screen_lock = 2132017425;
        public static int description_body_security_patch = 2132017426;
        public static int description_header_developer_options = 2132017427;
        public static int description_header_encryption = 2132017428;
        public static int description_header_malicious_system_app = 2132017429;
        public static int description_header_network_protection = 2132017430;
        public static int description_header_safe_wifi = 2132017431;
        public static int description_header_screen_lock = 2132017432;
        public static int description_header_security_patch = 2132017433;
        public static int description_header_unsupported_os = 2132017434;
        public static int description_settings_button = 2132017436;
        public static int description_title_developer_options = 2132017437;
        public static int description_title_device_encryption = 2132017438;
        public static int description_title_malicious_system_app = 2132017439;
        public static int description_title_network_protection = 2132017440;
        public static int description_title_network_protection_unknown_type = 2132017441;
        public static int description_title_safe_wifi = 2132017442;
        public static int description_title_screen_lock = 2132017443;
        public static int description_title_security_patch = 2132017444;
        public static int device_health_activity_title = 2132017447;
        public static int device_health_widget_device_icon_description = 2132017448;
        public static int device_health_widget_features_disabled = 2132017449;
        public static int device_health_widget_initialization = 2132017450;
        public static int device_health_widget_initialization_retry_registration = 2132017451;
        public static int device_health_widget_no_threats_detected = 2132017452;
        public static int device_health_widget_threat_icon_description = 2132017453;
        public static int device_health_widget_title = 2132017454;
        public static int device_security_check_for_software_updates = 2132017455;
        public static int device_security_operation_system = 2132017456;
        public static int disabled = 2132017461;
        public static int knox_attestation_primer_body = 2132017509;
        public static int knox_attestation_primer_title = 2132017510;
        public static int last_check_one_minute = 2132017514;
        public static int last_check_over_thirty_minutes = 2132017515;
        public static int last_check_under_minute = 2132017516;
        public static int last_check_under_thirty_minutes = 2132017517;
        public static int maybe_later_button = 2132017566;
        public static int never_ask_again_button = 2132017631;
        public static int notification_channel_name_device_health = 2132017636;
        public static int notification_channel_name_feature_status = 2132017637;
        public static int notification_feature_enabled = 2132017639;
        public static int notification_new_threat_detected = 2132017642;
        public static int safe_messaging_permission_denied_body = 2132017667;
        public static int safe_messaging_permission_details_title = 2132017668;
        public static int safe_messaging_primer_body = 2132017669;
        public static int safe_messaging_primer_title = 2132017670;
        public static int safe_wifi_location_services_body = 2132017671;
        public static int safe_wifi_location_services_title = 2132017672;
        public static int safe_wifi_no_network_sublabel = 2132017673;
        public static int safe_wifi_permission_denied_body = 2132017674;
        public static int safe_wifi_permission_details_body = 2132017675;
        public static int safe_wifi_permission_details_title = 2132017676;
        public static int safe_wifi_primer_body = 2132017677;
        public static int safe_wifi_primer_title = 2132017678;
        public static int safe_wifi_ssid_sublabel = 2132017679;
        public static int settings_button = 2132017688;
        public static int threat_action_label_details = 2132017729;
        public static int threat_action_label_enable = 2132017730;
        public static int threat_action_label_fix = 2132017731;
        public static int threat_button_fix = 2132017732;
        public static int threat_label_application_security = 2132017733;
        public static int threat_label_developer_option = 2132017734;
        public static int threat_label_developer_option_enabled = 2132017735;
        public static int threat_label_device_attestation_failed = 2132017736;
        public static int threat_label_device_attestation_passed = 2132017737;
        public static int threat_label_device_security = 2132017738;
        public static int threat_label_full_disc_encryption_disabled = 2132017739;
        public static int threat_label_full_disc_encryption_enabled = 2132017740;
        public static int threat_label_knox_attestation = 2132017741;
        public static int threat_label_knox_attestation_failed = 2132017742;
        public static int threat_label_knox_attestation_passed = 2132017743;
        public static int threat_label_malicious_app_extra = 2132017744;
        public static int threat_label_malicious_apps = 2132017745;
        public static int threat_label_message_scanning = 2132017746;
        public static int threat_label_message_scanning_disabled = 2132017747;
        public static int threat_label_message_scanning_enabled = 2132017748;
        public static int threat_label_network_protection = 2132017749;
        public static int threat_label_network_protection_safe = 2132017750;
        public static int threat_label_network_protection_unsafe = 2132017751;
        public static int threat_label_rooted_device_failed = 2132017752;
        public static int threat_label_rooted_device_passed = 2132017753;
        public static int threat_label_safe_wifi = 2132017754;
        public static int threat_label_safe_wifi_safe = 2132017755;
        public static int threat_label_safe_wifi_unsafe = 2132017756;
        public static int threat_label_screen_lock = 2132017757;
        public static int threat_label_screen_lock_unavailable = 2132017758;
        public static int threat_label_security_patch_level_failed_disallowed = 2132017759;
        public static int threat_label_security_patch_level_failed_unknown = 2132017760;
        public static int threat_label_security_patch_level_failed_untrusted = 2132017761;
        public static int threat_label_security_patch_level_passed = 2132017762;
        public static int threat_label_side_loaded_app_extra = 2132017763;
        public static int threat_label_side_loaded_apps = 2132017764;
        public static int threat_label_unsupported_device_model_failed = 2132017765;
        public static int threat_label_unsupported_device_model_passed = 2132017766;
        public static int threat_label_unsupported_device_os_failed = 2132017767;
        public static int threat_label_unsupported_device_os_passed = 2132017768;
        public static int threat_sub_label_attestation = 2132017769;
        public static int threat_sub_label_developer_option_enabled = 2132017770;
        public static int threat_sub_label_network_protection_unsafe = 2132017771;
        public static int threat_sub_label_network_protection_unsafe_mobile = 2132017772;
        public static int threat_sub_label_network_protection_unsafe_unknown_type = 2132017773;
        public static int threat_sub_label_network_protection_unsafe_wifi = 2132017774;
        public static int threat_sub_label_screen_lock_unavailable = 2132017775;
        public static int threat_sub_label_unsupported_device_os = 2132017776;
        public static int threat_sub_label_unsupported_security_patch = 2132017777;
    }

    public static final class style {

        private style() {
        }

        public static int AppTheme = 2132082700;
        public static int AppTheme_AppBar = 2132082701;
        public static int AppTheme_GreyBackground = 2132082702;
        public static int CustomisedOutlinedButton = 2132083002;
        public static int DefaultDialogTheme = 2132083003;
        public static int DrawerArrowToggle = 2132083004;
        public static int PrimerHeaderText = 2132083073;
        public static int PrimerOutlinedButtonStyle = 2132083074;
        public static int PrimerSolidButtonStyle = 2132083075;
        public static int ThreatListIcon = 2132083507;
        public static int ThreatListLargeLabelText = 2132083508;
        public static int ThreatListSubLabelText = 2132083509;
    }

}
