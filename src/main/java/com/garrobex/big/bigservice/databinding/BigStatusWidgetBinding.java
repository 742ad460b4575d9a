/*
 * Declares the views and the StatusViewModel variable of the status widget layout as a
 * data-binding base, whose subclass supplies setModel and the code that fills the views. The
 * inflate and bind overloads without a component use DataBindingUtil's default component and
 * forward to the deprecated overloads. Those pass this layout's ID to ViewDataBinding, which
 * builds the binding for it. getModel reports whatever mModel the subclass last stored.
 */
package com.garrobex.big.bigservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrobex.big.bigservice.LayoutIds;
import com.garrobex.big.bigservice.view.StatusViewModel;

@SuppressWarnings("deprecation,all")
public abstract class BigStatusWidgetBinding extends ViewDataBinding {
    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatTextView widgetAlwaysOn;

    @NonNull
    public final TextView widgetConnectedTimeSeparator;

    @NonNull
    public final AppCompatImageView widgetDownloadIcon;

    @NonNull
    public final TextView widgetDownloadLabel;

    @NonNull
    public final TextView widgetDownloadTotal;

    @NonNull
    public final ImageView widgetInfoIcon;

    @NonNull
    public final ImageView widgetLogoIcon;

    @NonNull
    public final TextView widgetPrompt;

    @NonNull
    public final View widgetSeparator;

    @NonNull
    public final TextView widgetStatus;

    @NonNull
    public final SwitchCompat widgetSwitch;

    @NonNull
    public final TextView widgetTitle;

    @NonNull
    public final AppCompatImageView widgetUploadIcon;

    @NonNull
    public final TextView widgetUploadLabel;

    @NonNull
    public final TextView widgetUploadTotal;

    @Bindable
    protected StatusViewModel mModel;

    /**
     * _localFieldCount goes straight to ViewDataBinding and gives the number of observable fields
     * the subclass watches; the views arrive already resolved and are kept as final fields.
     */
    public BigStatusWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View divider, AppCompatTextView widgetAlwaysOn, TextView widgetConnectedTimeSeparator,
            AppCompatImageView widgetDownloadIcon, TextView widgetDownloadLabel,
            TextView widgetDownloadTotal, ImageView widgetInfoIcon, ImageView widgetLogoIcon,
            TextView widgetPrompt, View widgetSeparator, TextView widgetStatus,
            SwitchCompat widgetSwitch, TextView widgetTitle, AppCompatImageView widgetUploadIcon,
            TextView widgetUploadLabel, TextView widgetUploadTotal) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.widgetAlwaysOn = widgetAlwaysOn;
        this.widgetConnectedTimeSeparator = widgetConnectedTimeSeparator;
        this.widgetDownloadIcon = widgetDownloadIcon;
        this.widgetDownloadLabel = widgetDownloadLabel;
        this.widgetDownloadTotal = widgetDownloadTotal;
        this.widgetInfoIcon = widgetInfoIcon;
        this.widgetLogoIcon = widgetLogoIcon;
        this.widgetPrompt = widgetPrompt;
        this.widgetSeparator = widgetSeparator;
        this.widgetStatus = widgetStatus;
        this.widgetSwitch = widgetSwitch;
        this.widgetTitle = widgetTitle;
        this.widgetUploadIcon = widgetUploadIcon;
        this.widgetUploadLabel = widgetUploadLabel;
        this.widgetUploadTotal = widgetUploadTotal;
    }

    public abstract void setModel(@Nullable StatusViewModel model);

    @Nullable
    public StatusViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static BigStatusWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil's default component may be null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BigStatusWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BigStatusWidgetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BigStatusWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout ID under root, attaching when attachToRoot is true,
        // and returns the binding built for that layout with the given component.
        return ViewDataBinding.<BigStatusWidgetBinding>inflateInternal(inflater, LayoutIds.big_status_widget, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static BigStatusWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as above with no parent, so the result is never attached.
        return ViewDataBinding.<BigStatusWidgetBinding>inflateInternal(inflater, LayoutIds.big_status_widget, null, false, component);
    }

    @Deprecated
    @NonNull
    public static BigStatusWidgetBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds the binding for this layout ID over an already inflated view; the cast assumes
        // that binding is of this type.
        return (BigStatusWidgetBinding)bind(component, view, LayoutIds.big_status_widget);
    }
}
