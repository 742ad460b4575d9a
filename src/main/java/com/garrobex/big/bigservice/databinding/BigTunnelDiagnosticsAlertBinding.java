/*
 * Holds direct references to the tunnel diagnostics alert layout: a decode-level row with its
 * checkbox, and four duration or disable options. bind looks up each required child by id and
 * fails with the first missing id's resource name. Both inflate overloads end in bind, so every
 * instance has all six children non-null.
 */
package com.garrobex.big.bigservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrobex.big.bigservice.IdResourceIds;
import com.garrobex.big.bigservice.LayoutIds;

public final class BigTunnelDiagnosticsAlertBinding implements ViewBinding {

    /**
     * The LinearLayout the layout was inflated into, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout bigDiagnosticDecodeLevel;
    @NonNull
    public final CheckBox bigDiagnosticDecodeLevelCheckbox;
    @NonNull
    public final TextView diagnosticsAlert10Min;
    @NonNull
    public final TextView diagnosticsAlert1Min;
    @NonNull
    public final TextView diagnosticsAlert5Min;
    @NonNull
    public final TextView diagnosticsAlertDisable;

    private BigTunnelDiagnosticsAlertBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bigDiagnosticDecodeLevel,
                                             @NonNull CheckBox bigDiagnosticDecodeLevelCheckbox, @NonNull TextView diagnosticsAlert10Min,
                                             @NonNull TextView diagnosticsAlert1Min, @NonNull TextView diagnosticsAlert5Min,
                                             @NonNull TextView diagnosticsAlertDisable) {
        this.rootView = rootView;
        this.bigDiagnosticDecodeLevel = bigDiagnosticDecodeLevel;
        this.bigDiagnosticDecodeLevelCheckbox = bigDiagnosticDecodeLevelCheckbox;
        this.diagnosticsAlert10Min = diagnosticsAlert10Min;
        this.diagnosticsAlert1Min = diagnosticsAlert1Min;
        this.diagnosticsAlert5Min = diagnosticsAlert5Min;
        this.diagnosticsAlertDisable = diagnosticsAlertDisable;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BigTunnelDiagnosticsAlertBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view is created detached and the caller adds it
        // somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BigTunnelDiagnosticsAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching, then adds the view by hand when asked. A null parent
        // with attachToParent true throws at addView.
        View root = inflater.inflate(LayoutIds.big_tunnel_diagnostics_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BigTunnelDiagnosticsAlertBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before searching, so breaking out of the labelled block leaves
        // id holding the first view that was not found. The lookup order decides which id gets
        // reported when several are missing.
        missingId:
        {
            id = IdResourceIds.big_diagnostic_decode_level;
            LinearLayout bigDiagnosticDecodeLevel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bigDiagnosticDecodeLevel == null) {
                break missingId;
            }
            id = IdResourceIds.big_diagnostic_decode_level_checkbox;
            CheckBox bigDiagnosticDecodeLevelCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (bigDiagnosticDecodeLevelCheckbox == null) {
                break missingId;
            }
            id = IdResourceIds.diagnostics_alert_10_min;
            TextView diagnosticsAlert10Min = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (diagnosticsAlert10Min == null) {
                break missingId;
            }
            id = IdResourceIds.diagnostics_alert_1_min;
            TextView diagnosticsAlert1Min = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (diagnosticsAlert1Min == null) {
                break missingId;
            }
            id = IdResourceIds.diagnostics_alert_5_min;
            TextView diagnosticsAlert5Min = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (diagnosticsAlert5Min == null) {
                break missingId;
            }
            id = IdResourceIds.diagnostics_alert_disable;
            TextView diagnosticsAlertDisable = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (diagnosticsAlertDisable == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout and throws ClassCastException for
            // any other view.
            return new BigTunnelDiagnosticsAlertBinding((LinearLayout) rootView, bigDiagnosticDecodeLevel,
                    bigDiagnosticDecodeLevelCheckbox, diagnosticsAlert10Min, diagnosticsAlert1Min, diagnosticsAlert5Min,
                    diagnosticsAlertDisable);
        }
        // Builds the error from the resource name, for example the full id name of the
        // decode-level row, so the failure names the view instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
