/*
 * Binds the problem-report layout's views into one holder: the root LinearLayout, the email and
 * description inputs, a status text and a material toolbar. inflate builds the tree without a
 * parent, looks up the four children in a fixed order and either returns a complete binding or
 * throws; the constructor accepts any views as given.
 */
package com.garrobex.protect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

import app.component.IdResources;
import app.component.LayoutResources;

public final class ActivityReportProblemBinding {
    public final LinearLayout rootView;

    public final TextInputEditText emailInput;

    public final TextView statusText;

    public final MaterialToolbar toolbar;

    public final TextInputEditText descriptionInput;

    /**
     * None of the views is checked for null here.
     */
    public ActivityReportProblemBinding(LinearLayout rootView,
            TextInputEditText emailInput, TextView statusText,
            MaterialToolbar toolbar, TextInputEditText descriptionInput) {
        this.rootView = rootView;
        this.emailInput = emailInput;
        this.statusText = statusText;
        this.toolbar = toolbar;
        this.descriptionInput = descriptionInput;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the report layout with no parent and binds its views. The send text is the status
     * view. Throws NullPointerException naming the first missing view ID.
     */
    public static ActivityReportProblemBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(LayoutResources.activity_report_problem, null, false);
        // id always holds the ID being looked up, so the exception below names the first view that
        // was not found; a missing toolbar, for instance, reports reportProblem_toolbar.
        int id = IdResources.reportProblem_user;
        // The explicit cast throws ClassCastException if the view found under this ID has a
        // different type.
        TextInputEditText emailInput = (TextInputEditText) ViewBindings.findChildViewById(view, id);
        if (emailInput != null) {
            id = IdResources.reportProblem_send;
            TextView statusText = (TextView) ViewBindings.findChildViewById(view, id);
            if (statusText != null) {
                id = IdResources.reportProblem_toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, id);
                if (toolbar != null) {
                    id = IdResources.reportProblem_comments;
                    TextInputEditText descriptionInput = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                    if (descriptionInput != null) {
                        // Reached only after all four lookups succeed; the root must be a
                        // LinearLayout for this cast to pass.
                        return new ActivityReportProblemBinding((LinearLayout) view, emailInput, statusText, toolbar, descriptionInput);
                    }
                }
            }
        }
        // Converts the failing numeric ID into its full resource name for the message.
        String message = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(message));
    }
}
