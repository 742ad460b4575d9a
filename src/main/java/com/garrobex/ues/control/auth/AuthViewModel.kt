/*
 * Holds one AppAuth AuthorizationService for the view model's lifetime, creating it lazily in init
 * and disposing of it in onCleared. The service's browser matcher is pinned to Chrome only when
 * Chrome is both installed and enabled; otherwise any browser may serve the authorization flow.
 */
package com.garrobex.ues.control.auth

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.lifecycle.ViewModel
import com.garrobex.ues.control.utility.Failure
import com.garrobex.ues.control.utility.Success
import com.garrobex.ues.control.utility.Try
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthorizationService
import net.openid.appauth.browser.AnyBrowserMatcher
import net.openid.appauth.browser.BrowserDescriptor
import net.openid.appauth.browser.BrowserMatcher

class AuthViewModel : ViewModel() {
    private var authService: AuthorizationService? = null

    private fun hasChromeBrowserEnabled(context: Context): Boolean {
        val status = context.packageManager.getApplicationEnabledSetting(ANDROID_CHROME_PACKAGE)
        return status == PackageManager.COMPONENT_ENABLED_STATE_ENABLED || status == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
    }

    private fun hasChromeBrowserInstalled(context: Context): Boolean {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, so the
        // result becomes Failure and the method returns false.
        val result: Try<PackageInfo> = try {
            Success(context.packageManager.getPackageInfo(ANDROID_CHROME_PACKAGE, PackageManager.GET_META_DATA))
        } catch (e: Throwable) {
            Failure(e)
        }
        return result is Success<*>
    }

    fun init(appContext: Context): AuthorizationService {
        // Repeated calls return the same instance, so appContext is used only on the first call
        // after creation or clearing.
        if (authService == null) {
            val appAuthConfig = AppAuthConfiguration.Builder()
                .setBrowserMatcher(
                    if (hasChromeBrowserInstalled(appContext) && hasChromeBrowserEnabled(appContext)) {
                        AuthViewModel.isChromeBrowserPackage
                    } else {
                        AnyBrowserMatcher.INSTANCE
                    }
                )
                .build()

            authService = AuthorizationService(appContext, appAuthConfig)
        }
        return authService!!
    }

    override fun onCleared() {
        super.onCleared()
        authService?.dispose()
        // Clearing the field means a later init builds a fresh service instead of returning the
        // disposed one.
        authService = null
    }

    companion object {
        private const val ANDROID_CHROME_PACKAGE = "com.android.chrome"
        private val isChromeBrowserPackage: BrowserMatcher = BrowserMatcher { descriptor: BrowserDescriptor -> descriptor.packageName == ANDROID_CHROME_PACKAGE }
    }
}
