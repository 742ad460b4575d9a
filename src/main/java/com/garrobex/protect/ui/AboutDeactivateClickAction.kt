/*
 * Handles the confirm button of the deactivation prompt by switching the dialog state to
 * DEACTIVATION and then running the view model's deactivate in a coroutine.
 */
package com.garrobex.protect.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import com.garrobex.protect.ui.viewmodel.ActionType
import com.garrobex.protect.ui.viewmodel.DialogData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AboutDeactivateClickAction(private val activity: AboutActivity) : (View) -> Unit {

    override fun invoke(it: View) {
        val viewModel = activity.viewModel
        viewModel.dialogData.value = DialogData(ActionType.DEACTIVATION, false)
        // Dispatchers.Default keeps deactivate off the main thread, and viewModelScope cancels it
        // if the view model is cleared.
        viewModel.viewModelScope.launch(Dispatchers.Default) { viewModel.deactivate() }
    }
}
