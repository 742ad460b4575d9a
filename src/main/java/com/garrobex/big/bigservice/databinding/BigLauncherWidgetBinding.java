/*
 * Gives typed access to the launcher widget layout's views. inflate builds the layout and hands it
 * to bind, which looks up each required child by ID and wraps them, with the root, in an immutable
 * instance. Lookups run in a fixed order and stop at the first missing view, whose resource name
 * is reported in a NullPointerException, so no instance is ever partly bound. The root itself
 * serves as launcherWidgetMain, so that field and getRoot return the same FrameLayout.
 */
package com.garrobex.big.bigservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrobex.big.bigservice.IdResourceIds;
import com.garrobex.big.bigservice.LayoutIds;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings("deprecation,all")
public final class BigLauncherWidgetBinding implements ViewBinding {
    /**
     * The layout root; bind passes the same view again as launcherWidgetMain.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView launcherWidgetAlwaysOn;

    @NonNull
    public final Button launcherWidgetButton;

    @NonNull
    public final Chronometer launcherWidgetConnectedTime;

    @NonNull
    public final TextView launcherWidgetConnectedTimeSeparator;

    @NonNull
    public final TextView launcherWidgetConnectionStatus;

    @NonNull
    public final TextView launcherWidgetDisabled;

    @NonNull
    public final TextView launcherWidgetDownloadTotal;

    @NonNull
    public final LinearLayout launcherWidgetEnabledLayout;

    @NonNull
    public final FrameLayout launcherWidgetMain;

    @NonNull
    public final TextView launcherWidgetPrompt;

    @NonNull
    public final LinearLayout launcherWidgetStatsLayout;

    @NonNull
    public final TextView launcherWidgetUploadTotal;

    /**
     * Private, so instances come only from bind, which has already found every argument; the
     * constructor itself checks nothing.
     */
    private BigLauncherWidgetBinding(@NonNull FrameLayout rootView, @NonNull TextView launcherWidgetAlwaysOn,
            @NonNull Button launcherWidgetButton, @NonNull Chronometer launcherWidgetConnectedTime,
            @NonNull TextView launcherWidgetConnectedTimeSeparator,
            @NonNull TextView launcherWidgetConnectionStatus, @NonNull TextView launcherWidgetDisabled,
            @NonNull TextView launcherWidgetDownloadTotal,
            @NonNull LinearLayout launcherWidgetEnabledLayout, @NonNull FrameLayout launcherWidgetMain,
            @NonNull TextView launcherWidgetPrompt, @NonNull LinearLayout launcherWidgetStatsLayout,
            @NonNull TextView launcherWidgetUploadTotal) {
        this.rootView = rootView;
        this.launcherWidgetAlwaysOn = launcherWidgetAlwaysOn;
        this.launcherWidgetButton = launcherWidgetButton;
        this.launcherWidgetConnectedTime = launcherWidgetConnectedTime;
        this.launcherWidgetConnectedTimeSeparator = launcherWidgetConnectedTimeSeparator;
        this.launcherWidgetConnectionStatus = launcherWidgetConnectionStatus;
        this.launcherWidgetDisabled = launcherWidgetDisabled;
        this.launcherWidgetDownloadTotal = launcherWidgetDownloadTotal;
        this.launcherWidgetEnabledLayout = launcherWidgetEnabledLayout;
        this.launcherWidgetMain = launcherWidgetMain;
        this.launcherWidgetPrompt = launcherWidgetPrompt;
        this.launcherWidgetStatsLayout = launcherWidgetStatsLayout;
        this.launcherWidgetUploadTotal = launcherWidgetUploadTotal;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BigLauncherWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout's root gets no parent-specific layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BigLauncherWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached so the returned View is the layout's own root, which bind
        // needs; attaching is then done by hand, which requires a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds.big_launcher_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BigLauncherWidgetBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so that after a break out of the missingId block the
        // message can name the view that was absent.
        int id;
        // Each failed lookup breaks out of this labelled block to the throw below; reaching the
        // return means all eleven looked-up children were found.
        missingId: {
            id = IdResourceIds.launcher_widget_always_on;
            // findChildViewById searches the children of rootView; a view of the wrong type fails
            // the cast with ClassCastException instead of reaching the missing-ID path.
            TextView launcherWidgetAlwaysOn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (launcherWidgetAlwaysOn == null) {
                break missingId;
            }

            id = IdResourceIds.launcher_widget_button;
            Button launcherWidgetButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (launcherWidgetButton == null) {
                break missingId;
            }

            id = IdResourceIds.launcher_widget_connected_time;
            Chronometer launcherWidgetConnectedTime = (Chronometer) ViewBindings.findChildViewById(rootView, id);
            if (launcherWidgetConnectedTime == null) {
                break missingId;
            }

            id = IdResourceIds.launcher_widget_connected_time_separator;
            TextView launcherWidgetConnectedTimeSeparator = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (launcherWidgetConnectedTimeSeparator == null) {
                break missingId;
            }

            id = IdResourceIds.launcher_widget_connection_status;
            TextView launcherWidgetConnectionStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (launcherWidgetConnectionStatus == null) {
                break missingId;
            }

            id = IdResourceIds.launcher_widget_disabled;
            TextView launcherWidgetDisabled = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (launcherWidgetDisabled == null) {
                break missingId;
            }

            id = IdResourceIds.launcher_widget_download_total;
            TextView launcherWidgetDownloadTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (launcherWidgetDownloadTotal == null) {
                break missingId;
            }

            id = IdResourceIds.launcher_widget_enabled_layout;
            LinearLayout launcherWidgetEnabledLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (launcherWidgetEnabledLayout == null) {
                break missingId;
            }

            // No lookup here: the root is cast directly, so a layout whose root is not a
            // FrameLayout fails with ClassCastException.
            FrameLayout launcherWidgetMain = (FrameLayout) rootView;

            id = IdResourceIds.launcher_widget_prompt;
            TextView launcherWidgetPrompt = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (launcherWidgetPrompt == null) {
                break missingId;
            }

            id = IdResourceIds.launcher_widget_stats_layout;
            LinearLayout launcherWidgetStatsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (launcherWidgetStatsLayout == null) {
                break missingId;
            }

            id = IdResourceIds.launcher_widget_upload_total;
            TextView launcherWidgetUploadTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (launcherWidgetUploadTotal == null) {
                break missingId;
            }

            return new BigLauncherWidgetBinding((FrameLayout) rootView,
                    launcherWidgetAlwaysOn, launcherWidgetButton, launcherWidgetConnectedTime,
                    launcherWidgetConnectedTimeSeparator, launcherWidgetConnectionStatus,
                    launcherWidgetDisabled, launcherWidgetDownloadTotal, launcherWidgetEnabledLayout,
                    launcherWidgetMain, launcherWidgetPrompt, launcherWidgetStatsLayout,
                    launcherWidgetUploadTotal);
        }
        // getResourceName turns the numeric ID into its resource name, so the error names the view
        // rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException because a required non-null field could not be filled.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
