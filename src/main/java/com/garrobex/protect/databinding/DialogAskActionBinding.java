/*
 * Binds the ask-action dialog layout: a ConstraintLayout root with negative and positive material
 * buttons, a message text and a title text. inflate finds each child in turn and either builds the
 * binding or throws NullPointerException naming the first missing ID.
 */
package com.garrobex.protect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;

import app.component.IdResources;
import app.component.LayoutResources;

public final class DialogAskActionBinding {
    public final ConstraintLayout rootView;

    public final MaterialButton negativeButton;

    public final MaterialButton positiveButton;

    public final TextView messageText;

    public final TextView titleText;

    /**
     * Stores the views as passed without null checks; inflate is the path that confirms all of
     * them exist.
     */
    public DialogAskActionBinding(ConstraintLayout rootView,
            MaterialButton negativeButton, MaterialButton positiveButton,
            TextView messageText, TextView titleText) {
        this.rootView = rootView;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogAskActionBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(LayoutResources.dialog_ask_action, null, false);
        // id tracks the current lookup, in the order negative button, positive button, message,
        // title, so the error names whichever failed first.
        int id = IdResources.btnNegativeAskDialog;
        MaterialButton negativeButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (negativeButton != null) {
            id = IdResources.btnPositiveAskDialog;
            MaterialButton positiveButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (positiveButton != null) {
                id = IdResources.tvTextAskDialog;
                TextView messageText = (TextView) ViewBindings.findChildViewById(view, id);
                if (messageText != null) {
                    id = IdResources.tvTitleAskDialog;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (titleText != null) {
                        // The root view must be a ConstraintLayout for this cast to succeed.
                        return new DialogAskActionBinding((ConstraintLayout) view, negativeButton, positiveButton, messageText, titleText);
                    }
                }
            }
        }
        // Builds the message from the full resource name of the ID that failed.
        String message = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(message));
    }
}
