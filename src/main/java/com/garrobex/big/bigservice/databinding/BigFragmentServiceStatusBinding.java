/*
 * Declares the data-binding contract for the service status screen. It holds typed references to
 * the status cards, the connect and disconnect buttons, the connection timer, the bar chart and
 * the upload and download widgets, plus a bindable StatusViewModel. Static factories inflate or
 * bind the big_fragment_service_status layout. The short factories supply DataBindingUtil's
 * default component and forward to the deprecated overloads, which delegate to ViewDataBinding to
 * build the concrete binding. The view fields are assigned once in the constructor, and setModel
 * is left to the subclass, which decides how model changes reach these views.
 */
package com.garrobex.big.bigservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrobex.big.bigservice.LayoutIds;
import com.garrobex.big.bigservice.view.StatusViewModel;
import com.github.mikephil.charting.charts.BarChart;

public abstract class BigFragmentServiceStatusBinding extends ViewDataBinding {
    public final TextView alwaysOnMode;

    /**
     * An MPAndroidChart bar chart that is only held as a reference. This class puts no data or
     * settings on it.
     */
    public final BarChart barGraph;

    public final CardView barGraphCard;

    public final FrameLayout buttonContainer;

    public final AppCompatButton connectButton;

    /**
     * Its base and running state are not set here. Whoever holds this binding controls what
     * elapsed time it shows.
     */
    public final Chronometer connectedTime;

    public final TextView connectedTimeLabel;

    public final ImageView connectionStateIcon;

    public final AppCompatButton disconnectButton;

    /**
     * Typed only as View, so divider and widgetSeparator expose no widget-specific methods to
     * callers.
     */
    public final View divider;

    public final CardView mainStatusCard;

    public final CardView statsCard;

    public final TextView tunnelStatus;

    public final TextView viewEventsButton;

    public final CardView viewWarningsCard;

    public final AppCompatImageView widgetDownloadIcon;

    public final TextView widgetDownloadLabel;

    public final TextView widgetDownloadTotal;

    public final View widgetSeparator;

    public final AppCompatImageView widgetUploadIcon;

    public final TextView widgetUploadLabel;

    public final TextView widgetUploadTotal;

    @Bindable
    protected StatusViewModel mModel;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged. The remaining arguments are assigned
     * one-to-one to the field of the same name, so callers must pass each view in its matching
     * position.
     */
    public BigFragmentServiceStatusBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView alwaysOnMode, BarChart barGraph, CardView barGraphCard,
            FrameLayout buttonContainer, AppCompatButton connectButton, Chronometer connectedTime,
            TextView connectedTimeLabel, ImageView connectionStateIcon,
            AppCompatButton disconnectButton, View divider, CardView mainStatusCard,
            CardView statsCard, TextView tunnelStatus, TextView viewEventsButton,
            CardView viewWarningsCard, AppCompatImageView widgetDownloadIcon,
            TextView widgetDownloadLabel, TextView widgetDownloadTotal, View widgetSeparator,
            AppCompatImageView widgetUploadIcon, TextView widgetUploadLabel,
            TextView widgetUploadTotal) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alwaysOnMode = alwaysOnMode;
        this.barGraph = barGraph;
        this.barGraphCard = barGraphCard;
        this.buttonContainer = buttonContainer;
        this.connectButton = connectButton;
        this.connectedTime = connectedTime;
        this.connectedTimeLabel = connectedTimeLabel;
        this.connectionStateIcon = connectionStateIcon;
        this.disconnectButton = disconnectButton;
        this.divider = divider;
        this.mainStatusCard = mainStatusCard;
        this.statsCard = statsCard;
        this.tunnelStatus = tunnelStatus;
        this.viewEventsButton = viewEventsButton;
        this.viewWarningsCard = viewWarningsCard;
        this.widgetDownloadIcon = widgetDownloadIcon;
        this.widgetDownloadLabel = widgetDownloadLabel;
        this.widgetDownloadTotal = widgetDownloadTotal;
        this.widgetSeparator = widgetSeparator;
        this.widgetUploadIcon = widgetUploadIcon;
        this.widgetUploadLabel = widgetUploadLabel;
        this.widgetUploadTotal = widgetUploadTotal;
    }

    public abstract void setModel(StatusViewModel model);

    public StatusViewModel getModel() {
        return mModel;
    }

    public static BigFragmentServiceStatusBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component. With attachToRoot true, the inflated view
        // is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BigFragmentServiceStatusBinding inflate(LayoutInflater inflater) {
        // No parent is used, so no layout params from a container are applied to the root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static BigFragmentServiceStatusBinding bind(View view) {
        // Binds a view that is already inflated. It uses the default component and the service
        // status layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BigFragmentServiceStatusBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.big_fragment_service_status, root, attachToRoot, component);
    }

    @Deprecated
    public static BigFragmentServiceStatusBinding inflate(LayoutInflater inflater,
            Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.big_fragment_service_status, null, false, component);
    }

    @Deprecated
    public static BigFragmentServiceStatusBinding bind(View view,
            Object component) {
        // Casts the library's generic ViewDataBinding result to this type, using the service
        // status layout id.
        return (BigFragmentServiceStatusBinding)ViewDataBinding.bind(component, view, LayoutIds.big_fragment_service_status);
    }
}
