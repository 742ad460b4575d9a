package com.garrobex.ues.emm.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Plays the web view of MSAL's sign-in screen under Robolectric (tests start stubs.emm.MsalSignIn). */
final class SignInWebView {
    private SignInWebView() {}

    /**
     * Opens the sign-in page that the screen's web view loaded and hands the page's redirect to the
     * view's client, as the web view does. Returns false while no page is loaded.
     */
    static boolean signIn(Activity screen) throws IOException {
        WebView view = find(screen.getWindow().getDecorView());
        String url = view == null ? null : shadowOf(view).getLastLoadedUrl();
        if (url == null) return false;
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        page.setInstanceFollowRedirects(false);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, page.getHeaderField("Location"));
        return true;
    }

    private static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
