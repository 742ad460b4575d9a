/*
 * Declares the typed view fields and two bindable variables, a BlockedData and a
 * NotificationHelper, for the blocked-data list item layout. The static inflate and bind methods
 * pass through the data binding runtime, which builds the concrete subclass for that layout. The
 * variables are read through getters here but set only through the abstract setters, which the
 * subclass implements to mark its views for rebinding.
 */
package com.garrobex.big.bigservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrobex.big.bigservice.LayoutIds;
import com.garrobex.big.bigservice.notifications.BlockedData;
import com.garrobex.big.bigservice.notifications.NotificationHelper;

public abstract class BigViewBlockedDataItemBinding extends ViewDataBinding {

    /**
     * Set only by the subclass setter, which also marks the item for rebinding. The getter just
     * returns it.
     */
    @Bindable
    protected BlockedData mData;
    @Bindable
    protected NotificationHelper mNotificationHelper;
    @NonNull
    public final TextView count;
    @NonNull
    public final TextView description;
    @NonNull
    public final AppCompatImageView notificationMutedIcon;
    @NonNull
    public final TextView time;
    @NonNull
    public final AppCompatImageView timeIcon;
    @NonNull
    public final TextView title;

    /**
     * The subclass passes the views it found at fixed indices of its bindings array. The local
     * field count says how many observables it tracks.
     */
    public BigViewBlockedDataItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView count
            , TextView description
            , AppCompatImageView notificationMutedIcon
            , TextView time
            , AppCompatImageView timeIcon
            , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.count = count;
        this.description = description;
        this.notificationMutedIcon = notificationMutedIcon;
        this.time = time;
        this.timeIcon = timeIcon;
        this.title = title;
    }

    @NonNull
    public static BigViewBlockedDataItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the app's default DataBindingComponent so that custom binding adapters are
        // available.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BigViewBlockedDataItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the row is not attached and the caller must add it.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.big_view_blocked_data_item, null, false, component);
    }

    @NonNull
    public static BigViewBlockedDataItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BigViewBlockedDataItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.big_view_blocked_data_item, root, attachToRoot, component);
    }

    public static @NonNull BigViewBlockedDataItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BigViewBlockedDataItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The runtime checks that the view was inflated from this layout before returning its
        // binding, and the cast assumes that binding is this type.
        return (BigViewBlockedDataItemBinding) ViewDataBinding.bind(component, view, LayoutIds.big_view_blocked_data_item);
    }

    /**
     * Implementations store the value and request a rebind. Assigning the field directly would
     * skip the view update.
     */
    public abstract void setData(@Nullable BlockedData data);

    @Nullable
    public BlockedData getData() {
        return mData;
    }

    public abstract void setNotificationHelper(@Nullable NotificationHelper notificationHelper);

    @Nullable
    public NotificationHelper getNotificationHelper() {
        return mNotificationHelper;
    }
}
