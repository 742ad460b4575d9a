package splashscreen

import android.app.Activity

/**
 * Splash screen from API 31: the platform draws the splash itself; install() only applies the
 * post-splash theme, as on older levels.
 */
class SplashScreenApi31(activity: Activity) : SplashScreenLegacy(activity)
