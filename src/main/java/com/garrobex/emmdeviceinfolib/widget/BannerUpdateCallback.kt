package com.garrobex.emmdeviceinfolib.widget

import android.view.View
import com.garrobex.emmdeviceinfolib.EMMDeviceInfoManager
import com.garrobex.emmdeviceinfolib.utils.EMMLog

/**
 * Observer body of the banner: shows the banner when a get config response asks for it and MSAL
 * auth is still required.
 */
class BannerUpdateCallback(private val bannerView: BannerView) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Setting the banner visible, if it is true.
        if (value == true && EMMDeviceInfoManager.isMsalAuthRequired(bannerView.context)) {
            EMMLog.i(
                bannerView,
                "[EMM] Making the banner visible, as it needs to be shown once the get config request is completed."
            )
            // This observer only ever shows the banner and never hides it.
            bannerView.visibility = View.VISIBLE
        }
    }
}
