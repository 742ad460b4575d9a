package config

import android.app.PendingIntent
import com.garrobex.big.core.DecodeLevel
import java.time.Instant
import kotlin.time.Duration

/**
 * Mutable form of [Settings]: starts from defaults or from existing settings, and build() freezes
 * the values.
 */
class SettingsBuilder(from: Settings = Settings()) {
    @JvmField var enableLogcat = from.enableLogcat
    @JvmField var enableFileLogger = from.enableFileLogger
    @JvmField var logFileBasePath = from.logFileBasePath
    @JvmField var logLevel = from.logLevel
    @JvmField var supportsDisable = from.supportsDisable
    @JvmField var restrictInternet = from.restrictInternet
    @JvmField var enableTokenRefresh = from.enableTokenRefresh
    @JvmField var verifyCertificates = from.verifyCertificates
    @JvmField var logTeeToOs = from.logTeeToOs
    @JvmField var dataDir = from.dataDir
    @JvmField var statsLogInterval = from.statsLogInterval
    @JvmField var decodeExpiry: Instant? = from.decodeExpiry
    @JvmField var decodeLevel = from.decodeLevel
    var decodeWaitTime: Duration? = from.decodeWaitTime
    @JvmField var forceTcp = from.forceTcp
    @JvmField var destroyOnDisconnect = from.destroyOnDisconnect
    @JvmField var configureIntent: PendingIntent? = from.configureIntent
    @JvmField var allowedApps = from.allowedApps
    @JvmField var disallowedApps = from.disallowedApps
    @JvmField var mtu = from.mtu
    @JvmField var dnsServers = from.dnsServers
    @JvmField var routes = from.routes
    @JvmField var reportsActivation = from.reportsActivation
    @JvmField var idsServiceState = from.idsServiceState
    @JvmField var idsServiceErrorCode = from.idsServiceErrorCode
    @JvmField var waitForBIGServicePending = from.waitForBIGServicePending
    @JvmField var enableAppRestart = from.enableAppRestart

    /** Packet decoding at [level] until [duration] from now; a zero duration ends it. */
    fun setDecode(duration: Duration, level: DecodeLevel) {
        decodeWaitTime = duration
        decodeLevel = level
        decodeExpiry = if (duration == Duration.ZERO) null else Instant.now().plusMillis(duration.inWholeMilliseconds)
    }

    fun setTunnelDiagnostics(duration: Duration, level: DecodeLevel) = setDecode(duration, level)

    fun build() = Settings(
        enableLogcat, enableFileLogger, logFileBasePath, logLevel, supportsDisable, restrictInternet,
        enableTokenRefresh, verifyCertificates, logTeeToOs, dataDir, statsLogInterval, decodeExpiry,
        decodeLevel, decodeWaitTime, forceTcp, destroyOnDisconnect, configureIntent, allowedApps,
        disallowedApps, mtu, dnsServers, routes, reportsActivation, idsServiceState, idsServiceErrorCode,
        waitForBIGServicePending, enableAppRestart,
    )
}
