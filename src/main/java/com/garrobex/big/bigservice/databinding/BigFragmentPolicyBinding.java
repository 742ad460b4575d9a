/*
 * Declares the data-binding contract for the policy screen: four view fields, a bindable
 * BooleanStateViewModel, and static factories that inflate or bind the big_fragment_policy layout.
 * The short factory overloads supply DataBindingUtil's default component and forward to the
 * deprecated ones. The deprecated ones call ViewDataBinding to create the concrete binding.
 * setModel is abstract, so the subclass decides how a new model is stored and when the views are
 * refreshed.
 */
package com.garrobex.big.bigservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrobex.big.bigservice.LayoutIds;
import com.garrobex.big.bigservice.fragments.BooleanStateViewModel;

public abstract class BigFragmentPolicyBinding extends ViewDataBinding {
    public final TextView nonTunnelBlocked;

    public final TextView perAppPolicyDescription;

    public final RecyclerView policyAppList;

    public final TextView policyTypeTitle;

    /**
     * Holds the current model. getModel reads it, and so does the subclass when binding. It is
     * null until a model is set.
     */
    @Bindable
    protected BooleanStateViewModel mModel;

    public BigFragmentPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView nonTunnelBlocked, TextView perAppPolicyDescription,
            RecyclerView policyAppList, TextView policyTypeTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nonTunnelBlocked = nonTunnelBlocked;
        this.perAppPolicyDescription = perAppPolicyDescription;
        this.policyAppList = policyAppList;
        this.policyTypeTitle = policyTypeTitle;
    }

    public abstract void setModel(BooleanStateViewModel model);

    public BooleanStateViewModel getModel() {
        return mModel;
    }

    public static BigFragmentPolicyBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated view is added to root. Otherwise root only supplies
        // layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BigFragmentPolicyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static BigFragmentPolicyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BigFragmentPolicyBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.big_fragment_policy, root, attachToRoot, component);
    }

    @Deprecated
    public static BigFragmentPolicyBinding inflate(LayoutInflater inflater,
            Object component) {
        // Inflates with no parent and without attaching, matching the one-argument inflate.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.big_fragment_policy, null, false, component);
    }

    @Deprecated
    public static BigFragmentPolicyBinding bind(View view, Object component) {
        // Casts the library's generic ViewDataBinding result to this type, using the policy layout
        // id.
        return (BigFragmentPolicyBinding)ViewDataBinding.bind(component, view, LayoutIds.big_fragment_policy);
    }
}
