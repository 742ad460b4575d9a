/*
 * Serves as the single button of the deactivation error dialog, setting dialogData to
 * ActionType.NONE so AboutDialogChangedReference hides the dialog.
 */
package com.garrobex.protect.ui

import android.view.View
import com.garrobex.protect.ui.viewmodel.ActionType
import com.garrobex.protect.ui.viewmodel.DialogData

class AboutDismissClickAction(private val activity: AboutActivity) : (View) -> Unit {

    override fun invoke(it: View) {
        activity.viewModel.dialogData.value = DialogData(ActionType.NONE, false)
    }
}
