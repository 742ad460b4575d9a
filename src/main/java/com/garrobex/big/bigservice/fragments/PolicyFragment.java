/*
 * Shows the per-app tunnel rules from the tunnel controller's current registration info. The app
 * list goes through FragmentItemAdapter in policy mode, and the data-bound model receives whether
 * the rules include the listed apps. A notice appears when the running VPN service reports
 * lockdown. The adapter reads the rules field, so it must be set before the list lays out.
 */
package com.garrobex.big.bigservice.fragments;

import android.net.VpnService;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrobex.big.bigservice.BIGVpnService;
import com.garrobex.big.bigservice.DaggerComponents;
import com.garrobex.big.bigservice.ServiceManager;
import com.garrobex.big.bigservice.databinding.BigFragmentPolicyBinding;
import com.garrobex.big.bigservice.util.LifecycleLogger;
import com.garrobex.big.bigservice.injection.ComponentHolder;
import com.garrobex.big.core.AppRules;
import com.garrobex.big.core.RegisterInfo;

public final class PolicyFragment extends Fragment {

    public ServiceManager serviceManager;
    public AppRules rules;

    public BigFragmentPolicyBinding binding;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new LifecycleLogger());
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                                   @Nullable final Bundle savedInstanceState) {
        DaggerComponents components = ComponentHolder.getComponents();
        if (components != null) {
            serviceManager = components.b.get();
        }

        binding = BigFragmentPolicyBinding.inflate(inflater);
        binding.policyAppList
                .setLayoutManager(new LinearLayoutManager(getContext()));

        FragmentItemAdapter appAdapter = new FragmentItemAdapter(this, 1);
        binding.policyAppList.setAdapter(appAdapter);

        // Reads the registration flow's current value once; later changes to the flow do not
        // update this view.
        RegisterInfo registerInfo = serviceManager.tunnelController.registerInfoFlow.getValue();
        // With no app rules, an INCLUDE rule over an empty array is used, so the list is empty and
        // the model receives true.
        if (registerInfo.appRules == null) {
            rules = new AppRules(AppRules.Action.INCLUDE, new String[0]);
        } else {
            rules = registerInfo.appRules;
        }

        binding.setModel(new BooleanStateViewModel(rules.action == AppRules.Action.INCLUDE));
        // The adapter was attached before rules was assigned, so it is told that the whole data
        // set changed.
        RecyclerView.Adapter<?> adapter = binding.policyAppList.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        VpnService service = BIGVpnService.Companion.getInstance();
        // The notice is only ever made visible here. When no service instance exists or lockdown
        // is off, it keeps its layout state.
        if (service != null && service.isLockdownEnabled()) {
            binding.nonTunnelBlocked.setVisibility(View.VISIBLE);
        }

        ViewDataBinding viewBinding = binding;
        View root = viewBinding.getRoot();
        return root;
    }

    @Override
    public final void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }
}
