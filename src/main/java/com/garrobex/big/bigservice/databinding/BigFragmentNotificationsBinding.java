/*
 * Gives typed references to the notifications screen's root LinearLayout and its five child views,
 * so callers do not have to look them up again. Both inflate overloads inflate the layout without
 * attaching it, add it to the parent themselves when asked, and then pass the root to bind. bind
 * resolves each child in a fixed order and builds an instance only when all five are found. The
 * private constructor sets the fields once, and they never change afterwards.
 */
package com.garrobex.big.bigservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrobex.big.bigservice.LayoutIds;
import com.garrobex.big.bigservice.IdResourceIds;

import androidx.viewbinding.ViewBindings;

public final class BigFragmentNotificationsBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts whatever view it is given to LinearLayout, so a root of any
     * other type fails with ClassCastException.
     */
    private final LinearLayout rootView;

    public final LinearLayout empty;

    public final TextView notificationsMuted;

    public final RecyclerView notificationsRecyclerview;

    public final TextView notificationsUnmute;

    public final CardView viewMutedCard;

    public static BigFragmentNotificationsBinding inflate(LayoutInflater inflater) {
        // Uses a null parent and attachToParent false, so the returned root has no parent and gets
        // no layout params from a container.
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static BigFragmentNotificationsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false here, so parent only supplies layout params and the next
        // step does the attaching. When attachToParent is true, parent must be non-null, or
        // addView throws NullPointerException.
        View root = inflater.inflate(LayoutIds.big_fragment_notifications, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private BigFragmentNotificationsBinding(LinearLayout rootView,
            LinearLayout empty, TextView notificationsMuted,
            RecyclerView notificationsRecyclerview, TextView notificationsUnmute,
            CardView viewMutedCard) {
        this.rootView = rootView;
        this.empty = empty;
        this.notificationsMuted = notificationsMuted;
        this.notificationsRecyclerview = notificationsRecyclerview;
        this.notificationsUnmute = notificationsUnmute;
        this.viewMutedCard = viewMutedCard;
    }

    public static BigFragmentNotificationsBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported by resource name.
        int id;
        // Any missing view jumps out of this labelled block while id still holds that view's id.
        // Reaching the return means all five views were found. For example, if
        // notifications_recyclerview is absent, the error names that id and the two later lookups
        // are skipped.
        missingId: {
            id = IdResourceIds.empty;
            LinearLayout empty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }

            id = IdResourceIds.notifications_muted;
            TextView notificationsMuted = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (notificationsMuted == null) {
                break missingId;
            }

            id = IdResourceIds.notifications_recyclerview;
            RecyclerView notificationsRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (notificationsRecyclerview == null) {
                break missingId;
            }

            id = IdResourceIds.notifications_unmute;
            TextView notificationsUnmute = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (notificationsUnmute == null) {
                break missingId;
            }

            id = IdResourceIds.view_muted_card;
            CardView viewMutedCard = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (viewMutedCard == null) {
                break missingId;
            }

            return new BigFragmentNotificationsBinding((LinearLayout) rootView, empty,
                    notificationsMuted, notificationsRecyclerview, notificationsUnmute,
                    viewMutedCard);
        }
        // getResourceName turns the numeric id into its package:type/name form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
