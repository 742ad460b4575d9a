/*
 * Holds, as LiveData, which dialog the background settings screen should display, starting at
 * NONE. Each show method replaces the current value with one dialog, so at most one dialog is
 * tracked at a time, and observers of getDialogsLiveData react to each change. The show methods
 * use setValue, so they must be called on the main thread.
 */
package com.garrobex.ues.mtd.pillar.system;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.enums.EnumEntries;

public final class BackgroundSettingsViewModel extends ViewModel {
    /**
     * Starts at NONE, so a new observer receives a value that means no dialog.
     */
    private final MutableLiveData<Dialogs> dialogsMutableLiveData = new MutableLiveData<>(Dialogs.NONE);

    // Dialogs the background settings screen can show.
    public enum Dialogs {
        NONE,
        BATTERY_OPT_EXEMPTION_DENIED_DIALOG,
        BATTERY_OPT_EXEMPTION_INSTRUCTIONS_DIALOG,
        HIBERNATION_EXEMPTION_DENIED_DIALOG,
        HIBERNATION_EXEMPTION_INSTRUCTIONS_DIALOG;

        /**
         * Built once from values() and shared by every getEntries call.
         */
        private static final EnumEntries<Dialogs> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

        public static EnumEntries<Dialogs> getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * Returned as the read-only LiveData type, so callers can observe the dialog but not set it.
     */
    public final LiveData<Dialogs> getDialogsLiveData() {
        return this.dialogsMutableLiveData;
    }

    public final void showBatteryOptExemptionDeniedDialog() {
        this.dialogsMutableLiveData.setValue(Dialogs.BATTERY_OPT_EXEMPTION_DENIED_DIALOG);
    }

    public final void showBatteryOptExemptionInstructionsDialog() {
        this.dialogsMutableLiveData.setValue(Dialogs.BATTERY_OPT_EXEMPTION_INSTRUCTIONS_DIALOG);
    }

    public final void showHibernationExemptionDeniedDialog() {
        this.dialogsMutableLiveData.setValue(Dialogs.HIBERNATION_EXEMPTION_DENIED_DIALOG);
    }

    public final void showHibernationExemptionInstructionsDialog() {
        this.dialogsMutableLiveData.setValue(Dialogs.HIBERNATION_EXEMPTION_INSTRUCTIONS_DIALOG);
    }
}
