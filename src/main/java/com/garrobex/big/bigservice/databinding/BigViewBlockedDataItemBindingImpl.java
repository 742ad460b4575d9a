/*
 * Fills a blocked-data card from a BlockedData and a NotificationHelper. It shows the event count,
 * a description chosen by event type and coId, the time, and a muted icon when the helper reports
 * the event as suppressed. Setters only set dirty bits: 0x1 for the helper, 0x2 for data, 0x4 for
 * everything. executeBindings rebuilds the texts when 0x6 matches and the muted icon when any bit
 * matches. No observables are registered, so views change only when a setter or invalidateAll
 * runs.
 */
package com.garrobex.big.bigservice.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garrobex.big.bigservice.BigStringResources;
import com.garrobex.big.bigservice.IdResourceIds;
import com.garrobex.big.bigservice.notifications.BlockedData;
import com.garrobex.big.bigservice.notifications.NotificationHelper;

import formatting.TextFormatter;
import java.text.DateFormat;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public class BigViewBlockedDataItemBindingImpl extends BigViewBlockedDataItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // title and time_icon have no expressions and sit at fixed indices 5 and 6 of the 7-slot
        // bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdResourceIds.title, 5);
        sViewsWithIds.put(IdResourceIds.time_icon, 6);
    }

    @NonNull
    private final CardView mboundView0;
    /**
     * Starts with all bits set until invalidateAll narrows it to 0x4. It is guarded by this
     * object's lock.
     */
    private long mDirtyFlags = -1L;

    public BigViewBlockedDataItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                             @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private BigViewBlockedDataItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing here is observed, so onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
                , (android.widget.TextView) bindings[5]
        );
        this.count.setTag(null);
        this.description.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.notificationMutedIcon.setTag(null);
        this.time.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is part of both the 0x6 and 0x7 masks, so a full invalidate rebuilds every view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 is the helper and id 1 is the data. Any other id returns false.
        if (3 == variableId) {
            setNotificationHelper((com.garrobex.big.bigservice.notifications.NotificationHelper) variable);
        } else if (1 == variableId) {
            setData((com.garrobex.big.bigservice.notifications.BlockedData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setNotificationHelper(@Nullable com.garrobex.big.bigservice.notifications.NotificationHelper NotificationHelper) {
        this.mNotificationHelper = NotificationHelper;
        synchronized (this) {
            // 0x1 is only in mask 0x7, so a new helper refreshes just the muted icon.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setData(@Nullable com.garrobex.big.bigservice.notifications.BlockedData Data) {
        this.mData = Data;
        synchronized (this) {
            // 0x2 is in both masks: the texts depend on data, and suppression is checked against
            // data too.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Bits are read and cleared together under the lock, so a setter called during binding
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NotificationHelper notificationHelper = mNotificationHelper;
        BlockedData data = mData;
        long dataTimestamp;
        int isSuppressedViewVisibleViewGone;
        String javaLangStringValueOfMatchingEventsSizePlusOne;
        CharSequence descriptionText;

        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                int matchingEventsSizePlusOne;
                if (data != null) {
                    dataTimestamp = data.timestamp;
                    // The count includes the event itself. For example, two matching events show
                    // "3", and null data shows "0".
                    matchingEventsSizePlusOne = data.matchingEvents.size() + 1;
                } else {
                    dataTimestamp = 0;
                    matchingEventsSizePlusOne = 0;
                }
                // The count is grouped at 2 or more. Null data gives 0 and a single event gives 1,
                // so neither is grouped.
                boolean isGrouped = matchingEventsSizePlusOne > 1;
                javaLangStringValueOfMatchingEventsSizePlusOne = java.lang.Integer.toString(matchingEventsSizePlusOne);
                if (data != null) {
                    Context context = getRoot().getContext();
                    Intrinsics.checkNotNullParameter(context, "context");
                    // the blocked destination shown depends on the event type
                    int ordinal = data.type.ordinal();
                    String address;
                    // Ordinals 0 and 2 take destDomain and ordinal 1 takes destinationAddress().
                    // Any other ordinal leaves the address empty.
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            address = data.destinationAddress();
                        } else if (ordinal != 2) {
                            address = "";
                        } else {
                            address = data.destDomain;
                        }
                    } else {
                        address = data.destDomain;
                    }
                    // A coId of "global" always uses the global strings, whatever the grouping or
                    // address. The message is included only when it is non-empty.
                    boolean isGlobalCoId = Intrinsics.areEqual(data.coId, "global");
                    String msg = data.msg;
                    if (isGlobalCoId) {
                        if (msg.length() > 0) {
                            String string = context.getString(BigStringResources.big_global_coid_blocked_with_msg, address, msg);
                            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026d_with_msg, address, msg)");
                            descriptionText = TextFormatter.highlight(string, address);
                        } else {
                            String string = context.getString(BigStringResources.big_global_coid_blocked, address);
                            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026al_coid_blocked, address)");
                            descriptionText = TextFormatter.highlight(string, address);
                        }
                    } else if (address.length() > 0 && data.coId.length() > 0 && !Intrinsics.areEqual(data.coId, "default")) {
                        // Reached only with a non-empty address and a non-empty coId other than
                        // "global" or "default". A grouped item shows the raw message, or the
                        // grouped string when the message is empty, without highlighting.
                        if (isGrouped) {
                            if (msg.length() <= 0) {
                                msg = context.getString(BigStringResources.big_acl_blocked_grouped);
                                Intrinsics.checkNotNullExpressionValue(msg, "context.getString(R.stri\u2026.big_acl_blocked_grouped)");
                            }
                            descriptionText = msg;
                        } else {
                            String string;
                            if (msg.length() > 0) {
                                string = context.getString(BigStringResources.big_acl_blocked_with_msg, address, msg);
                            } else {
                                string = context.getString(BigStringResources.big_blocked_dst, address);
                            }
                            Intrinsics.checkNotNullExpressionValue(string, "when {\n                 \u2026  }\n                    }");
                            descriptionText = TextFormatter.highlight(string, address);
                        }
                    } else {
                        // The fallback for an empty coId, a coId of "default" or an empty address.
                        // It formats the blocked-destination string, even when the address is
                        // empty.
                        String string = context.getString(BigStringResources.big_blocked_dst, address);
                        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026big_blocked_dst, address)");
                        descriptionText = TextFormatter.highlight(string, address);
                    }
                } else {
                    descriptionText = null;
                }
            } else {
                javaLangStringValueOfMatchingEventsSizePlusOne = null;
                dataTimestamp = 0;
                descriptionText = null;
            }
            boolean isSuppressed;
            if (notificationHelper != null) {
                // Re-evaluated whenever any bit is set, so changing either the helper or the data
                // updates the icon. The helper may receive null data.
                isSuppressed = notificationHelper.isSuppressed(data);
            } else {
                isSuppressed = false;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (isSuppressed) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // Muted items show the icon. Others remove it from the layout with GONE.
            isSuppressedViewVisibleViewGone = ((isSuppressed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        } else {
            descriptionText = null;
            dataTimestamp = 0;
            javaLangStringValueOfMatchingEventsSizePlusOne = null;
            isSuppressedViewVisibleViewGone = 0;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Both texts change only for data or full-invalidate bits. A helper-only change leaves
            // them as they were.
            TextViewBindingAdapter.setText(this.count, javaLangStringValueOfMatchingEventsSizePlusOne);
            TextViewBindingAdapter.setText(this.description, descriptionText);
            TextView time = this.time;
            Intrinsics.checkNotNullParameter(time, "textView");
            // an unset timestamp leaves the time text unchanged
            if (dataTimestamp > 0) {
                // Date treats the timestamp as milliseconds since the epoch. The text uses a short
                // date and a medium time in the default locale and time zone.
                time.setText(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(new Date(dataTimestamp)));
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Applied for any dirty bit, matching the mask under which the visibility value was
            // computed.
            this.notificationMutedIcon.setVisibility(isSuppressedViewVisibleViewGone);
        }
    }

}
