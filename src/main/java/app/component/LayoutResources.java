/*
 * Holds named int values for layouts as public, non-final static fields. The activity_ names come
 * first, then the two dialog_ layouts, then the list-item layout, with values rising in that
 * order.
 */
package app.component;

public abstract class LayoutResources {
    public static int activity_about = 2131558428;

    public static int activity_activation = 2131558429;

    public static int activity_activation_options = 2131558430;

    public static int activity_configuration = 2131558433;

    public static int activity_enter_credentials = 2131558435;

    public static int activity_eula = 2131558436;

    public static int activity_main = 2131558438;

    public static int activity_overview = 2131558441;

    public static int activity_report_problem = 2131558442;

    public static int activity_scan_qr_code = 2131558444;

    public static int dialog_ask_action = 2131558486;

    public static int dialog_progress = 2131558487;

    public static int eid_list_item = 2131558491;
}
