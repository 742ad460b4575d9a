/*
 * Holds named int values for colours as public static fields, read directly without any instance.
 * The fields are not final, so an assignment anywhere changes the value every later reader sees.
 * The values rise in declaration order and none repeat.
 */
package app.component;

public abstract class ColorResources {
    public static int activation_progress_bar_color = 2131099675;

    public static int bar_icon_color = 2131099683;

    public static int blue_color = 2131099714;

    public static int colorAccent = 2131099737;

    public static int colorPrimary = 2131099738;

    public static int colorPrimaryDark = 2131099739;

    public static int content_background_color = 2131099751;

    /**
     * IdResources has its own field named deactivate with a different value, so the two cannot be
     * swapped.
     */
    public static int deactivate = 2131099752;

    public static int dialog_text_color = 2131099800;

    public static int eid_not_selected_color = 2131099805;

    public static int eid_selected_color = 2131099806;

    public static int eula_buttons_background_color = 2131099812;

    public static int ic_launcher_background = 2131099820;

    public static int icon_color = 2131099821;

    public static int report_text_color = 2131100493;

    public static int settings_background_color = 2131100500;

    public static int settings_divider_color = 2131100501;

    public static int settings_upload_log_text_color = 2131100502;

    public static int text_primary_color = 2131100523;

    public static int text_red_color = 2131100524;

    public static int toolbar_background_color = 2131100526;
}
