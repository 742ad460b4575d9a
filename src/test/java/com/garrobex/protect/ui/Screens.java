package com.garrobex.protect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Moves a user through the screens: what one screen starts, the result it hands back, dialogs. */
final class Screens {
    private Screens() {
    }

    /** Puts Play Services and the Play Store, signed as the library checks, on the test device. */
    static void installPlayServices() throws Exception {
        Field certs = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza");
        certs.setAccessible(true);
        Method bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
        bytes.setAccessible(true);
        byte[] cert = (byte[]) bytes.invoke(((Object[]) certs.get(null))[0]);
        for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.setLongVersionCode(Integer.MAX_VALUE);
            info.signatures = new Signature[] {new Signature(cert)};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** Builds the activity that from started last, checking its type. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next.intent).setup().get();
        idle();
        return activity;
    }

    /** Builds the sign-in screen UES control starts from the application, if it started one. */
    @SuppressWarnings("unchecked")
    static void followSignIn() throws Exception {
        // Activation opens the sign-in screen from its task; the sign-in service and the browser
        // stand-ins answer it (see README).
        android.content.Intent signIn = null;
        for (int i = 0; i < 250 && signIn == null; i++) {
            idle();
            android.content.Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started == null) {
                Thread.sleep(20);
            } else if (started.getComponent() != null && started.getComponent().getClassName().endsWith(".AuthActivity")) {
                signIn = started;
            }
        }
        if (signIn != null) {
            stubs.control.SignIn.start();
            com.garrobex.ues.control.auth.Browser.install(RuntimeEnvironment.getApplication());
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(signIn.getComponent().getClassName()), signIn).setup().get();
            for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
                idle();
                com.garrobex.ues.control.auth.Browser.signIn(screen);
                Thread.sleep(20);
            }
            idle();
        }
    }

    /** Hands the finished activity's result back to the one that started it. */
    static void back(Activity to, Activity from) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    /** Runs the main looper until the condition holds (work done on other threads posts back). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The text of a view in the latest dialog. */
    static CharSequence dialogText(int id) {
        TextView view = dialog().findViewById(id);
        return view == null ? null : view.getText();
    }
}
