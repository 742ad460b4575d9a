package helpers

import android.content.Context
import android.text.format.Formatter
import com.garrobex.big.bigservice.BigStringResources
import com.garrobex.big.bigservice.ServiceState
import com.garrobex.big.bigservice.launchInApplicationScope
import com.garrobex.big.bigservice.tile.ConnectionStateObserver
import com.garrobex.big.bigservice.tile.StartServiceCoroutine
import com.garrobex.big.bigservice.view.StartResultHandler
import com.garrobex.big.bigservice.widget.ServiceDisabledHandler
import com.garrobex.big.bigservice.widget.StatsRefreshCoroutine
import com.garrobex.big.bigservice.widget.WidgetStartupCoroutine
import kotlinx.coroutines.Job

/** Helpers of the BIG screens and widget: background work, state labels, byte counts. */
object AppUtils {
    @JvmStatic
    fun launchBackground(task: WidgetStartupCoroutine): Job = launchInApplicationScope { task.run() }

    @JvmStatic
    fun launchBackground(task: StatsRefreshCoroutine): Job = launchInApplicationScope { task.run() }

    @JvmStatic
    fun launchBackground(task: ServiceDisabledHandler): Job = launchInApplicationScope { task.run() }

    @JvmStatic
    fun launchBackground(task: StartResultHandler): Job = launchInApplicationScope { task.run() }

    @JvmStatic
    fun launchBackground(task: StartServiceCoroutine): Job = launchInApplicationScope { task.run() }

    @JvmStatic
    fun launchBackground(task: ConnectionStateObserver): Job = launchInApplicationScope { task.run() }

    /** The tunnel state as the user reads it. */
    @JvmStatic
    fun stateLabel(state: ServiceState, context: Context): String = context.getString(
        when (state) {
            ServiceState.STOPPED -> BigStringResources.big_tunnel_disconnected
            ServiceState.STARTED -> BigStringResources.big_tunnel_connected
            ServiceState.RETRYING -> BigStringResources.big_tunnel_reconnecting
            ServiceState.WAITING_FOR_NETWORK -> BigStringResources.big_tunnel_waiting_for_network
            else -> BigStringResources.big_tunnel_connecting
        }
    )

    @JvmStatic
    fun formatBytes(context: Context, bytes: Long): String = Formatter.formatShortFileSize(context, bytes)
}

/**
 * Whether BIG is the app itself (its status screen is what the launcher opens) rather than a pillar
 * docked into a host app.
 */
val Context.isDockedBig: Boolean
    get() = packageManager.getLaunchIntentForPackage(packageName)?.component?.className ==
        com.garrobex.big.bigservice.activities.MainActivity::class.java.name
