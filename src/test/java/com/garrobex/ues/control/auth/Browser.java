package com.garrobex.ues.control.auth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;

import java.net.HttpURLConnection;
import java.net.URL;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;

/** Plays the device's browser for AppAuth's sign-in under Robolectric (tests start stubs.control.SignIn). */
public final class Browser {
    private static final String PACKAGE = "com.android.browser";

    private Browser() {}

    /** Installs a browser that AppAuth's browser selection accepts. */
    public static void install(Context context) {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.signatures = new Signature[] {new Signature("00")};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName browser = new ComponentName(PACKAGE, PACKAGE + ".Browser");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    /**
     * Opens the sign-in page that the activity launched and hands the page's redirect back to it,
     * as the browser and AppAuth's redirect activity do. Returns false while nothing is launched.
     */
    public static boolean signIn(Activity authActivity) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult launched = shadowOf(authActivity).getNextStartedActivityForResult();
        while (launched != null && !launched.intent.hasExtra("authRequest")) {
            launched = shadowOf(authActivity).getNextStartedActivityForResult();
        }
        if (launched == null) return false;
        AuthorizationRequest request = AuthorizationRequest.jsonDeserialize(launched.intent.getStringExtra("authRequest"));
        HttpURLConnection page = (HttpURLConnection) new URL(request.toUri().toString()).openConnection();
        page.setInstanceFollowRedirects(false);
        Uri redirect = Uri.parse(page.getHeaderField("Location"));
        if (redirect.getQueryParameter("error") != null) {
            shadowOf(authActivity).receiveResult(launched.intent, Activity.RESULT_CANCELED,
                    AuthorizationException.fromOAuthRedirect(redirect).toIntent());
        } else {
            shadowOf(authActivity).receiveResult(launched.intent, Activity.RESULT_OK,
                    new AuthorizationResponse.Builder(request).fromUri(redirect).build().toIntent());
        }
        return true;
    }
}
