package platform;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

/**
 * Turns the app's own components on and off, and finds its launcher activity.
 */
public final class ComponentSwitcher {
    public final Context context;

    public ComponentSwitcher(Context context) {
        this.context = context;
    }

    public static ResolveInfo resolveLauncherActivity(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(context.getPackageName());
        return context.getPackageManager().resolveActivity(intent, 0);
    }

    public final ResolveInfo resolveActivity(Context context) {
        return resolveLauncherActivity(context);
    }

    public final void setComponentEnabled(Class<?> component, boolean enabled) {
        int state = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, component), state, PackageManager.DONT_KILL_APP);
    }
}
