/*
 * Serves as one flow collector for many flows, with a choosing the body and d holding the object
 * that body acts on. emit casts each value to the type its branch expects. It then either forwards
 * the value (to a channel, a VPN state listener or a nested collector) or hands it on: to b for
 * service states, to c for tunnel stats, or to method d for Boolean flags. Those helpers switch on
 * a again. A mismatched a, value type or d fails with ClassCastException.
 */
package androidx.lifecycle

import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.garrobex.big.bigservice.BIGVpnService
import com.garrobex.big.bigservice.BigStringResources
import com.garrobex.big.bigservice.ServiceManager
import com.garrobex.big.bigservice.ServiceState
import com.garrobex.big.bigservice.TunnelStats
import com.garrobex.big.bigservice.VpnServiceState
import com.garrobex.big.bigservice.VpnStateListener
import com.garrobex.big.bigservice.launchInApplicationScope
import com.garrobex.big.bigservice.activities.DeactivatingActivity
import com.garrobex.big.bigservice.activities.MainActivity
import com.garrobex.big.bigservice.fragments.AdvancedStatsFragment
import com.garrobex.big.bigservice.fragments.StatEntry
import com.garrobex.big.bigservice.injection.Components
import com.garrobex.big.bigservice.stats.StatsRepository
import com.garrobex.big.bigservice.tile.ConnectionTileService
import com.garrobex.big.bigservice.tunnel.DisconnectNotifier
import com.garrobex.big.bigservice.util.Ln
import com.garrobex.big.bigservice.view.BigStatusWidget
import com.garrobex.big.core.RegisterInfo
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONException
import helpers.AppUtils

/** Shared collector for several flows; [a] selects the body, [d] is its captured value. */
public class i_2(val d: Any?, val a: Int) : FlowCollector<Any?> {

    fun b(state: ServiceState): Any {
        when (a) {
            6 -> {
                // Reacts to service state for the tunnel manager. A STARTED state arms
                // reconnecting, and a later STOPPED while connected and armed launches the
                // disconnect notifier once.
                val components = d as Components
                val watcher = components.tunnelManager
                if (watcher.connected && state == ServiceState.STOPPED && watcher.reconnecting) {
                    // Clearing the flag first means a repeated STOPPED does not launch a second
                    // notifier, and cancelling the previous job leaves only one running. Example:
                    // connected, reconnecting and service state TUNNEL_READY give delay 0, so the
                    // notifier starts at once.
                    watcher.reconnecting = false
                    watcher.job?.cancel(null)
                    val value = BIGVpnService.instance?.serviceState?.value
                    // No service instance, TUNNEL_STOPPED (the service gave up restoring the
                    // tunnel) or TUNNEL_READY reconnects at once; any other state waits 10000 ms
                    // (10 s).
                    val delay = when (value) {
                        null, VpnServiceState.TUNNEL_STOPPED, VpnServiceState.TUNNEL_READY -> 0L
                        else -> 10000L
                    }
                    watcher.job = launchInApplicationScope { DisconnectNotifier(delay, watcher)() }
                }
                if (state == ServiceState.STARTED) {
                    // Re-arming here and cancelling the pending job stops a notifier queued by an
                    // earlier STOPPED from firing after the service has started again.
                    watcher.reconnecting = true
                    watcher.job?.cancel(null)
                    NotificationManagerCompat.from(watcher.notifier.context).cancel(20000)
                }
                if (state == ServiceState.STARTED) {
                    components.tunnelManager.setConnected(true)
                }
                return Unit
            }
            7 -> {
                val repository = d as StatsRepository
                // Ignores the state value: any emission clears the history and publishes a fresh
                // default TunnelStats.
                repository.history.clear()
                repository.statsFlow.value = TunnelStats()
                return Unit
            }
            else -> {
                val service = d as ConnectionTileService
                val manager = ConnectionTileService.getServiceManager()
                // Counts as always-on only when the manager exists and its status is exactly true;
                // a null manager or null status gives false.
                val alwaysOn = manager?.getStatus()?.value == true
                // Tile state: 0 = unavailable, 1 = inactive, 2 = active
                var tileState = 2
                // Only STOPPED lowers the tile: to 0 with always-on, otherwise to 1, and every
                // other state keeps 2. Example: STOPPED with always-on gives state 0 and the
                // always-on subtitle.
                when (state) {
                    ServiceState.STOPPED -> tileState = if (alwaysOn) 0 else 1
                    else -> {}
                }
                service.qsTile.subtitle = if (alwaysOn) {
                    service.getString(BigStringResources.big_always_on)
                } else {
                    AppUtils.stateLabel(state, service)
                }
                Ln.i("QuickSettingsTile: update")
                service.setTileState(tileState)
                return Unit
            }
        }
    }

    fun c(stats: TunnelStats): Any {
        when (a) {
            5 -> {
                val rawStats = stats.rawStats
                // Nothing is shown, not even the register info, unless the stats carry raw data.
                if (rawStats != null) {
                    val fragment = d as AdvancedStatsFragment
                    val info: RegisterInfo? = fragment.serviceManager.tunnelController.registerInfoFlow.value
                    if (info != null) {
                        // Each register-info row is added only when its field is non-empty. The
                        // rows come in a fixed order (IPv4, IPv6, DNS, search domains, routes,
                        // endpoints) and precede the raw entries.
                        if (info.addressV4.length > 0) {
                            val title = fragment.getString(BigStringResources.big_ipv4)
                            fragment.putStat(StatEntry(fragment, title, listOf(info.addressV4)))
                        }
                        if (info.addressV6.length > 0) {
                            val title = fragment.getString(BigStringResources.big_ipv6)
                            fragment.putStat(StatEntry(fragment, title, listOf(info.addressV6)))
                        }
                        if (info.dns.isNotEmpty()) {
                            val title = fragment.getString(BigStringResources.big_dns)
                            fragment.putStat(StatEntry(fragment, title, info.dns.toList()))
                        }
                        if (info.dnsSuffixes.isNotEmpty()) {
                            val title = fragment.getString(BigStringResources.big_search_domains)
                            fragment.putStat(StatEntry(fragment, title, info.dnsSuffixes.toList()))
                        }
                        if (info.routes.isNotEmpty()) {
                            val routes = info.routes.map { it.toString() }
                            val title = fragment.getString(BigStringResources.big_routes)
                            fragment.putStat(StatEntry(fragment, title, routes))
                        }
                        if (info.serverEndpoints.isNotEmpty()) {
                            val title = fragment.getString(BigStringResources.big_tunnel_endpoints)
                            fragment.putStat(StatEntry(fragment, title, info.serverEndpoints.toList()))
                        }
                    }
                    // Every raw key becomes its own row holding the value's string form. A
                    // JSONException is logged and ends the loop, keeping the rows already added.
                    try {
                        val keys = rawStats.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            fragment.putStat(StatEntry(fragment, key, listOf(rawStats.get(key).toString())))
                        }
                    } catch (e: JSONException) {
                        Ln.e(e)
                    }
                }
                return Unit
            }
            else -> {
                val widget = d as BigStatusWidget
                // Upload shows transmitted bytes and download shows received bytes, each formatted
                // with the widget's context.
                BigStatusWidget.getViewBinding(widget).widgetUploadTotal.text = AppUtils.formatBytes(widget.context, stats.txBytes)
                BigStatusWidget.getViewBinding(widget).widgetDownloadTotal.text = AppUtils.formatBytes(widget.context, stats.rxBytes)
                return Unit
            }
        }
    }

    suspend fun d(value: Boolean?): Any {
        when (a) {
            1 -> {
                // A null flag is ignored. With restrictInternet set, the VPN enabled state takes
                // the inverse of the flag, so true turns it off and false turns it on.
                if (value != null) {
                    val manager = d as ServiceManager
                    if (manager.settings.restrictInternet) {
                        manager.vpnEnabledState.value = !value
                    }
                }
                return Unit
            }
            3 -> {
                // Only an exact true finishes the activity; false and null leave it open.
                if (value == true) {
                    (d as DeactivatingActivity).finish()
                }
                return Unit
            }
            else -> {
                if (value == true) {
                    val activity = d as MainActivity
                    val packageManager = activity.packageManager
                    // Restarts the app: the launcher intent clears the existing task and starts a
                    // new one. The activity finishes even when no launch intent is found.
                    val launchIntent = packageManager.getLaunchIntentForPackage(activity.applicationContext.packageName)
                    if (launchIntent != null) {
                        launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        activity.startActivity(launchIntent)
                    }
                    activity.finish()
                }
                return Unit
            }
        }
    }

    public override suspend fun emit(value: Any?) {
        // Branches 1, 3 and 4 go to method d, 5 and any unlisted value go to c, and 6, 7 and 9 go
        // to b, which picks its own branch by a.
        when (a) {
            // Suspends until the channel accepts the value.
            0 -> {
                (d as SendChannel<Any?>).send(value)
            }
            1 -> {
                d(value as Boolean?)
            }
            2 -> {
                (d as VpnStateListener).onStateChanged(value as VpnServiceState)
            }
            3 -> {
                d(value as Boolean?)
            }
            4 -> {
                d(value as Boolean?)
            }
            5 -> {
                c(value as TunnelStats)
            }
            6 -> {
                b(value as ServiceState)
            }
            // b ignores the state when a is 7 and resets the stats instead.
            7 -> {
                b(value as ServiceState)
            }
            8 -> {
                // Forwards only STOPPED states to the nested collector; all other states are
                // dropped.
                if (value as ServiceState == ServiceState.STOPPED) {
                    (d as FlowCollector<Any?>).emit(value)
                }
            }
            9 -> {
                b(value as ServiceState)
            }
            else -> {
                c(value as TunnelStats)
            }
        }
    }
}
