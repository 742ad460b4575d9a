/*
 * Keeps the service status screen in step with a StatusViewModel. setModel, invalidateAll and the
 * two StateFlow listeners only set bits in mDirtyFlags and request a rebind; executeBindings later
 * takes those bits and refreshes just the affected views. Bit 0x1 marks a new start time, 0x2 a
 * new service state, 0x4 a new model and 0x8 a full refresh, so the mask 0xd selects the
 * start-time work and 0xe the state work. The state drives the status text, the state icon, which
 * of the connect and disconnect buttons shows, and the accent colors, while the start time drives
 * the connection chronometer. Both flows are registered again in each pass, so their listeners
 * follow whichever model is current.
 */
package com.garrobex.big.bigservice.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrobex.big.bigservice.ColorResourceIds;
import com.garrobex.big.bigservice.DrawableResourceIds;
import com.garrobex.big.bigservice.IdResourceIds;

import helpers.AppUtils;


@SuppressWarnings("deprecation")
public class BigFragmentServiceStatusBindingImpl extends BigFragmentServiceStatusBinding  {

    /**
     * No included layouts are passed to mapBindings, so every slot in the bindings array comes
     * from this layout alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view IDs to their slots in the bindings array; only slots 10 to 22 are listed here, and
     * the remaining slots 0 to 9 are located by mapBindings itself.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(IdResourceIds.main_status_card, 10);
        sViewsWithIds.put(IdResourceIds.button_container, 11);
        sViewsWithIds.put(IdResourceIds.always_on_mode, 12);
        sViewsWithIds.put(IdResourceIds.widget_separator, 13);
        sViewsWithIds.put(IdResourceIds.connected_time_label, 14);
        sViewsWithIds.put(IdResourceIds.stats_card, 15);
        sViewsWithIds.put(IdResourceIds.widget_upload_label, 16);
        sViewsWithIds.put(IdResourceIds.widget_download_label, 17);
        sViewsWithIds.put(IdResourceIds.divider, 18);
        sViewsWithIds.put(IdResourceIds.bar_graph_card, 19);
        sViewsWithIds.put(IdResourceIds.bar_graph, 20);
        sViewsWithIds.put(IdResourceIds.view_warnings_card, 21);
        sViewsWithIds.put(IdResourceIds.view_events_button, 22);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings reports pending work until the
     * constructor's invalidateAll replaces the value with 0x8.
     */
    private long mDirtyFlags = -1L;

    public BigFragmentServiceStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the size of the bindings array, covering slot 0, the root ConstraintLayout,
        // through slot 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private BigFragmentServiceStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields, matching the start-time and state flows
        // handled as IDs 0 and 1 in onFieldChange; each bindings slot is cast to the view type the
        // superclass constructor expects.
        super(bindingComponent, root, 2
        , (android.widget.TextView) bindings[12]
        , (com.github.mikephil.charting.charts.BarChart) bindings[20]
        , (androidx.cardview.widget.CardView) bindings[19]
        , (android.widget.FrameLayout) bindings[11]
        , (androidx.appcompat.widget.AppCompatButton) bindings[3]
        , (android.widget.Chronometer) bindings[5]
        , (android.widget.TextView) bindings[14]
        , (android.widget.ImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatButton) bindings[4]
        , (android.view.View) bindings[18]
        , (androidx.cardview.widget.CardView) bindings[10]
        , (androidx.cardview.widget.CardView) bindings[15]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[22]
        , (androidx.cardview.widget.CardView) bindings[21]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[8]
        , (android.view.View) bindings[13]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[7]
        );
        // Clears the tags on the views that receive values in executeBindings, once mapBindings
        // has used them to find those views.
        this.connectButton.setTag(null);
        this.connectedTime.setTag(null);
        this.connectionStateIcon.setTag(null);
        this.disconnectButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tunnelStatus.setTag(null);
        this.widgetDownloadIcon.setTag(null);
        this.widgetDownloadTotal.setTag(null);
        this.widgetUploadIcon.setTag(null);
        this.widgetUploadTotal.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, because 0x8 alone falls in both the 0xd and 0xe masks and so
        // forces every bound view to refresh.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit left in mDirtyFlags means executeBindings has not yet consumed a change.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown ID returns false, which tells the caller the variable does not belong to this
        // layout.
        boolean variableSet = true;
        // 2 is the id of the "model" variable
        if (2 == variableId) {
            setModel((com.garrobex.big.bigservice.view.StatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.garrobex.big.bigservice.view.StatusViewModel Model) {
        // Stores the model before raising bit 0x4; because 0x4 is in both masks, the next pass
        // reads and registers both flows from the new model, or registers null flows when the
        // model is null.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateStateFlowRegistration in executeBindings: 0 for
        // startTime and 1 for state.
        switch (localFieldId) {
            case 0 :
                return onChangeModelStartTime((kotlinx.coroutines.flow.StateFlow) object, fieldId);
            case 1 :
                return onChangeModelState((kotlinx.coroutines.flow.StateFlow) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelStartTime(kotlinx.coroutines.flow.StateFlow ModelStartTime, int fieldId) {
        // Only fieldId 0 counts as a change; any other ID returns false and sets no dirty bit.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelState(kotlinx.coroutines.flow.StateFlow ModelState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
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
        synchronized(this) {
            // Takes and clears the flags under the same lock the setters use, so a change that
            // arrives while views are being updated sets a new bit for the next pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kotlinx.coroutines.flow.StateFlow modelStartTime = null;
        int modelStateV = 0;
        int modelConnectedV = 0;
        int modelStateConnectedV = 0;
        int connectButtonVisibility = 0;
        boolean modelStateConnected = false;
        com.garrobex.big.bigservice.ServiceState textViewModelStateGetNameTextViewGetContextViewModelStateGetModelState = null;
        int stateColor = 0;
        long modelStartTimeJavaLangLong = 0L;
        boolean modelStateDisconnected = false;
        kotlinx.coroutines.flow.StateFlow modelState = null;
        int connectedTimeConnectedV = 0;
        int disconnectButtonVisibility = 0;
        com.garrobex.big.bigservice.view.StatusViewModel model = mModel;
        Drawable textViewModelStateGetDrawableConnectionStateIconContextModelStateConnectedDrawableBigStateConnectedDrawableBigStateDisconnected = null;

        // 0xf covers all four known bits; if none of them is set, this block does nothing.
        if ((dirtyFlags & 0xfL) != 0) {



                // Runs for a new start time, a new model or a full refresh; a pure state change
                // (0x2) skips it, so the chronometer is left as it was.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (model != null) {
                            // read model.startTime
                            modelStartTime = model.startTime;
                        }
                        // Registering slot 0 in each pass moves the listener onto the current
                        // model's startTime flow, which is how onChangeModelStartTime is reached
                        // later.
                        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, modelStartTime);
                        // read ViewDataBinding.safeUnbox(model.startTime.getValue())
                        modelStartTimeJavaLangLong = ViewDataBinding.safeUnbox(modelStartTime != null ? (java.lang.Long) modelStartTime.getValue() : null);
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (model != null) {
                            // read model.state
                            modelState = model.state;
                        }
                        // Slot 1 follows the state flow of the current model in the same way,
                        // feeding onChangeModelState.
                        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, modelState);

                        if (modelState != null) {
                            // read model.state.getValue()
                            textViewModelStateGetNameTextViewGetContextViewModelStateGetModelState = (com.garrobex.big.bigservice.ServiceState) modelState.getValue();
                        }


                        // A null model, flow or value, like any value other than these two
                        // constants, leaves both booleans false: the connect button hidden, the
                        // disconnect button shown, and the disconnected icon and colors applied.
                        if (textViewModelStateGetNameTextViewGetContextViewModelStateGetModelState == com.garrobex.big.bigservice.ServiceState.STOPPED) {
                            modelStateDisconnected = true;
                        }
                        if (textViewModelStateGetNameTextViewGetContextViewModelStateGetModelState == com.garrobex.big.bigservice.ServiceState.STARTED) {
                            modelStateConnected = true;
                        }
                        if ((dirtyFlags & 0xeL) != 0) {
                            if (modelStateDisconnected) {
                                    dirtyFlags |= 0x80L;
                                    dirtyFlags |= 0x200L;
                            }
                            else {
                                    dirtyFlags |= 0x40L;
                                    dirtyFlags |= 0x100L;
                            }
                        }
                        if ((dirtyFlags & 0xeL) != 0) {
                            if (modelStateConnected) {
                                    dirtyFlags |= 0x20L;
                                    dirtyFlags |= 0x800L;
                                    dirtyFlags |= 0x2000L;
                                    dirtyFlags |= 0x8000L;
                                    dirtyFlags |= 0x20000L;
                                    dirtyFlags |= 0x80000L;
                            }
                            else {
                                    dirtyFlags |= 0x10L;
                                    dirtyFlags |= 0x400L;
                                    dirtyFlags |= 0x1000L;
                                    dirtyFlags |= 0x4000L;
                                    dirtyFlags |= 0x10000L;
                                    dirtyFlags |= 0x40000L;
                            }
                        }


                        // read model.state == STARTED ? @drawable/big_state_connected : @drawable/big_state_disconnected
                        textViewModelStateGetDrawableConnectionStateIconContextModelStateConnectedDrawableBigStateConnectedDrawableBigStateDisconnected =
                                androidx.appcompat.content.res.AppCompatResources.getDrawable(connectionStateIcon.getContext(), modelStateConnected ? DrawableResourceIds.big_state_connected : DrawableResourceIds.big_state_disconnected);

                        // read model.state == STOPPED ? View.VISIBLE : View.INVISIBLE
                        connectButtonVisibility = ((modelStateDisconnected) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                        // read model.state == STOPPED ? View.INVISIBLE : View.VISIBLE
                        disconnectButtonVisibility = ((modelStateDisconnected) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                        // read model.state == STARTED ? @color/big_primaryColor : @color/big_text_color_primary
                        modelStateConnectedV = ViewDataBinding.getColorFromResource(this.widgetDownloadTotal, modelStateConnected ? ColorResourceIds.big_primaryColor : ColorResourceIds.big_text_color_primary);
                        // read model.state == STARTED ? @color/big_primaryColor : @color/big_text_color_primary
                        connectedTimeConnectedV = ViewDataBinding.getColorFromResource(this.connectedTime, modelStateConnected ? ColorResourceIds.big_primaryColor : ColorResourceIds.big_text_color_primary);
                        // read model.state == STARTED ? @color/big_primaryColor : @color/big_text_color_primary
                        modelConnectedV = ViewDataBinding.getColorFromResource(this.widgetUploadTotal, modelStateConnected ? ColorResourceIds.big_primaryColor : ColorResourceIds.big_text_color_primary);
                        // read model.state == STARTED ? @color/big_primaryColor : @color/big_disconnected_color
                        modelStateV = ViewDataBinding.getColorFromResource(this.widgetUploadIcon, modelStateConnected ? ColorResourceIds.big_primaryColor : ColorResourceIds.big_disconnected_color);
                        // read model.state == STARTED ? @color/big_primaryColor : @color/big_disconnected_color
                        stateColor = ViewDataBinding.getColorFromResource(this.widgetDownloadIcon, modelStateConnected ? ColorResourceIds.big_primaryColor : ColorResourceIds.big_disconnected_color);
                }
        }
        // Views are written only after every value above has been computed, and only when the
        // state, model or full-refresh bit was set.
        if ((dirtyFlags & 0xeL) != 0) {
            Context tunnelStatusContext = this.tunnelStatus.getContext();
            this.tunnelStatus.setText(AppUtils.stateLabel(
                    textViewModelStateGetNameTextViewGetContextViewModelStateGetModelState,
                    tunnelStatusContext));
            this.connectButton.setVisibility(connectButtonVisibility);
            this.connectedTime.setTextColor(connectedTimeConnectedV);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.connectionStateIcon, textViewModelStateGetDrawableConnectionStateIconContextModelStateConnectedDrawableBigStateConnectedDrawableBigStateDisconnected);
            this.disconnectButton.setVisibility(disconnectButtonVisibility);
            this.widgetDownloadTotal.setTextColor(modelStateConnectedV);
            this.widgetUploadTotal.setTextColor(modelConnectedV);
            // setImageTintList exists only from API level 21, so on older releases the two icons
            // keep their untinted look.
            if(getBuildSdkInt() >= 21) {
                // api target 21
                 this.widgetDownloadIcon.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(stateColor));
                 this.widgetUploadIcon.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(modelStateV));
            }
        }


        if ((dirtyFlags & 0xdL) != 0) {
            android.widget.Chronometer connectedTime = this.connectedTime;
            long connectedTimeBase;
            // A chronometer shows elapsedRealtime minus its base, so a base of the current
            // elapsedRealtime displays zero when no start time is known.
            if (modelStartTimeJavaLangLong == 0L) {
                connectedTimeBase = SystemClock.elapsedRealtime();
            }
            else {
                // convert the wall-clock start time to the elapsed-realtime clock
                connectedTimeBase = modelStartTimeJavaLangLong - (System.currentTimeMillis() - SystemClock.elapsedRealtime());
            }
            // Example: with a wall clock of 1,000,000 ms, an elapsedRealtime of 400,000 ms and a
            // start time of 940,000, the base is 940,000 − 600,000 = 340,000, and the display
            // shows 400,000 − 340,000 = 60,000 ms, one minute. A negative start time fails this
            // test and leaves the chronometer stopped.
            if (modelStartTimeJavaLangLong > 0L) {
                connectedTime.setBase(connectedTimeBase);
                // start is queued on the view rather than called inline.
                connectedTime.post(connectedTime::start);
            }
            else {
                // Stopping before setting the base freezes the display; for a zero start time it
                // stays at 00:00.
                connectedTime.stop();
                connectedTime.setBase(connectedTimeBase);
            }
        }
    }
}
