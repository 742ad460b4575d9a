/*
 * Static copies of this module's layout resource ids, taken from R when the class is initialized;
 * DataBinderMapperImpl keys its table on four of them. The fields are not final, so each read gets
 * the field's current value.
 */
package com.garrobex.big.bigservice;

public abstract class LayoutIds {
  public static int big_activity_deactivating = R.layout.big_activity_deactivating;
  public static int big_activity_main = R.layout.big_activity_main;
  public static int big_activity_report_a_problem = R.layout.big_activity_report_a_problem;
  public static int big_activity_widget = R.layout.big_activity_widget;
  public static int big_app_item = R.layout.big_app_item;
  public static int big_fragment_advanced_stats = R.layout.big_fragment_advanced_stats;
  public static int big_fragment_notifications = R.layout.big_fragment_notifications;
  public static int big_fragment_oss_compliance = R.layout.big_fragment_oss_compliance;
  public static int big_fragment_policy = R.layout.big_fragment_policy;
  public static int big_fragment_service_status = R.layout.big_fragment_service_status;
  public static int big_launcher_widget = R.layout.big_launcher_widget;
  public static int big_stats_item = R.layout.big_stats_item;
  public static int big_status_widget = R.layout.big_status_widget;
  public static int big_tunnel_diagnostics_alert = R.layout.big_tunnel_diagnostics_alert;
  public static int big_view_blocked_data_item = R.layout.big_view_blocked_data_item;
}
