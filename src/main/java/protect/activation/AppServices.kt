package protect.activation

import android.content.Context
import com.garrobex.security.knoxlicensemanager.KnoxLicenseHandler
import com.garrobex.ues.control.UESControl
import com.garrobex.ues.control.logger.Logger
import licensing.LicenseRepository
import notifications.NotificationChannels
import platform.ComponentSwitcher

/**
 * What the app needs to follow its activation state: the UES control whose state it listens to,
 * the components and Knox licence it switches, and whether the protect service is running.
 */
class AppServices(
    val context: Context,
    val componentSwitcher: ComponentSwitcher,
    val licenseRepository: LicenseRepository,
    val knoxLicenseHandler: KnoxLicenseHandler,
    val appStateController: UESControl,
    val notificationChannels: NotificationChannels
) {
    val logger = Logger.getInstance()

    val stateListener = AppStateListener(this)

    /**
     * Set by ProtectService while it runs in the foreground; cleared on deactivation.
     */
    var isRunning = false
}
