/*
 * Acts as the process-wide application object. Hilt injects the control, state, notification,
 * platform and service-pillar dependencies, and onCreate then does the following in order: a
 * one-time migration, recording the installed version code, registering the three pillars with the
 * service repository, initializing the control layer, and logging device memory and library
 * versions. The native library and logger are set up in the constructor, which runs before Hilt
 * injection and before onCreate, so every later step can log. The memory callbacks only log
 * process state, and onTerminate stops the control layer.
 */
package com.garrobex.protect

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.component.HiltBaseApplication
import com.garrobex.protect.update.DirectoryFilter
import com.garrobex.protect.update.ProtectedPackagesNotifier
import com.garrobex.ues.big.pillar.BIGPillar
import com.garrobex.ues.control.UESControl
import com.garrobex.ues.control.logger.Logger
import com.garrobex.ues.control.model.UESAppInfo
import com.garrobex.ues.control.utility.Failure
import com.garrobex.ues.control.utility.Success
import com.garrobex.ues.emm.service.EmmService
import com.garrobex.ues.mtd.pillar.MTDPillar
import dagger.hilt.android.HiltAndroidApp
import app.emoji.EmojiInitializer
import platform.ComponentSwitcher
import services.ServicePillar
import services.ServiceRepository
import protect.activation.AppServices
import javax.inject.Inject

@HiltAndroidApp
class UESApplication : HiltBaseApplication() {
    @Inject
    lateinit var uesControl: UESControl

    @Inject
    lateinit var appStateRepository: AppServices

    @Inject
    lateinit var upgradeHelper: ProtectedPackagesNotifier

    @Inject
    lateinit var platformHelper: ComponentSwitcher

    @Inject
    lateinit var serviceRepository: ServiceRepository

    @Inject
    lateinit var emmService: EmmService

    @Inject
    lateinit var mtdPillar: MTDPillar

    @Inject
    lateinit var bigPillar: BIGPillar

    private val logger = Logger.getInstance()

    /**
     * Runs at construction, before onCreate. A failed native load is caught so the process still
     * starts, and the emoji initializer only receives this context if no earlier one was set.
     */
    init {
        // Load up the JNI.
        try {
            System.loadLibrary("ues_app")
            Success<Unit>(Unit)
        } catch (e: Throwable) {
            Failure<Unit>(e)
        }

        // now initialize the logger
        logger.initialize(false)

        val emojiInitializer = EmojiInitializer.getInstance()
        if (emojiInitializer.context == null) {
            emojiInitializer.context = this
        }
    }

    override fun onCreate() {
        super.onCreate()

        val channels = upgradeHelper.notificationManager.context.getSystemService(NotificationManager::class.java)!!
            .notificationChannels.map { channel -> channel.id }

        // The old channel id marks data left by an earlier install. The channel is deleted at the
        // end of this block, so the migration runs once and later starts skip it.
        if (channels.contains("blackberry.protect.notification.normal.channel.id")) {
            Logger.getInstance().log(14, ProtectedPackagesNotifier::class, "Performing upgrade")

            // Get rid of the old SharedPreferences files
            for (sharedPreferencesName in ProtectedPackagesNotifier.PROTECTED_PACKAGES) {
                deleteSharedPreferences(sharedPreferencesName)
            }

            // Delete the container directory that holds an ".AContainer" entry, bottom-up in a single pass.
            dataDir.listFiles(DirectoryFilter())
                ?.find { container -> container.listFiles()?.any { it.name.startsWith(".AContainer") } ?: false }?.let { container ->
                    container.walkBottomUp().fold(true) { allDeleted, file ->
                        (file.delete() || !file.exists()) && allDeleted
                    }
                }

            // Deleting the channel last means that if a step above throws, the channel remains and
            // the migration runs again on the next start.
            upgradeHelper.notificationManager.context.getSystemService(NotificationManager::class.java)
                ?.deleteNotificationChannel("blackberry.protect.notification.normal.channel.id")
        }

        val appSettings = getSharedPreferences("app.settings", Context.MODE_PRIVATE)
        appSettings.edit().apply {
            val appContext = platformHelper.context
            // API 33 added the PackageInfoFlags overload of getPackageInfo. Both branches read the
            // same longVersionCode, which is written under key.app.version.code on every start and
            // overwrites the previous value.
            val versionCode = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                appContext.packageManager.getPackageInfo(appContext.packageName, 0).longVersionCode
            } else {
                appContext.packageManager
                    .getPackageInfo(appContext.packageName, PackageManager.PackageInfoFlags.of(0))
                    .longVersionCode
            }
            putLong("key.app.version.code", versionCode)
            // apply() writes to disk asynchronously, but the new value is visible in memory to
            // readers of app.settings at once.
            apply()
        }

        val services = arrayOf<ServicePillar>(emmService, mtdPillar, bigPillar)
        val repositoryServices = serviceRepository.services
        // Throws IllegalStateException if the repository already holds services, so the pillars
        // are registered exactly once per repository instance, in the order emm, mtd, big.
        check(repositoryServices.isEmpty()) { "repository has already initialized" }
        repositoryServices.addAll(services.toList())

        // Runs only after the pillars are in the repository and before the state listener is
        // registered.
        uesControl.initialize(UESAppInfo(this, "com.garrobex.ues", "1.0.0.0"))
        appStateRepository.appStateController.registerStateListener(appStateRepository.stateListener)

        // If the ActivityManager is unavailable, the object keeps its default fields, so the four
        // logs below show zero and false.
        val appInfo = ActivityManager.MemoryInfo()
        getSystemService(ActivityManager::class.java)?.getMemoryInfo(appInfo)
        logger.log(14, UESApplication::class, "Device available memory::${appInfo.availMem}")
        logger.log(14, UESApplication::class, "Device low memory::${appInfo.lowMemory}")
        logger.log(14, UESApplication::class, "Device threshold::${appInfo.threshold}")
        logger.log(14, UESApplication::class, "Device total memory::${appInfo.totalMem}")

        // Each | becomes a newline plus a tab, so every heading and version entry is logged on its
        // own indented line; for example, |--logUploadVersion becomes a new line that starts with
        // a tab followed by --logUploadVersion.
        val libsVersionInfo = "|CORE SERVICES LIBRARY VERSIONS:|--coreServicesVersion = 0.0.799.0|COMMON PILLAR SERVICES LIBRARY VERSIONS|--runtimeUtilityServiceVersion = 0.0.546.0|--logUploadVersion = 0.1.139.0|--jwtManagerVersion = 0.1.176.0|EMM SERVICE LIBRARY VERSION:|--emmDeviceInfoVersion = 1.6.75.0|MTD PILLAR LIBRARY VERSIONS:|--mtdCoreLibVersion = 0.1.500.0|--mtdPolicyLibVersion = 0.1.478.0|--mtdAttestationLibVersion = 0.1.473.0|--mtdThreatStatusVersion = 0.1.246.0|--mtdDeviceSecurityVersion = 0.1.184.0|--protobufMessagesVersion = 0.0.206.0|--knoxLicenseManagerVersion = 0.1.22.0|BIG PILLAR LIBRARY VERSION:|--bigService = 2.9.0.8"
            .replace("|", "\n\t")

        logger.log(14, UESApplication::class, "Application version: 2.21.0.4259")
        logger.log(14, UESApplication::class, "library versions information: $libsVersionInfo")
        logger.log(14, UESApplication::class, "started ues app")
    }

    override fun onLowMemory() {
        logger.log(14, UESApplication::class, "onLowMemory")
        super.onLowMemory()
    }

    /**
     * The platform calls onTerminate only in emulated processes, never on production devices, so
     * on a real device uesControl.stop is not reached through this path.
     */
    override fun onTerminate() {
        super.onTerminate()
        uesControl.stop()

        logger.log(14, UESApplication::class, "stopped ues app")
    }

    override fun onTrimMemory(level: Int) {
        // getMyMemoryState fills this object with the calling process's importance, last trim
        // level and LRU position, which are logged next to the level the system passed in.
        val appInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(appInfo)
        logger.log(14, UESApplication::class, "onTrimMemory::$level")
        logger.log(14, UESApplication::class, "AppInfo::importance::${appInfo.importance}")
        logger.log(14, UESApplication::class, "AppInfo::lastTrimLevel::${appInfo.lastTrimLevel}")
        logger.log(14, UESApplication::class, "AppInfo::lru::${appInfo.lru}")

        super.onTrimMemory(level)
    }
}
