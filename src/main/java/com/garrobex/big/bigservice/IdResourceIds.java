/*
 * Holds integer ids, one public static non-final field per name, sorted by field name in ASCII
 * order, where uppercase letters come before underscore and underscore before lowercase, with
 * values rising in the same order. The class is abstract and has only static members, so it is
 * read through the class name and not instantiated directly. Because the fields are not final,
 * they are not compile-time constants and cannot be switch case labels.
 */
package com.garrobex.big.bigservice;

public abstract class IdResourceIds {
 /**
  * Sorts first because an uppercase letter precedes every lowercase one in ASCII; it also holds
  * the lowest value in the class.
  */
 public static int OSSComplianceFragment = 0x7f0a0008;

 /**
  * Values jump here from 0x7f0a0008 to 0x7f0a0046; ids increase down the list but are not
  * consecutive, so an id cannot be derived from its neighbour by adding one.
  */
 public static int action_serviceFragment_to_notificationsFragment = 0x7f0a0046;

 public static int action_serviceFragment_to_policyFragment = 0x7f0a0047;

 public static int action_serviceFragment_to_settingsFragment = 0x7f0a0048;

 public static int action_settingsFragment_to_OSSComplianceFragment = 0x7f0a0049;

 public static int action_settingsFragment_to_developerSettingsFragment = 0x7f0a004a;

 public static int advanced_stats_recycler_view = 0x7f0a0057;

 public static int always_on_mode = 0x7f0a005f;

 public static int app_icon = 0x7f0a0065;

 public static int app_name = 0x7f0a0066;

 public static int bar_graph = 0x7f0a006f;

 public static int bar_graph_card = 0x7f0a0070;

 /**
  * Its prefix places it among the big_ entries rather than with the action_ entries above, so
  * searching only that block misses it.
  */
 public static int big_action_servicefragment_to_advancedstatsfragment = 0x7f0a007a;

 public static int big_advancedstatsfragment = 0x7f0a007b;

 /**
  * This id and its _checkbox variant hold distinct values, as do the four diagnostics_alert_
  * entries below, so each needs its own lookup.
  */
 public static int big_diagnostic_decode_level = 0x7f0a007c;

 public static int big_diagnostic_decode_level_checkbox = 0x7f0a007d;

 public static int big_policyfragment = 0x7f0a007e;

 public static int button_container = 0x7f0a0090;

 public static int cancel_button = 0x7f0a0094;

 public static int connect_button = 0x7f0a00ac;

 public static int connected_time = 0x7f0a00ad;

 public static int connected_time_label = 0x7f0a00ae;

 public static int connection_quality = 0x7f0a00af;

 public static int connection_state_icon = 0x7f0a00b0;

 public static int count = 0x7f0a00bf;

 public static int description = 0x7f0a00d4;

 public static int developerSettingsFragment = 0x7f0a00da;

 public static int diagnostics_alert_10_min = 0x7f0a00df;

 public static int diagnostics_alert_1_min = 0x7f0a00e0;

 public static int diagnostics_alert_5_min = 0x7f0a00e1;

 public static int diagnostics_alert_disable = 0x7f0a00e2;

 public static int disconnect_button = 0x7f0a00ea;

 public static int divider = 0x7f0a00ec;

 /**
  * An ordinary id named empty, with a value like any other entry, not a sentinel.
  */
 public static int empty = 0x7f0a010e;

 /**
  * The launcher_widget_ block and the later widget_ block hold distinct values even where suffixes
  * match, for example launcher_widget_upload_total and widget_upload_total, so a comparison
  * against one never matches the other.
  */
 public static int launcher_widget_always_on = 0x7f0a0163;

 public static int launcher_widget_button = 0x7f0a0164;

 public static int launcher_widget_connected_time = 0x7f0a0165;

 public static int launcher_widget_connected_time_separator = 0x7f0a0166;

 public static int launcher_widget_connection_status = 0x7f0a0167;

 public static int launcher_widget_disabled = 0x7f0a0168;

 public static int launcher_widget_download_total = 0x7f0a0169;

 public static int launcher_widget_enabled_layout = 0x7f0a016a;

 public static int launcher_widget_main = 0x7f0a016b;

 public static int launcher_widget_prompt = 0x7f0a016c;

 public static int launcher_widget_stats_layout = 0x7f0a016d;

 public static int launcher_widget_upload_total = 0x7f0a016e;

 public static int main_content = 0x7f0a017d;

 public static int main_status_card = 0x7f0a017e;

 public static int main_toolbar = 0x7f0a017f;

 public static int menu_action_mute_one_hour = 0x7f0a0199;

 public static int menu_delete_notifications = 0x7f0a019a;

 public static int menu_mute_notifications = 0x7f0a019b;

 public static int menu_policy = 0x7f0a019c;

 public static int menu_settings = 0x7f0a019d;

 public static int multi_stat_value = 0x7f0a01bf;

 public static int nav_graph = 0x7f0a01c2;

 public static int non_tunnel_blocked = 0x7f0a01d3;

 public static int notification_muted_icon = 0x7f0a01da;

 /**
  * Sorts before notifications_muted because F precedes the underscore in ASCII, which is why the
  * notification-named entries interleave.
  */
 public static int notificationsFragment = 0x7f0a01df;

 public static int notifications_muted = 0x7f0a01e0;

 public static int notifications_recyclerview = 0x7f0a01e1;

 public static int notifications_unmute = 0x7f0a01e2;

 public static int oss_text = 0x7f0a01f9;

 public static int per_app_policy_description = 0x7f0a020a;

 public static int policy_app_list = 0x7f0a020e;

 public static int policy_type_title = 0x7f0a020f;

 public static int problem_report_completed = 0x7f0a0219;

 public static int problem_report_description = 0x7f0a021a;

 public static int problem_report_description_label = 0x7f0a021b;

 public static int problem_report_disable_work_mode = 0x7f0a021c;

 public static int problem_report_email = 0x7f0a021d;

 public static int problem_report_email_label = 0x7f0a021e;

 public static int problem_report_failed = 0x7f0a021f;

 public static int problem_report_failed_retry = 0x7f0a0220;

 public static int problem_report_input_layout = 0x7f0a0221;

 public static int problem_report_progress = 0x7f0a0222;

 public static int problem_report_send_by_email = 0x7f0a0223;

 public static int root = 0x7f0a023a;

 public static int serviceFragment = 0x7f0a0259;

 public static int settingsFragment = 0x7f0a025a;

 public static int stat_name = 0x7f0a0283;

 public static int stat_value = 0x7f0a0284;

 public static int stats_card = 0x7f0a0287;

 public static int submit_problem_report = 0x7f0a028f;

 public static int time = 0x7f0a02cd;

 public static int time_icon = 0x7f0a02ce;

 public static int title = 0x7f0a02cf;

 public static int tunnel_status = 0x7f0a02e5;

 public static int view_events_button = 0x7f0a0305;

 public static int view_muted_card = 0x7f0a0306;

 public static int view_warnings_card = 0x7f0a030d;

 public static int widget_always_on = 0x7f0a0312;

 public static int widget_connected_time_separator = 0x7f0a0313;

 public static int widget_download_icon = 0x7f0a0314;

 public static int widget_download_label = 0x7f0a0315;

 public static int widget_download_total = 0x7f0a0316;

 public static int widget_info_icon = 0x7f0a0317;

 public static int widget_logo_icon = 0x7f0a0318;

 public static int widget_prompt = 0x7f0a0319;

 public static int widget_separator = 0x7f0a031a;

 public static int widget_status = 0x7f0a031b;

 public static int widget_switch = 0x7f0a031c;

 public static int widget_title = 0x7f0a031d;

 public static int widget_upload_icon = 0x7f0a031e;

 public static int widget_upload_label = 0x7f0a031f;

 /**
  * Last in name order and highest in value, 0x7f0a0320.
  */
 public static int widget_upload_total = 0x7f0a0320;

}
