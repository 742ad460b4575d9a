/*
 * Inflates the problem-report screen and binds its LinearLayout root plus fourteen required
 * children. These are two text inputs with their labels, another text view, a send-by-email
 * switch, submit, cancel and retry buttons, a toolbar, and the layouts for the input, progress,
 * completed and failed states. bind looks the children up one after another in a fixed order and
 * stops at the first one missing, so every public field of a returned binding is non-null. Each
 * lookup is also cast to its widget type, and a mismatched type throws ClassCastException rather
 * than the missing-view exception. Both inflate overloads end in bind.
 */
package com.garrobex.big.bigservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.garrobex.big.bigservice.IdResourceIds;
import com.garrobex.big.bigservice.LayoutIds;

import androidx.viewbinding.ViewBindings;

public final class BigActivityReportAProblemBinding {
    public final AppCompatButton cancelButton;
    public final Toolbar mainToolbar;
    public final LinearLayout problemReportCompleted;
    public final AppCompatEditText problemReportDescription;
    public final AppCompatTextView problemReportDescriptionLabel;
    public final AppCompatTextView problemReportDisableWorkMode;
    public final AppCompatEditText problemReportEmail;
    public final AppCompatTextView problemReportEmailLabel;
    public final LinearLayout problemReportFailed;
    public final AppCompatButton problemReportFailedRetry;
    public final LinearLayout problemReportInputLayout;
    public final LinearLayout problemReportProgress;
    public final SwitchCompat problemReportSendByEmail;
    private final LinearLayout rootView;
    public final AppCompatButton submitProblemReport;

    /**
     * Inflates without a parent, so the root's layout attributes are not resolved against any
     * container.
     */
    public static BigActivityReportAProblemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * viewGroup may be null only when attachToParent is false, since adding the view dereferences
     * it. The inflater gets false, so the add below is the only attach.
     */
    public static BigActivityReportAProblemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(LayoutIds.big_activity_report_a_problem, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Parameters follow the field names alphabetically after the root, and bind must pass them in
     * exactly this order. Swapping two of the same widget type would still compile but wire the
     * wrong views.
     */
    private BigActivityReportAProblemBinding(LinearLayout linearLayout, AppCompatButton appCompatButton, Toolbar toolbar, LinearLayout linearLayout2, AppCompatEditText appCompatEditText, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatEditText appCompatEditText2, AppCompatTextView appCompatTextView3, LinearLayout linearLayout3, AppCompatButton appCompatButton2, LinearLayout linearLayout4, LinearLayout linearLayout5, SwitchCompat switchCompat, AppCompatButton appCompatButton3) {
        this.rootView = linearLayout;
        this.cancelButton = appCompatButton;
        this.mainToolbar = toolbar;
        this.problemReportCompleted = linearLayout2;
        this.problemReportDescription = appCompatEditText;
        this.problemReportDescriptionLabel = appCompatTextView;
        this.problemReportDisableWorkMode = appCompatTextView2;
        this.problemReportEmail = appCompatEditText2;
        this.problemReportEmailLabel = appCompatTextView3;
        this.problemReportFailed = linearLayout3;
        this.problemReportFailedRetry = appCompatButton2;
        this.problemReportInputLayout = linearLayout4;
        this.problemReportProgress = linearLayout5;
        this.problemReportSendByEmail = switchCompat;
        this.submitProblemReport = appCompatButton3;
    }

    /**
     * Lookups run in the same order as the constructor's parameters, from cancel_button to
     * submit_problem_report, and each one runs only after every earlier one succeeded.
     */
    public static BigActivityReportAProblemBinding bind(View view) {
        // id is overwritten before every lookup so that, on failure, it holds the ID that returned
        // null. If problem_report_email, the seventh lookup, is missing, the message names it and
        // the last seven lookups never run.
        int id = IdResourceIds.cancel_button;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (appCompatButton != null) {
            id = IdResourceIds.main_toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar != null) {
                id = IdResourceIds.problem_report_completed;
                // The local numbering does not match the constructor's: this linearLayout, the
                // completed panel, fills the parameter named linearLayout2, and the locals
                // numbered 2 to 4 shift one place the same way.
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (linearLayout != null) {
                    id = IdResourceIds.problem_report_description;
                    AppCompatEditText appCompatEditText = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
                    if (appCompatEditText != null) {
                        id = IdResourceIds.problem_report_description_label;
                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                        if (appCompatTextView != null) {
                            id = IdResourceIds.problem_report_disable_work_mode;
                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                            if (appCompatTextView2 != null) {
                                id = IdResourceIds.problem_report_email;
                                AppCompatEditText appCompatEditText2 = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
                                if (appCompatEditText2 != null) {
                                    id = IdResourceIds.problem_report_email_label;
                                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                    if (appCompatTextView3 != null) {
                                        id = IdResourceIds.problem_report_failed;
                                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (linearLayout2 != null) {
                                            id = IdResourceIds.problem_report_failed_retry;
                                            // Each ID is searched in the whole tree under view, so
                                            // the retry button is found whether or not it sits
                                            // inside the failed layout.
                                            AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(view, id);
                                            if (appCompatButton2 != null) {
                                                id = IdResourceIds.problem_report_input_layout;
                                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                if (linearLayout3 != null) {
                                                    id = IdResourceIds.problem_report_progress;
                                                    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                    if (linearLayout4 != null) {
                                                        id = IdResourceIds.problem_report_send_by_email;
                                                        SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, id);
                                                        if (switchCompat != null) {
                                                            id = IdResourceIds.submit_problem_report;
                                                            AppCompatButton appCompatButton3 = (AppCompatButton) ViewBindings.findChildViewById(view, id);
                                                            if (appCompatButton3 != null) {
                                                                // The root itself is only cast, never looked up, so
                                                                // it must be a LinearLayout; it becomes rootView,
                                                                // the value getRoot returns.
                                                                return new BigActivityReportAProblemBinding((LinearLayout) view, appCompatButton, toolbar, linearLayout, appCompatEditText, appCompatTextView, appCompatTextView2, appCompatEditText2, appCompatTextView3, linearLayout2, appCompatButton2, linearLayout3, linearLayout4, switchCompat, appCompatButton3);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored integer ID
        // into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
