package com.garrobex.emmdeviceinfolib;

public final class R {
    private R() {}

    public static final class color {
        public static int blue_color = 2131099714;
        public static int emm_alert_text = 2131099807;
        public static int emm_banner_background_color = 2131099808;
        public static int emm_register_text = 2131099809;
        private color() {}
    }

    public static final class dimen {
        public static int emm_banner_card_corner_radius = 2131165342;
        public static int emm_banner_card_elevation = 2131165343;
        public static int emm_banner_card_padding = 2131165344;
        public static int emm_banner_layout_margin = 2131165345;
        public static int emm_banner_text_size = 2131165346;
        public static int tutorial_screen_activity_margin = 2131166025;
        public static int tutorial_screen_button_bottom_margin_landscape = 2131166026;
        public static int tutorial_screen_button_bottom_margin_portrait = 2131166027;
        public static int tutorial_screen_button_corner_radius = 2131166028;
        public static int tutorial_screen_button_padding = 2131166029;
        public static int tutorial_screen_button_text_size = 2131166030;
        public static int tutorial_screen_description_text_size = 2131166031;
        public static int tutorial_screen_heading_text_size = 2131166032;
        public static int tutorial_screen_image_and_text_margin = 2131166033;
        public static int tutorial_screen_image_top_margin = 2131166034;
        public static int tutorial_screen_text_vertical_margin = 2131166035;
        private dimen() {}
    }

    public static final class drawable {
        public static int ic_alert = 2131230907;
        public static int ic_intune = 2131230931;
        private drawable() {}
    }

    public static final class id {
        public static int cancel_button = 2131361940;
        public static int emm_url = 2131362061;
        public static int i_agree_button = 2131362115;
        public static int lbl_device_registration_alert = 2131362160;
        public static int notification_permission_first_description = 2131362267;
        public static int notification_permission_screen_image = 2131362268;
        public static int notification_permission_second_description = 2131362269;
        public static int notification_permission_text = 2131362270;
        public static int registerBtn = 2131362349;
        public static int tutorial_screen_first_description = 2131362534;
        public static int tutorial_screen_image = 2131362535;
        public static int tutorial_screen_registration_text = 2131362536;
        public static int tutorial_screen_second_description = 2131362537;
        private id() {}
    }

    public static final class layout {
        public static int activity_dummy = 2131558434;
        public static int activity_notification_permission = 2131558440;
        public static int activity_tutorial_screen = 2131558447;
        public static int banner_view = 2131558448;
        public static int ms_brokered_auth_activity_screen = 2131558519;
        private layout() {}
    }

    public static final class raw {
        public static int auth_config_sample_app = 2131951616;
        public static int auth_config_ues_app = 2131951617;
        private raw() {}
    }

    public static final class string {
        public static int default_aadDeviceId = 2132017408;
        public static int default_aadtenantid = 2132017409;
        public static int default_intuneDeviceId = 2132017410;
        public static int default_uemperimeterid = 2132017411;
        public static int default_userid = 2132017412;
        public static int description_aadDeviceId = 2132017414;
        public static int description_aadtenantid = 2132017415;
        public static int description_intuneDeviceId = 2132017435;
        public static int description_uemperimeterid = 2132017445;
        public static int description_userid = 2132017446;
        public static int emm_device_registration = 2132017466;
        public static int emm_device_registration_btn = 2132017467;
        public static int emm_device_registration_notification_message = 2132017468;
        public static int emm_device_registration_notification_title = 2132017469;
        public static int emm_go_to_playstore = 2132017470;
        public static int emm_intune_config_service_running = 2132017471;
        public static int emm_intune_config_service_upload = 2132017472;
        public static int emm_intune_description_one = 2132017473;
        public static int emm_intune_description_two = 2132017474;
        public static int emm_intune_permission_granted = 2132017475;
        public static int emm_intune_permission_no_granted = 2132017476;
        public static int emm_intune_permission_request = 2132017477;
        public static int emm_intune_permission_request_cancel = 2132017478;
        public static int emm_intune_permission_request_description = 2132017479;
        public static int emm_intune_permission_request_description_two = 2132017480;
        public static int emm_intune_permission_request_ok = 2132017481;
        public static int emm_snooze_notification_for_four_hours = 2132017482;
        public static int emm_snooze_notification_for_one_hour = 2132017483;
        public static int emm_snooze_notification_for_two_hours = 2132017484;
        public static int title_aadDeviceId = 2132017778;
        public static int title_aadtenantid = 2132017779;
        public static int title_intuneDeviceId = 2132017780;
        public static int title_uemperimeterid = 2132017781;
        public static int title_userid = 2132017782;
        private string() {}
    }

    public static final class style {
        public static int StandardButton = 2132083158;
        private style() {}
    }

    public static final class xml {
        public static int app_restrictions = 2132213760;
        public static int network_security_config = 2132213765;
        private xml() {}
    }
}
