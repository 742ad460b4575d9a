/*
 * Refreshes the view model behind the selected stats tab each time statsChanges emits, while the
 * fragment's view is at least STARTED. The tab position is read once per emission, and each
 * refresh runs in its own coroutine, so a slow update does not hold up collection.
 */
package com.garrobex.big.bigservice.fragments

import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

data class AdvancedStatsCollector (val fragment: AdvancedStatsFragment) {
    public suspend operator fun invoke () {
        fragment.statsData
            .statsChanges
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle)
            .collect {
                // -1 means no tab is selected and nothing is refreshed; any index other than the
                // three handled below is ignored as well.
                val activeTabIndex = fragment.tabLayoutMediator.posCurrentTab
                if (activeTabIndex != -1) {
                    fragment.lifecycleScope.launch {
                        when (activeTabIndex) {
                            TAB_POSITION_NETWORK -> {
                                fragment.networkViewModel.updateStats()
                            }
                            TAB_POSITION_APPS -> {
                                fragment.appsViewModel.updateApps()
                            }
                            TAB_POSITION_TUNNEL_ADDRESSES -> {
                                fragment.addressesViewModel.updateAddresses()
                            }
                        }
                    }
                }
            }
    }
}
