/*
 * Supplies the options menu for two fragments, picked by kind: 0 serves NotificationsFragment and
 * every other value serves ServiceStatusFragment, with mFragment cast to match in each callback.
 * onCreateMenu inflates the menu, onPrepareMenu shows or hides items from the fragment's current
 * state, and onMenuItemSelected turns a selection into a dialog or a navigation action. The
 * notifications branch shows a delete confirmation or a mute chooser backed by DialogClickHandler,
 * while the status branch navigates to settings or policy.
 */
package com.garrobex.big.bigservice.fragments;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuProvider;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.garrobex.big.bigservice.ArrayResourceIds;
import com.garrobex.big.bigservice.BigStringResources;
import com.garrobex.big.bigservice.IdResourceIds;
import com.garrobex.big.bigservice.MenuIds;
import com.garrobex.big.bigservice.notifications.BlockedData;
import com.garrobex.big.bigservice.util.Ln;
import com.garrobex.big.core.AppRules;

import java.time.Instant;
import java.util.Collection;
import java.util.Objects;

public final class FragmentMenuProvider implements MenuProvider {
    /**
     * 0 selects the notifications branch in all three callbacks; any other value selects the
     * service status branch.
     */
    public final int mKind;
    public final Fragment mFragment;

    public FragmentMenuProvider(Fragment fragment,int kind) {
        mKind = kind;
        mFragment = fragment;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater inflater) {
        switch (mKind) {
            // Inflates through the host activity's menu inflater, not the inflater passed in.
            case 0: {
                ((NotificationsFragment)mFragment).requireActivity().getMenuInflater()
                        .inflate(MenuIds.big_notifications_menu, menu);
                break;
            }
            default: {
                ((ServiceStatusFragment)mFragment).requireActivity().getMenuInflater()
                        .inflate(MenuIds.big_main_menu, menu);
                break;
            }
        }
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        switch (mKind) {
            case 0: {
                NotificationsAdapter adapter = ((NotificationsFragment)mFragment).adapter;
                Collection<BlockedData> items = adapter.mData;
                // A null or empty list hides the delete item, so delete is offered only when there
                // is something to remove.
                boolean hasItems = items != null && !items.isEmpty();
                menu.findItem(IdResourceIds.menu_delete_notifications).setVisible(hasItems);
                break;
            }
            default: {
                // Stays null when the rules or their ID array are missing, and the Objects.equals
                // check below treats null like false; for example, two app IDs give true and show
                // policy, while an empty array gives false and hides it.
                Boolean hasAppIds = null;
                AppRules appRules = ((ServiceStatusFragment)mFragment).serviceManager.tunnelController.registerInfoFlow.getValue().appRules;
                if (appRules != null) {
                    String[] appIds = appRules.appIds;
                    if (appIds != null) {
                        hasAppIds = appIds.length != 0;
                    }
                }
                menu.findItem(IdResourceIds.menu_policy).setVisible(Objects.equals(hasAppIds, Boolean.TRUE));
                break;
            }
        }

    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        switch (mKind) {
            case 0: {
                int itemId = item.getItemId();
                if (itemId == IdResourceIds.menu_delete_notifications) {
                    Ln.INSTANCE.i("NotificationsFragment: menu delete notifications");
                    NotificationsFragment fragment = (NotificationsFragment)mFragment;
                    // Clearing is left to DialogClickHandler kind 1 on the positive button; the
                    // negative button just closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                    builder.setMessage(BigStringResources.big_delete_warnings_confirmation);
                    builder.setPositiveButton(BigStringResources.big_clear, new DialogClickHandler(fragment, 1));
                    builder.setNegativeButton(BigStringResources.big_cancel, null);
                    builder.create().show();
                } else if (itemId == IdResourceIds.menu_mute_notifications) {
                    Ln.INSTANCE.i("NotificationsFragment: menu mute notifications");
                    NotificationsFragment fragment = (NotificationsFragment)mFragment;
                    // Preselect the option matching the current mute state
                    int checkedItem;
                    // checkedItem is 1 for muting forever, 2 for a timed mute still in the future,
                    // and otherwise 0; a muteAllUntil one hour ahead gives 2, and one that has
                    // already passed gives 0.
                    if (fragment.getNotificationHelper().muteAllForever) {
                        checkedItem = 1;
                    } else {
                        Instant mutedUntil = fragment.getNotificationHelper().muteAllUntil;
                        checkedItem = mutedUntil != null && mutedUntil.isAfter(Instant.now()) ? 2 : 0;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                    builder.setTitle(BigStringResources.big_mute_dialog_title);
                    DialogClickHandler listener = new DialogClickHandler(fragment, 0);
                    // The options array, listener kind 0 and preselected index are set before the
                    // dialog is created.
                    builder.setSingleChoiceItems(ArrayResourceIds.big_mute_dialog_options, checkedItem, listener);
                    builder.create().show();
                } else {
                    // Items this branch does not own return false, leaving the selection
                    // unconsumed.
                    return false;
                }
                return true;
            }
            default: {
                // Stays null for any item other than settings or policy, which makes the method
                // return false.
                Integer action = null;
                int itemId = item.getItemId();
                if (itemId == IdResourceIds.menu_settings) {
                    Ln.INSTANCE.i("ServiceStatusFragment: menu settings clicked");
                    action = IdResourceIds.action_serviceFragment_to_settingsFragment;
                } else if (itemId == IdResourceIds.menu_policy) {
                    Ln.INSTANCE.i("ServiceStatusFragment: menu policy clicked");
                    action = IdResourceIds.action_serviceFragment_to_policyFragment;
                }
                if (action != null) {
                    ViewDataBinding views = ((ServiceStatusFragment)mFragment).binding;
                    // Throws NullPointerException when the fragment's binding is null, instead of
                    // navigating.
                    Objects.requireNonNull(views);
                    View root = views.getRoot();
                    Navigation.findNavController(root).navigate(action.intValue());
                    return true;
                }
                return false;
            }
        }
    }

}
