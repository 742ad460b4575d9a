package app.component;

import com.garrobex.protect.R;

/**
 * String resource IDs of the app, used where a message or title is shown. The values come from the
 * app's generated R class.
 */
public abstract class StringIds {
    public static int activation_date_format = R.string.activation_date_format;

    public static int activation_failed = R.string.activation_failed;

    public static int ask_deactivation_message = R.string.ask_deactivation_message;

    public static int ask_deactivation_title = R.string.ask_deactivation_title;

    public static int cancel = R.string.cancel;

    public static int configuration_options = R.string.configuration_options;

    public static int deactivate_error_message = R.string.deactivate_error_message;

    public static int deactivation_complete_text = R.string.deactivation_complete_text;

    public static int deactivation_complete_title = R.string.deactivation_complete_title;

    public static int dialog_in_app_updates_available_negative = R.string.dialog_in_app_updates_available_negative;

    public static int dialog_in_app_updates_available_positive = R.string.dialog_in_app_updates_available_positive;

    public static int dialog_in_app_updates_available_text = R.string.dialog_in_app_updates_available_text;

    public static int dialog_in_app_updates_available_title = R.string.dialog_in_app_updates_available_title;

    public static int eid_activation_failed = R.string.eid_activation_failed;

    public static int eid_activation_invalid_server_configuration = R.string.eid_activation_invalid_server_configuration;

    public static int eid_activation_no_browser = R.string.eid_activation_no_browser;

    public static int eid_selected_toast = R.string.eid_selected_toast;

    public static int enter_custom_domain_warning = R.string.enter_custom_domain_warning;

    public static int enter_password_warning = R.string.enter_password_warning;

    public static int enter_user_name_warning = R.string.enter_user_name_warning;

    public static int error = R.string.error;

    public static int label_deactivate = R.string.label_deactivate;

    public static int label_deactivate_message = R.string.label_deactivate_message;

    public static int no_network_connection = R.string.no_network_connection;

    public static int notification_app_deactivated = R.string.notification_app_deactivated;

    public static int notification_foreground_service_device_title = R.string.notification_foreground_service_device_title;

    public static int notification_in_app_updates_available = R.string.notification_in_app_updates_available;

    public static int notification_start_app = R.string.notification_start_app;

    public static int ok = R.string.ok;

    public static int please_wait = R.string.please_wait;

    public static int problem_report_failure_message = R.string.problem_report_failure_message;

    public static int problem_report_success_message = R.string.problem_report_success_message;

    public static int report_problem_dialog_error_invalid_email_text = R.string.report_problem_dialog_error_invalid_email_text;

    public static int report_problem_dialog_error_text = R.string.report_problem_dialog_error_text;

    public static int report_problem_dialog_text = R.string.report_problem_dialog_text;

    public static int report_problem_dialog_title = R.string.report_problem_dialog_title;

    public static int scan_qr_code_message = R.string.scan_qr_code_message;

    public static int toast_in_app_updates_app_is_up_to_date = R.string.toast_in_app_updates_app_is_up_to_date;

    public static int toast_in_app_updates_google_api_error = R.string.toast_in_app_updates_google_api_error;

    public static int wait_while_configure_ues_services_message = R.string.wait_while_configure_ues_services_message;
}
