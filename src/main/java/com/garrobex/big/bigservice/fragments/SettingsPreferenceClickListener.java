/*
 * Handles taps on settings preferences, choosing by the kind fixed at construction: 0 and 1
 * navigate to the compliance and developer settings screens, and 2 and 3 open the terms and
 * privacy links in a viewer app. Any other value asks for confirmation before deactivating. Every
 * branch returns true, so the preference system treats each click as handled.
 */
package com.garrobex.big.bigservice.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;
import androidx.preference.Preference;

import com.garrobex.big.bigservice.BigStringResources;
import com.garrobex.big.bigservice.DialogClickListener;
import com.garrobex.big.bigservice.IdResourceIds;
import com.garrobex.big.bigservice.util.Ln;

public final class SettingsPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final int mKind;
    public final SettingsFragment mFragment;

    public SettingsPreferenceClickListener(SettingsFragment fragment, int kind) {
        mKind = kind;
        mFragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (mKind) {
            case 0: {
                // requireView throws IllegalStateException if the fragment has no view at the time
                // of the click.
                View view = mFragment.requireView();
                Navigation.findNavController(view).navigate(IdResourceIds.action_settingsFragment_to_OSSComplianceFragment);
                return true;
            }
            case 1: {
                View view = mFragment.requireView();
                Navigation.findNavController(view).navigate(IdResourceIds.action_settingsFragment_to_developerSettingsFragment);
                return true;
            }
            case 2: {
                Activity activity = mFragment.requireActivity();
                String link = mFragment.getString(BigStringResources.big_tos_link);
                // Builds an ACTION_VIEW intent from the string resource's URI; startActivity
                // throws ActivityNotFoundException if no installed app handles it.
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
                return true;
            }
            case 3: {
                Activity activity = mFragment.requireActivity();
                String link = mFragment.getString(BigStringResources.big_privacy_link);
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
                return true;
            }
            default: {
                Ln.INSTANCE.i("SettingsFragment: deactivate clicked");
                AlertDialog.Builder builder = new AlertDialog.Builder(mFragment.requireContext());
                builder.setMessage(BigStringResources.big_deactivate_gateway_prompt);
                // Deactivation waits for the positive button, which DialogClickListener kind 1
                // handles; the negative button only dismisses the dialog.
                builder.setPositiveButton(BigStringResources.big_deactivate, new DialogClickListener(mFragment, 1));
                builder.setNegativeButton(BigStringResources.big_cancel, null);
                builder.create().show();
                return true;
            }
        }
    }
}
