/*
 * Holds which dialog should be shown, as LiveData that starts at NONE. showPermissionDeniedDialog
 * switches it to PERMISSION_DENIED_DIALOG, and nothing in this class sets it back to NONE.
 */
package com.garrobex.ues.mtd.pillar.smsscanner;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class SmsPermissionViewModel extends ViewModel
{
    private final MutableLiveData<Dialogs> dialogsMutableLiveData = new MutableLiveData<>(Dialogs.NONE);

    public final LiveData<Dialogs> getDialogsLiveData()
    {
        return dialogsMutableLiveData;
    }

    public final void showPermissionDeniedDialog()
    {
        // LiveData.setValue must be called on the main thread; a call from a background thread
        // throws.
        dialogsMutableLiveData.setValue(Dialogs.PERMISSION_DENIED_DIALOG);
    }

    public static enum Dialogs
    {
        NONE,
        PERMISSION_DENIED_DIALOG;

        /**
         * Built once from values() and returned by getEntries for Kotlin-style access.
         */
        private static final kotlin.enums.EnumEntries<Dialogs> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());


        public static kotlin.enums.EnumEntries<Dialogs> getEntries()
        {
            return entries;
        }
    }
}
