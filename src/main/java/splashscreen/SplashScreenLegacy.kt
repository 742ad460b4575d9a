package splashscreen

import android.app.Activity
import android.util.TypedValue

/**
 * Splash screen before API 31: the launch theme shows the splash, and install() switches the
 * activity to the theme named by the launch theme's postSplashScreenTheme attribute, if any.
 */
open class SplashScreenLegacy(val activity: Activity) {
    open fun install() {
        val value = TypedValue()
        val attr = activity.resources.getIdentifier("postSplashScreenTheme", "attr", activity.packageName)
        if (attr != 0 && activity.theme.resolveAttribute(attr, value, true) && value.resourceId != 0) {
            activity.setTheme(value.resourceId)
        }
    }
}
