package app.component;

import com.garrobex.protect.R;

/**
 * Style resource IDs, used where a dialog is themed.
 */
public abstract class StyleResources {
    public static int DefaultDialogTheme = 2132083003;

    public static int LauncherActivityAlertDialog = R.style.LauncherActivityAlertDialog;
}
