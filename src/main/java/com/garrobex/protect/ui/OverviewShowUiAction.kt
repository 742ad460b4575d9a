package com.garrobex.protect.ui

class OverviewShowUiAction(private val activity: OverviewActivity) : (Boolean) -> Unit {

    override fun invoke(ready: Boolean) {
        if (ready) {
            val viewModel = activity.viewModel
            val serviceItem = viewModel.uiTimeQueue.peek()
            // When the pillar's UI is done it leaves the queue, and the next one, if any, gets
            // its UI time.
            val callback = {
                viewModel.uiTimeQueue.remove(serviceItem)
                if (viewModel.uiTimeQueue.isNotEmpty()) {
                    viewModel.isBusy.postValue(true)
                }
            }
            serviceItem?.showUI(activity, callback)
        }
    }
}
