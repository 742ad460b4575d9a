/*
 * Re-exports style resource IDs from R as static fields, so other code can reach button, switch,
 * theme, toolbar, action mode and menu popup styles through this class.
 */
package com.garrobex.big.bigservice;

public abstract class StyleResources {
    public static int BIGButton = R.style.BIGButton;
    public static int BIGSecondaryButton = R.style.BIGSecondaryButton;
    public static int BIGService_AppTheme = R.style.BIGService_AppTheme;
    public static int BIGSwitch = R.style.BIGSwitch;
    public static int Big_ActionModeCloseButton = R.style.Big_ActionModeCloseButton;
    public static int Big_ActionModeStyle = R.style.Big_ActionModeStyle;
    public static int Big_ActionModeTitleTextStyle = R.style.Big_ActionModeTitleTextStyle;
    public static int Big_ToolbarTheme = R.style.Big_ToolbarTheme;
    public static int BigTheme_MenuPopup = R.style.BigTheme_MenuPopup;
}
