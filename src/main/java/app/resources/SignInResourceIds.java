/*
 * Holds integer IDs as public static fields, and none of them is final, so any code can reassign
 * them at runtime. The class is abstract and declares no constructor, so no one can create an
 * instance of it, and the values are read straight from the fields. The first twenty values run in
 * unbroken ascending order from 2131230877 to 2131230895 and 2131230904 to 2131230905.
 */
package app.resources;

public abstract class SignInResourceIds {
    public static int common_full_open_on_phone = 2131230877;
    public static int common_google_signin_btn_icon_dark = 2131230878;
    public static int common_google_signin_btn_icon_dark_focused = 2131230879;
    public static int common_google_signin_btn_icon_dark_normal = 2131230880;
    public static int common_google_signin_btn_icon_dark_normal_background = 2131230881;
    public static int common_google_signin_btn_icon_disabled = 2131230882;
    public static int common_google_signin_btn_icon_light = 2131230883;
    public static int common_google_signin_btn_icon_light_focused = 2131230884;
    public static int common_google_signin_btn_icon_light_normal = 2131230885;
    public static int common_google_signin_btn_icon_light_normal_background = 2131230886;
    public static int common_google_signin_btn_text_dark = 2131230887;
    public static int common_google_signin_btn_text_dark_focused = 2131230888;
    public static int common_google_signin_btn_text_dark_normal = 2131230889;
    public static int common_google_signin_btn_text_dark_normal_background = 2131230890;
    public static int common_google_signin_btn_text_disabled = 2131230891;
    public static int common_google_signin_btn_text_light = 2131230892;
    public static int common_google_signin_btn_text_light_focused = 2131230893;
    public static int common_google_signin_btn_text_light_normal = 2131230894;
    public static int common_google_signin_btn_text_light_normal_background = 2131230895;
    public static int googleg_disabled_color_18 = 2131230904;
    public static int googleg_standard_color_18 = 2131230905;
}
