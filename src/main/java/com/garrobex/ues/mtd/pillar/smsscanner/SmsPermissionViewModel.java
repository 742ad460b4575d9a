package com.garrobex.ues.mtd.pillar.smsscanner;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class SmsPermissionViewModel extends ViewModel
{
    /**
     * Starts at NONE, so observers see no dialog until showPermissionDeniedDialog runs.
     */
    private final MutableLiveData dialogsMutableLiveData = new MutableLiveData(Dialogs.NONE);

    public final LiveData getDialogsLiveData()
    {
        return dialogsMutableLiveData;
    }

    public final void showPermissionDeniedDialog()
    {
        dialogsMutableLiveData.h(Dialogs.PERMISSION_DENIED_DIALOG);
    }

    public static enum Dialogs
    {
        NONE,
        PERMISSION_DENIED_DIALOG;

        /**
         * Built once, in declaration order, from values() when the enum loads.
         */
        private static final w9.a_2 entries = r9.a_2.G(values());


        public static w9.a_2 getEntries()
        {
            return entries;
        }
    }
}
