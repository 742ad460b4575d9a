/*
 * Handles clicks on the service status screen, choosing by the kind set at construction: 0 and 1
 * both call toggleService, 2 opens the notifications screen, and 3 and any other value open
 * advanced stats. Each branch first logs its own message, which is the only difference between
 * kinds 0 and 1 and between kind 3 and the default.
 */
package com.garrobex.big.bigservice.fragments;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.garrobex.big.bigservice.IdResourceIds;
import com.garrobex.big.bigservice.util.Ln;

public final class ServiceStatusClickListener implements View.OnClickListener {
    public final int mKind;
    public final ServiceStatusFragment mFragment;

    public ServiceStatusClickListener(ServiceStatusFragment fragment, int kind) {
        mKind = kind;
        mFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mKind) {
            case 0: {
                Ln.INSTANCE.i("ServiceStatusFragment: Enable work mode pressed");
                mFragment.toggleService();
                return;
            }
            case 1: {
                Ln.INSTANCE.i("ServiceStatusFragment: Disable work mode pressed");
                mFragment.toggleService();
                return;
            }
            case 2: {
                Ln.INSTANCE.i("ServiceStatusFragment: view warnings clicked");
                // Navigation uses the fragment's NavController, so the action must be reachable
                // from the current destination, or navigate throws IllegalArgumentException.
                NavHostFragment.findNavController(mFragment).navigate(IdResourceIds.action_serviceFragment_to_notificationsFragment);
                return;
            }
            case 3: {
                Ln.INSTANCE.i("ServiceStatusFragment: stats clicked");
                NavHostFragment.findNavController(mFragment).navigate(IdResourceIds.big_action_servicefragment_to_advancedstatsfragment);
                return;
            }
            default: {
                Ln.INSTANCE.i("ServiceStatusFragment: graph clicked");
                NavHostFragment.findNavController(mFragment).navigate(IdResourceIds.big_action_servicefragment_to_advancedstatsfragment);
                return;
            }
        }
    }
}
