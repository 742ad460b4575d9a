/*
 * Binds a StatusViewModel to a status card. Its views show or hide the traffic rows, the prompt
 * and the info icon, and also set the status text, switch state, dimming and the always-on row.
 * Dirty bits record what has changed: 0x1 means the model's state flow emitted, 0x2 means its
 * alwaysOn flow emitted, 0x4 means the model was replaced, and 0x8 means everything. Setters and
 * flow callbacks only set these bits and request a rebind. executeBindings later takes and clears
 * the bits under the lock, re-registers the flows it reads and updates only the views whose mask
 * matched.
 */
package com.garrobex.big.bigservice.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garrobex.big.bigservice.BigStringResources;
import com.garrobex.big.bigservice.IdResourceIds;
import com.garrobex.big.bigservice.ServiceState;
import com.garrobex.big.bigservice.view.StatusViewModel;

import helpers.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.StateFlow;

public class BigStatusWidgetBindingImpl extends BigStatusWidgetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Views with ids but no binding expressions are placed at fixed indices 14 to 17 of the
        // 18-slot bindings array. Views with expressions fill indices 0 to 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdResourceIds.widget_title, 14);
        sViewsWithIds.put(IdResourceIds.widget_connected_time_separator, 15);
        sViewsWithIds.put(IdResourceIds.widget_always_on, 16);
        sViewsWithIds.put(IdResourceIds.widget_separator, 17);
    }

    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final LinearLayout mboundView3;
    /**
     * Starts with every bit set, so hasPendingBindings is true from construction. All reads and
     * writes happen while holding this object's lock.
     */
    private long mDirtyFlags = -1L;

    public BigStatusWidgetBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                      @NonNull View root) {
        // 18 is the size of the bindings array (indices 0 to 17), which must cover every index
        // used in sViewsWithIds and in the constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private BigStatusWidgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 2 because two observables are tracked: slot 0 is model.state
        // and slot 1 is model.alwaysOn. These match the localFieldId cases in onFieldChange and
        // the registration calls in executeBindings.
        super(bindingComponent, root, 2
                , (View) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
                , (android.widget.TextView) bindings[15]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.TextView) bindings[13]
                , (View) bindings[17]
                , (android.widget.TextView) bindings[1]
                , (androidx.appcompat.widget.SwitchCompat) bindings[2]
                , (android.widget.TextView) bindings[14]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
        );
        this.divider.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.widgetDownloadIcon.setTag(null);
        this.widgetDownloadLabel.setTag(null);
        this.widgetDownloadTotal.setTag(null);
        this.widgetInfoIcon.setTag(null);
        this.widgetLogoIcon.setTag(null);
        this.widgetPrompt.setTag(null);
        this.widgetStatus.setTag(null);
        this.widgetSwitch.setTag(null);
        this.widgetUploadIcon.setTag(null);
        this.widgetUploadLabel.setTag(null);
        this.widgetUploadTotal.setTag(null);
        // Links the root view to this binding. invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x8 rather than ORing it, replacing any pending bits. 0x8 is part of both
            // the 0xd and 0xe masks, so the next pass rebinds every view.
            mDirtyFlags = 0x8L;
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
        // Variable id 2 is the model. Any other id returns false, telling the caller that this
        // layout has no such variable.
        if (2 == variableId) {
            setModel((com.garrobex.big.bigservice.view.StatusViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable com.garrobex.big.bigservice.view.StatusViewModel Model) {
        this.mModel = Model;
        synchronized (this) {
            // 0x4 is part of both masks, so a new model causes both of its flows to be
            // re-registered and every bound view to be refreshed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The cast is unchecked. Slot 0 is only ever registered with model.state and slot
                // 1 with model.alwaysOn, in executeBindings.
                return onChangeModelState((kotlinx.coroutines.flow.StateFlow<ServiceState>) object, fieldId);
            case 1:
                return onChangeModelAlwaysOn((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelState(kotlinx.coroutines.flow.StateFlow<ServiceState> Model_state, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means the flow's value itself changed. Returning true makes the framework
            // schedule a rebind, and no other field id is handled.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModelAlwaysOn(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> Model_alwaysOn, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared together under the lock. A change that arrives while the
        // views are being updated sets new bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StatusViewModel model = mModel;
        ServiceState modelStateGetValue;
        int modelStateIsStartedViewGONEViewVISIBLE;
        float modelStateIsStoppedFloatR1Float025f10f;
        int modelAlwaysOnViewGoneViewVisible;
        boolean modelStateIsNotStopped;
        int modelStateIsStartedViewVISIBLEViewINVISIBLE;
        String modelStatePromptGetResourcesGetStringWidgetPrompt;
        int modelAlwaysOnViewVisibleViewGone;

        // 0xf means any of the four bits is set. When none is set, the final else assigns defaults
        // and no view is touched.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is state emitted (0x1), model replaced (0x4) or full invalidate (0x8). Only
            // these require re-reading model.state.
            if ((dirtyFlags & 0xdL) != 0) {
                StateFlow<ServiceState> modelState;
                if (model != null) {
                    modelState = model.state;
                } else {
                    modelState = null;
                }
                // Re-subscribes slot 0 to the current model's state flow. Passing null, when there
                // is no model, drops the old subscription, so emissions from a replaced model no
                // longer mark bits.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, modelState);
                if (modelState != null) {
                    modelStateGetValue = modelState.getValue();
                } else {
                    modelStateGetValue = null;
                }

                // A null state counts as neither started nor stopped, so it follows the same
                // branches as any state other than STARTED or STOPPED.
                boolean modelStateIsStarted = modelStateGetValue == ServiceState.STARTED;
                boolean modelStateIsStopped = modelStateGetValue == ServiceState.STOPPED;
                if ((dirtyFlags & 0xdL) != 0) {
                    if (modelStateIsStarted) {
                        dirtyFlags |= 0x8080L;
                    } else {
                        dirtyFlags |= 0x4040L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (modelStateIsStopped) {
                        dirtyFlags |= 0x20220L;
                    } else {
                        dirtyFlags |= 0x10110L;
                    }
                }

                // When started, the traffic views are VISIBLE and the prompt and info icon are
                // GONE. Otherwise the traffic views become INVISIBLE, keeping their layout space,
                // and the prompt and info icon are shown.
                modelStateIsStartedViewGONEViewVISIBLE = ((modelStateIsStarted) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                modelStateIsStartedViewVISIBLEViewINVISIBLE = ((modelStateIsStarted) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // The prompt text is chosen only by whether the state is STOPPED. Any other state
                // gets the connecting string.
                modelStatePromptGetResourcesGetStringWidgetPrompt = ((modelStateIsStopped) ? (widgetPrompt.getResources().getString(BigStringResources.big_widget_prompt)) : (widgetPrompt.getResources().getString(BigStringResources.big_widget_connecting)));
                // the widget is dimmed while the service is stopped
                modelStateIsStoppedFloatR1Float025f10f = ((modelStateIsStopped) ? (0.25f) : (1.0f));
                // The switch is checked for every state except STOPPED, including STARTED and
                // intermediate states.
                modelStateIsNotStopped = !modelStateIsStopped;
            } else {
                // These defaults apply only when just the alwaysOn bit is set. The 0xd block that
                // would use them is then skipped.
                modelStateIsStoppedFloatR1Float025f10f = 0f;
                modelStateIsStartedViewGONEViewVISIBLE = 0;
                modelStatePromptGetResourcesGetStringWidgetPrompt = null;
                modelStateIsStartedViewVISIBLEViewINVISIBLE = 0;
                modelStateIsNotStopped = false;
                modelStateGetValue = null;
            }
            // 0xe is alwaysOn emitted (0x2), model replaced (0x4) or full invalidate (0x8).
            if ((dirtyFlags & 0xeL) != 0) {
                StateFlow<Boolean> modelAlwaysOn;
                if (model != null) {
                    modelAlwaysOn = model.alwaysOn;
                } else {
                    modelAlwaysOn = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, modelAlwaysOn);
                // safeUnbox turns a missing flow or a null value into false. The widget then
                // behaves as not always-on: the switch is shown and mboundView3 is hidden.
                boolean modelAlwaysOnGetValue = ViewDataBinding.safeUnbox(modelAlwaysOn != null ? modelAlwaysOn.getValue() : null);
                if ((dirtyFlags & 0xeL) != 0) {
                    if (modelAlwaysOnGetValue) {
                        dirtyFlags |= 0x2800L;
                    } else {
                        dirtyFlags |= 0x1400L;
                    }
                }

                // The two values are opposites, so exactly one of the switch and the always-on row
                // (mboundView3) is visible. For example, true hides the switch and shows the row.
                modelAlwaysOnViewGoneViewVisible = ((modelAlwaysOnGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                modelAlwaysOnViewVisibleViewGone = ((modelAlwaysOnGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            } else {
                modelAlwaysOnViewGoneViewVisible = 0;
                modelAlwaysOnViewVisibleViewGone = 0;
            }
        } else {
            modelStateIsStoppedFloatR1Float025f10f = 0f;
            modelStateIsNotStopped = false;
            modelStateIsStartedViewGONEViewVISIBLE = 0;
            modelAlwaysOnViewVisibleViewGone = 0;
            modelStatePromptGetResourcesGetStringWidgetPrompt = null;
            modelStateIsStartedViewVISIBLEViewINVISIBLE = 0;
            modelStateGetValue = null;
            modelAlwaysOnViewGoneViewVisible = 0;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.divider.setVisibility(modelStateIsStartedViewVISIBLEViewINVISIBLE);
            this.widgetDownloadIcon.setVisibility(modelStateIsStartedViewVISIBLEViewINVISIBLE);
            this.widgetDownloadLabel.setVisibility(modelStateIsStartedViewVISIBLEViewINVISIBLE);
            this.widgetDownloadTotal.setVisibility(modelStateIsStartedViewVISIBLEViewINVISIBLE);
            this.widgetInfoIcon.setVisibility(modelStateIsStartedViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.widgetPrompt, modelStatePromptGetResourcesGetStringWidgetPrompt);
            this.widgetPrompt.setVisibility(modelStateIsStartedViewGONEViewVISIBLE);
            // status text for the current service state
            TextView widgetStatus = this.widgetStatus;
            // These Kotlin checks throw if their argument is null. The state block therefore
            // requires the model to have a non-null state value whenever a 0xd bit is set.
            Intrinsics.checkNotNullParameter(widgetStatus, "textView");
            Intrinsics.checkNotNullParameter(modelStateGetValue, "state");
            Context context = widgetStatus.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "textView.context");
            // The status text comes from AppUtils.stateLabel, using the widget's own context for
            // resources.
            widgetStatus.setText(AppUtils.stateLabel(modelStateGetValue, context));
            CompoundButtonBindingAdapter.setChecked(this.widgetSwitch, modelStateIsNotStopped);
            this.widgetUploadIcon.setVisibility(modelStateIsStartedViewVISIBLEViewINVISIBLE);
            this.widgetUploadLabel.setVisibility(modelStateIsStartedViewVISIBLEViewINVISIBLE);
            this.widgetUploadTotal.setVisibility(modelStateIsStartedViewVISIBLEViewINVISIBLE);
            // setAlpha needs API 11 or later. On older builds the logo and status keep their
            // alpha, and only the other state-driven views change.
            if (getBuildSdkInt() >= 11) {
                this.widgetLogoIcon.setAlpha(modelStateIsStoppedFloatR1Float025f10f);
                this.widgetStatus.setAlpha(modelStateIsStoppedFloatR1Float025f10f);
            }
        }
        // These views depend only on alwaysOn, so they are updated for 0x2, 0x4 or 0x8,
        // independently of the state block.
        if ((dirtyFlags & 0xeL) != 0) {
            this.mboundView3.setVisibility(modelAlwaysOnViewVisibleViewGone);
            this.widgetSwitch.setVisibility(modelAlwaysOnViewGoneViewVisible);
        }
    }

}
