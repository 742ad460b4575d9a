package config

import android.app.PendingIntent
import com.garrobex.big.core.DecodeLevel
import java.time.Instant
import kotlin.time.Duration

/**
 * Settings of the BIG service: logging, tunnel parameters and diagnostics. Built by
 * [SettingsBuilder]; screens change one value with copy() and hand the result to
 * ServiceManager.applySettings.
 */
data class Settings(
    val enableLogcat: Boolean = false,
    val enableFileLogger: Boolean = false,
    val logFileBasePath: String? = null,
    val logLevel: String? = null,
    val supportsDisable: Boolean = false,
    val restrictInternet: Boolean = false,
    val enableTokenRefresh: Boolean = false,
    val verifyCertificates: Boolean = true,
    val logTeeToOs: Boolean = false,
    val dataDir: String? = null,
    val statsLogInterval: Long = 0L,
    val decodeExpiry: Instant? = null,
    val decodeLevel: DecodeLevel = DecodeLevel.NONE,
    val decodeWaitTime: Duration? = null,
    val forceTcp: Boolean = false,
    val destroyOnDisconnect: Boolean = false,
    val configureIntent: PendingIntent? = null,
    val allowedApps: List<String>? = null,
    val disallowedApps: List<String>? = null,
    val mtu: Int? = null,
    val dnsServers: List<String>? = null,
    val routes: List<String>? = null,
    val reportsActivation: Boolean = false,
    val idsServiceState: String? = null,
    val idsServiceErrorCode: Int? = null,
    val waitForBIGServicePending: Boolean = true,
    val enableAppRestart: Boolean = true,
) {
    /** Tunnel restarts made since the last stop. */
    var retryCount: Int = 0
}
