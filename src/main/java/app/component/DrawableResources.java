/*
 * Holds named int values for drawables as public, non-final static fields, so a reassignment is
 * seen by every later reader. Each value is distinct, and they increase in declaration order.
 */
package app.component;

public abstract class DrawableResources {
    public static int bkgr_splash = 2131230868;

    public static int ic_account_24 = 2131230906;

    public static int ic_back_24 = 2131230911;

    public static int ic_credentials_24 = 2131230923;

    public static int ic_cylanceprotect_logo = 2131230924;

    public static int ic_exclamation_24 = 2131230926;

    public static int ic_external_24 = 2131230929;

    public static int ic_logo_32 = 2131230933;

    public static int ic_progress_drawable_24 = 2131230950;

    public static int ic_qr_24 = 2131230951;

    public static int ic_settings_24 = 2131230953;

    public static int splash = 2131231030;
}
