package com.garrobex.protect.ui

class OverviewShowUiAction(private val activity: OverviewActivity) : (Boolean) -> Unit {

    override fun invoke(ready: Boolean) {
        if (ready) {
            val viewModel = activity.getViewModel()
            val serviceItem = viewModel.uiTimeQueue.peek()
            val callback = androidx.fragment.app.l_2(serviceItem, viewModel, 1, activity)
            serviceItem?.showUI(activity, callback)
        }
    }
}
