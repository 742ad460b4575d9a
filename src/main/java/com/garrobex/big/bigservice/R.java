package com.garrobex.big.bigservice;

/**
 * The BIG resources, compiled with the app's: each id is the app R's id of the same name.
 */
public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int big_ic_mute = com.garrobex.protect.R.drawable.big_ic_mute;
        public static final int big_ic_warning = com.garrobex.protect.R.drawable.big_ic_warning;
        public static final int big_notification = com.garrobex.protect.R.drawable.big_notification;
    }

    public static final class id {
        public static final int OSSComplianceFragment = com.garrobex.protect.R.id.OSSComplianceFragment;
        public static final int action_serviceFragment_to_notificationsFragment = com.garrobex.protect.R.id.action_serviceFragment_to_notificationsFragment;
        public static final int action_serviceFragment_to_policyFragment = com.garrobex.protect.R.id.action_serviceFragment_to_policyFragment;
        public static final int action_serviceFragment_to_settingsFragment = com.garrobex.protect.R.id.action_serviceFragment_to_settingsFragment;
        public static final int action_settingsFragment_to_OSSComplianceFragment = com.garrobex.protect.R.id.action_settingsFragment_to_OSSComplianceFragment;
        public static final int action_settingsFragment_to_developerSettingsFragment = com.garrobex.protect.R.id.action_settingsFragment_to_developerSettingsFragment;
        public static final int advanced_stats_recycler_view = com.garrobex.protect.R.id.advanced_stats_recycler_view;
        public static final int always_on_mode = com.garrobex.protect.R.id.always_on_mode;
        public static final int app_icon = com.garrobex.protect.R.id.app_icon;
        public static final int app_name = com.garrobex.protect.R.id.app_name;
        public static final int bar_graph = com.garrobex.protect.R.id.bar_graph;
        public static final int bar_graph_card = com.garrobex.protect.R.id.bar_graph_card;
        public static final int big_action_servicefragment_to_advancedstatsfragment = com.garrobex.protect.R.id.big_action_servicefragment_to_advancedstatsfragment;
        public static final int big_advancedstatsfragment = com.garrobex.protect.R.id.big_advancedstatsfragment;
        public static final int big_diagnostic_decode_level = com.garrobex.protect.R.id.big_diagnostic_decode_level;
        public static final int big_diagnostic_decode_level_checkbox = com.garrobex.protect.R.id.big_diagnostic_decode_level_checkbox;
        public static final int big_nav_graph = com.garrobex.protect.R.id.big_nav_graph;
        public static final int big_policyfragment = com.garrobex.protect.R.id.big_policyfragment;
        public static final int button_container = com.garrobex.protect.R.id.button_container;
        public static final int cancel_button = com.garrobex.protect.R.id.cancel_button;
        public static final int connected_time_label = com.garrobex.protect.R.id.connected_time_label;
        public static final int developerSettingsFragment = com.garrobex.protect.R.id.developerSettingsFragment;
        public static final int diagnostics_alert_10_min = com.garrobex.protect.R.id.diagnostics_alert_10_min;
        public static final int diagnostics_alert_1_min = com.garrobex.protect.R.id.diagnostics_alert_1_min;
        public static final int diagnostics_alert_5_min = com.garrobex.protect.R.id.diagnostics_alert_5_min;
        public static final int diagnostics_alert_disable = com.garrobex.protect.R.id.diagnostics_alert_disable;
        public static final int divider = com.garrobex.protect.R.id.divider;
        public static final int empty = com.garrobex.protect.R.id.empty;
        public static final int launcher_widget_always_on = com.garrobex.protect.R.id.launcher_widget_always_on;
        public static final int launcher_widget_button = com.garrobex.protect.R.id.launcher_widget_button;
        public static final int launcher_widget_connected_time = com.garrobex.protect.R.id.launcher_widget_connected_time;
        public static final int launcher_widget_connected_time_separator = com.garrobex.protect.R.id.launcher_widget_connected_time_separator;
        public static final int launcher_widget_connection_status = com.garrobex.protect.R.id.launcher_widget_connection_status;
        public static final int launcher_widget_disabled = com.garrobex.protect.R.id.launcher_widget_disabled;
        public static final int launcher_widget_download_total = com.garrobex.protect.R.id.launcher_widget_download_total;
        public static final int launcher_widget_enabled_layout = com.garrobex.protect.R.id.launcher_widget_enabled_layout;
        public static final int launcher_widget_main = com.garrobex.protect.R.id.launcher_widget_main;
        public static final int launcher_widget_prompt = com.garrobex.protect.R.id.launcher_widget_prompt;
        public static final int launcher_widget_stats_layout = com.garrobex.protect.R.id.launcher_widget_stats_layout;
        public static final int launcher_widget_upload_total = com.garrobex.protect.R.id.launcher_widget_upload_total;
        public static final int main_content = com.garrobex.protect.R.id.main_content;
        public static final int main_status_card = com.garrobex.protect.R.id.main_status_card;
        public static final int main_toolbar = com.garrobex.protect.R.id.main_toolbar;
        public static final int multi_stat_value = com.garrobex.protect.R.id.multi_stat_value;
        public static final int non_tunnel_blocked = com.garrobex.protect.R.id.non_tunnel_blocked;
        public static final int notificationsFragment = com.garrobex.protect.R.id.notificationsFragment;
        public static final int notifications_muted = com.garrobex.protect.R.id.notifications_muted;
        public static final int notifications_recyclerview = com.garrobex.protect.R.id.notifications_recyclerview;
        public static final int notifications_unmute = com.garrobex.protect.R.id.notifications_unmute;
        public static final int oss_text = com.garrobex.protect.R.id.oss_text;
        public static final int policy_app_list = com.garrobex.protect.R.id.policy_app_list;
        public static final int problem_report_completed = com.garrobex.protect.R.id.problem_report_completed;
        public static final int problem_report_description = com.garrobex.protect.R.id.problem_report_description;
        public static final int problem_report_description_label = com.garrobex.protect.R.id.problem_report_description_label;
        public static final int problem_report_disable_work_mode = com.garrobex.protect.R.id.problem_report_disable_work_mode;
        public static final int problem_report_email = com.garrobex.protect.R.id.problem_report_email;
        public static final int problem_report_email_label = com.garrobex.protect.R.id.problem_report_email_label;
        public static final int problem_report_failed = com.garrobex.protect.R.id.problem_report_failed;
        public static final int problem_report_failed_retry = com.garrobex.protect.R.id.problem_report_failed_retry;
        public static final int problem_report_input_layout = com.garrobex.protect.R.id.problem_report_input_layout;
        public static final int problem_report_progress = com.garrobex.protect.R.id.problem_report_progress;
        public static final int problem_report_send_by_email = com.garrobex.protect.R.id.problem_report_send_by_email;
        public static final int serviceFragment = com.garrobex.protect.R.id.serviceFragment;
        public static final int settingsFragment = com.garrobex.protect.R.id.settingsFragment;
        public static final int stat_name = com.garrobex.protect.R.id.stat_name;
        public static final int stat_value = com.garrobex.protect.R.id.stat_value;
        public static final int stats_card = com.garrobex.protect.R.id.stats_card;
        public static final int submit_problem_report = com.garrobex.protect.R.id.submit_problem_report;
        public static final int time_icon = com.garrobex.protect.R.id.time_icon;
        public static final int title = com.garrobex.protect.R.id.title;
        public static final int view_events_button = com.garrobex.protect.R.id.view_events_button;
        public static final int view_muted_card = com.garrobex.protect.R.id.view_muted_card;
        public static final int view_warnings_card = com.garrobex.protect.R.id.view_warnings_card;
        public static final int widget_always_on = com.garrobex.protect.R.id.widget_always_on;
        public static final int widget_connected_time_separator = com.garrobex.protect.R.id.widget_connected_time_separator;
        public static final int widget_download_label = com.garrobex.protect.R.id.widget_download_label;
        public static final int widget_separator = com.garrobex.protect.R.id.widget_separator;
        public static final int widget_title = com.garrobex.protect.R.id.widget_title;
        public static final int widget_upload_label = com.garrobex.protect.R.id.widget_upload_label;
        public static final int menu_action_mute_one_hour = com.garrobex.protect.R.id.menu_action_mute_one_hour;
    }

    public static final class layout {
        public static final int big_activity_deactivating = com.garrobex.protect.R.layout.big_activity_deactivating;
        public static final int big_activity_main = com.garrobex.protect.R.layout.big_activity_main;
        public static final int big_activity_report_a_problem = com.garrobex.protect.R.layout.big_activity_report_a_problem;
        public static final int big_activity_widget = com.garrobex.protect.R.layout.big_activity_widget;
        public static final int big_app_item = com.garrobex.protect.R.layout.big_app_item;
        public static final int big_fragment_advanced_stats = com.garrobex.protect.R.layout.big_fragment_advanced_stats;
        public static final int big_fragment_notifications = com.garrobex.protect.R.layout.big_fragment_notifications;
        public static final int big_fragment_oss_compliance = com.garrobex.protect.R.layout.big_fragment_oss_compliance;
        public static final int big_fragment_policy = com.garrobex.protect.R.layout.big_fragment_policy;
        public static final int big_fragment_service_status = com.garrobex.protect.R.layout.big_fragment_service_status;
        public static final int big_launcher_widget = com.garrobex.protect.R.layout.big_launcher_widget;
        public static final int big_stats_item = com.garrobex.protect.R.layout.big_stats_item;
        public static final int big_status_widget = com.garrobex.protect.R.layout.big_status_widget;
        public static final int big_tunnel_diagnostics_alert = com.garrobex.protect.R.layout.big_tunnel_diagnostics_alert;
        public static final int big_view_blocked_data_item = com.garrobex.protect.R.layout.big_view_blocked_data_item;
    }

    public static final class raw {
        public static final int oss_licenses = com.garrobex.protect.R.raw.oss_licenses;
    }

    public static final class string {
        public static final int big_account = com.garrobex.protect.R.string.big_account;
        public static final int big_acl_blocked_grouped = com.garrobex.protect.R.string.big_acl_blocked_grouped;
        public static final int big_acl_blocked_with_msg = com.garrobex.protect.R.string.big_acl_blocked_with_msg;
        public static final int big_activation_date = com.garrobex.protect.R.string.big_activation_date;
        public static final int big_allowed_apps = com.garrobex.protect.R.string.big_allowed_apps;
        public static final int big_allowed_policy_description = com.garrobex.protect.R.string.big_allowed_policy_description;
        public static final int big_always_on = com.garrobex.protect.R.string.big_always_on;
        public static final int big_always_on_warning = com.garrobex.protect.R.string.big_always_on_warning;
        public static final int big_app_name = com.garrobex.protect.R.string.big_app_name;
        public static final int big_application_policy = com.garrobex.protect.R.string.big_application_policy;
        public static final int big_bearer = com.garrobex.protect.R.string.big_bearer;
        public static final int big_bits_per_second = com.garrobex.protect.R.string.big_bits_per_second;
        public static final int big_blocked_dst = com.garrobex.protect.R.string.big_blocked_dst;
        public static final int big_bytes = com.garrobex.protect.R.string.big_bytes;
        public static final int big_cancel = com.garrobex.protect.R.string.big_cancel;
        public static final int big_clear = com.garrobex.protect.R.string.big_clear;
        public static final int big_compliance_body_text = com.garrobex.protect.R.string.big_compliance_body_text;
        public static final int big_connection_blocked = com.garrobex.protect.R.string.big_connection_blocked;
        public static final int big_connection_duration = com.garrobex.protect.R.string.big_connection_duration;
        public static final int big_connection_status_channel_name = com.garrobex.protect.R.string.big_connection_status_channel_name;
        public static final int big_deactivate = com.garrobex.protect.R.string.big_deactivate;
        public static final int big_deactivate_gateway_prompt = com.garrobex.protect.R.string.big_deactivate_gateway_prompt;
        public static final int big_debug_info = com.garrobex.protect.R.string.big_debug_info;
        public static final int big_delete_notifications = com.garrobex.protect.R.string.big_delete_notifications;
        public static final int big_delete_warnings_confirmation = com.garrobex.protect.R.string.big_delete_warnings_confirmation;
        public static final int big_dequeue_local = com.garrobex.protect.R.string.big_dequeue_local;
        public static final int big_developer_settings = com.garrobex.protect.R.string.big_developer_settings;
        public static final int big_disable = com.garrobex.protect.R.string.big_disable;
        public static final int big_disabled = com.garrobex.protect.R.string.big_disabled;
        public static final int big_disallowed_apps = com.garrobex.protect.R.string.big_disallowed_apps;
        public static final int big_disallowed_policy_description = com.garrobex.protect.R.string.big_disallowed_policy_description;
        public static final int big_dns = com.garrobex.protect.R.string.big_dns;
        public static final int big_download = com.garrobex.protect.R.string.big_download;
        public static final int big_dropped_remote = com.garrobex.protect.R.string.big_dropped_remote;
        public static final int big_email_address = com.garrobex.protect.R.string.big_email_address;
        public static final int big_empty_content_description = com.garrobex.protect.R.string.big_empty_content_description;
        public static final int big_enabled = com.garrobex.protect.R.string.big_enabled;
        public static final int big_five_minutes = com.garrobex.protect.R.string.big_five_minutes;
        public static final int big_foreground_notification_activation_required = com.garrobex.protect.R.string.big_foreground_notification_activation_required;
        public static final int big_foreground_notification_connected = com.garrobex.protect.R.string.big_foreground_notification_connected;
        public static final int big_foreground_notification_disconnected = com.garrobex.protect.R.string.big_foreground_notification_disconnected;
        public static final int big_foreground_notification_retrying = com.garrobex.protect.R.string.big_foreground_notification_retrying;
        public static final int big_foreground_notification_starting = com.garrobex.protect.R.string.big_foreground_notification_starting;
        public static final int big_foreground_notification_waiting_for_network = com.garrobex.protect.R.string.big_foreground_notification_waiting_for_network;
        public static final int big_gb = com.garrobex.protect.R.string.big_gb;
        public static final int big_gb_per_second = com.garrobex.protect.R.string.big_gb_per_second;
        public static final int big_global_coid_blocked = com.garrobex.protect.R.string.big_global_coid_blocked;
        public static final int big_global_coid_blocked_with_msg = com.garrobex.protect.R.string.big_global_coid_blocked_with_msg;
        public static final int big_internal_settings = com.garrobex.protect.R.string.big_internal_settings;
        public static final int big_ipv4 = com.garrobex.protect.R.string.big_ipv4;
        public static final int big_ipv6 = com.garrobex.protect.R.string.big_ipv6;
        public static final int big_kb = com.garrobex.protect.R.string.big_kb;
        public static final int big_kb_per_second = com.garrobex.protect.R.string.big_kb_per_second;
        public static final int big_last_handshake = com.garrobex.protect.R.string.big_last_handshake;
        public static final int big_launcher_widget_connect = com.garrobex.protect.R.string.big_launcher_widget_connect;
        public static final int big_launcher_widget_disconnect = com.garrobex.protect.R.string.big_launcher_widget_disconnect;
        public static final int big_local_ip_address = com.garrobex.protect.R.string.big_local_ip_address;
        public static final int big_lockdown_mode = com.garrobex.protect.R.string.big_lockdown_mode;
        public static final int big_lockdown_per_app_warning = com.garrobex.protect.R.string.big_lockdown_per_app_warning;
        public static final int big_mb = com.garrobex.protect.R.string.big_mb;
        public static final int big_mb_per_second = com.garrobex.protect.R.string.big_mb_per_second;
        public static final int big_multi_select = com.garrobex.protect.R.string.big_multi_select;
        public static final int big_mute_dialog_title = com.garrobex.protect.R.string.big_mute_dialog_title;
        public static final int big_mute_indefinite = com.garrobex.protect.R.string.big_mute_indefinite;
        public static final int big_mute_one_hour = com.garrobex.protect.R.string.big_mute_one_hour;
        public static final int big_mute_one_hour_completed = com.garrobex.protect.R.string.big_mute_one_hour_completed;
        public static final int big_mute_one_hour_completed_many = com.garrobex.protect.R.string.big_mute_one_hour_completed_many;
        public static final int big_no_notifications = com.garrobex.protect.R.string.big_no_notifications;
        public static final int big_notification_disconnected = com.garrobex.protect.R.string.big_notification_disconnected;
        public static final int big_notifications = com.garrobex.protect.R.string.big_notifications;
        public static final int big_notifications_muted = com.garrobex.protect.R.string.big_notifications_muted;
        public static final int big_notifications_muted_until = com.garrobex.protect.R.string.big_notifications_muted_until;
        public static final int big_ok = com.garrobex.protect.R.string.big_ok;
        public static final int big_one_minute = com.garrobex.protect.R.string.big_one_minute;
        public static final int big_open_notifications = com.garrobex.protect.R.string.big_open_notifications;
        public static final int big_packet_loss = com.garrobex.protect.R.string.big_packet_loss;
        public static final int big_privacy_link = com.garrobex.protect.R.string.big_privacy_link;
        public static final int big_privacy_policy = com.garrobex.protect.R.string.big_privacy_policy;
        public static final int big_problem_report_email_tooltip = com.garrobex.protect.R.string.big_problem_report_email_tooltip;
        public static final int big_queue_local = com.garrobex.protect.R.string.big_queue_local;
        public static final int big_received_bytes = com.garrobex.protect.R.string.big_received_bytes;
        public static final int big_registration_error = com.garrobex.protect.R.string.big_registration_error;
        public static final int big_registration_error_disabled = com.garrobex.protect.R.string.big_registration_error_disabled;
        public static final int big_registration_no_network = com.garrobex.protect.R.string.big_registration_no_network;
        public static final int big_report_a_problem = com.garrobex.protect.R.string.big_report_a_problem;
        public static final int big_report_problem_activity_choose_email_client = com.garrobex.protect.R.string.big_report_problem_activity_choose_email_client;
        public static final int big_report_problem_activity_email_subject_default = com.garrobex.protect.R.string.big_report_problem_activity_email_subject_default;
        public static final int big_report_problem_description = com.garrobex.protect.R.string.big_report_problem_description;
        public static final int big_report_problem_disconnect_before_retry = com.garrobex.protect.R.string.big_report_problem_disconnect_before_retry;
        public static final int big_report_problem_error = com.garrobex.protect.R.string.big_report_problem_error;
        public static final int big_report_problem_send_by_email = com.garrobex.protect.R.string.big_report_problem_send_by_email;
        public static final int big_report_problem_sent = com.garrobex.protect.R.string.big_report_problem_sent;
        public static final int big_report_problem_submit = com.garrobex.protect.R.string.big_report_problem_submit;
        public static final int big_report_problem_title = com.garrobex.protect.R.string.big_report_problem_title;
        public static final int big_retry = com.garrobex.protect.R.string.big_retry;
        public static final int big_routes = com.garrobex.protect.R.string.big_routes;
        public static final int big_rtt = com.garrobex.protect.R.string.big_rtt;
        public static final int big_search_domains = com.garrobex.protect.R.string.big_search_domains;
        public static final int big_sent_bytes = com.garrobex.protect.R.string.big_sent_bytes;
        public static final int big_setting_feedback_category = com.garrobex.protect.R.string.big_setting_feedback_category;
        public static final int big_setting_force_tcp = com.garrobex.protect.R.string.big_setting_force_tcp;
        public static final int big_setting_verify_certificates = com.garrobex.protect.R.string.big_setting_verify_certificates;
        public static final int big_settings = com.garrobex.protect.R.string.big_settings;
        public static final int big_settings_device_vpn = com.garrobex.protect.R.string.big_settings_device_vpn;
        public static final int big_settings_legal = com.garrobex.protect.R.string.big_settings_legal;
        public static final int big_settings_open_source = com.garrobex.protect.R.string.big_settings_open_source;
        public static final int big_standard_notification_channel_name = com.garrobex.protect.R.string.big_standard_notification_channel_name;
        public static final int big_stats = com.garrobex.protect.R.string.big_stats;
        public static final int big_stats_x_axis = com.garrobex.protect.R.string.big_stats_x_axis;
        public static final int big_ten_minutes = com.garrobex.protect.R.string.big_ten_minutes;
        public static final int big_tenant_id = com.garrobex.protect.R.string.big_tenant_id;
        public static final int big_thirdparty_oss_compliance = com.garrobex.protect.R.string.big_thirdparty_oss_compliance;
        public static final int big_timestamp = com.garrobex.protect.R.string.big_timestamp;
        public static final int big_tos = com.garrobex.protect.R.string.big_tos;
        public static final int big_tos_link = com.garrobex.protect.R.string.big_tos_link;
        public static final int big_tunnel_connect = com.garrobex.protect.R.string.big_tunnel_connect;
        public static final int big_tunnel_connected = com.garrobex.protect.R.string.big_tunnel_connected;
        public static final int big_tunnel_connecting = com.garrobex.protect.R.string.big_tunnel_connecting;
        public static final int big_tunnel_disconnect = com.garrobex.protect.R.string.big_tunnel_disconnect;
        public static final int big_tunnel_disconnected = com.garrobex.protect.R.string.big_tunnel_disconnected;
        public static final int big_tunnel_endpoints = com.garrobex.protect.R.string.big_tunnel_endpoints;
        public static final int big_tunnel_packet_diagnostics = com.garrobex.protect.R.string.big_tunnel_packet_diagnostics;
        public static final int big_tunnel_packet_diagnostics_enabled = com.garrobex.protect.R.string.big_tunnel_packet_diagnostics_enabled;
        public static final int big_tunnel_packet_diagnostics_full_decode = com.garrobex.protect.R.string.big_tunnel_packet_diagnostics_full_decode;
        public static final int big_tunnel_packet_diagnostics_warning = com.garrobex.protect.R.string.big_tunnel_packet_diagnostics_warning;
        public static final int big_tunnel_reconnecting = com.garrobex.protect.R.string.big_tunnel_reconnecting;
        public static final int big_tunnel_waiting_for_network = com.garrobex.protect.R.string.big_tunnel_waiting_for_network;
        public static final int big_unmute = com.garrobex.protect.R.string.big_unmute;
        public static final int big_unmute_everything_completed = com.garrobex.protect.R.string.big_unmute_everything_completed;
        public static final int big_upload = com.garrobex.protect.R.string.big_upload;
        public static final int big_user_id = com.garrobex.protect.R.string.big_user_id;
        public static final int big_version = com.garrobex.protect.R.string.big_version;
        public static final int big_vpn_coaching_dialog = com.garrobex.protect.R.string.big_vpn_coaching_dialog;
        public static final int big_vpn_coaching_title = com.garrobex.protect.R.string.big_vpn_coaching_title;
        public static final int big_warnings_deleted = com.garrobex.protect.R.string.big_warnings_deleted;
        public static final int big_widget_connecting = com.garrobex.protect.R.string.big_widget_connecting;
        public static final int big_widget_description = com.garrobex.protect.R.string.big_widget_description;
        public static final int big_widget_disabled = com.garrobex.protect.R.string.big_widget_disabled;
        public static final int big_widget_prompt = com.garrobex.protect.R.string.big_widget_prompt;
        public static final int big_work_mode_label = com.garrobex.protect.R.string.big_work_mode_label;
    }

    public static final class menu {
        public static final int big_main_menu = com.garrobex.protect.R.menu.big_main_menu;
        public static final int big_notifications_action_menu = com.garrobex.protect.R.menu.big_notifications_action_menu;
        public static final int big_notifications_menu = com.garrobex.protect.R.menu.big_notifications_menu;
    }

    public static final class style {
        public static final int BIGButton = com.garrobex.protect.R.style.BIGButton;
        public static final int BIGSecondaryButton = com.garrobex.protect.R.style.BIGSecondaryButton;
        public static final int BIGService_AppTheme = com.garrobex.protect.R.style.BIGService_AppTheme;
        public static final int BIGSwitch = com.garrobex.protect.R.style.BIGSwitch;
        public static final int BigTheme_MenuPopup = com.garrobex.protect.R.style.BigTheme_MenuPopup;
        public static final int Big_ActionModeCloseButton = com.garrobex.protect.R.style.Big_ActionModeCloseButton;
        public static final int Big_ActionModeStyle = com.garrobex.protect.R.style.Big_ActionModeStyle;
        public static final int Big_ActionModeTitleTextStyle = com.garrobex.protect.R.style.Big_ActionModeTitleTextStyle;
        public static final int Big_ToolbarTheme = com.garrobex.protect.R.style.Big_ToolbarTheme;
    }

    public static final class xml {
        public static final int big_app_settings = com.garrobex.protect.R.xml.big_app_settings;
        public static final int big_developer_settings = com.garrobex.protect.R.xml.big_developer_settings;
        public static final int big_nav_graph = com.garrobex.protect.R.xml.big_nav_graph;
        public static final int big_widget_info = com.garrobex.protect.R.xml.big_widget_info;
    }

    /** aapt v1 has no navigation type: the graphs are xml resources. */
    public static final class navigation {
        public static final int big_nav_graph = com.garrobex.protect.R.xml.big_nav_graph;
    }
}
