/*
 * Pairs a dialog action type with a deactivated flag, compared and hashed by both values.
 */
package com.garrobex.protect.ui.viewmodel;

public final class DialogData {
    public final ActionType dialogType;
    public final boolean deactivated;

    public DialogData(ActionType dialogType, boolean deactivated) {
        this.dialogType = dialogType;
        this.deactivated = deactivated;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DialogData)) {
            return false;
        }
        DialogData dialogData = (DialogData) obj;
        // Both fields must match for equality; the action type is compared by reference.
        return this.dialogType == dialogData.dialogType && this.deactivated == dialogData.deactivated;
    }

    @Override
    public final int hashCode() {
        // The hash is the type's hash times 31 plus the flag's hash, so a null dialogType throws
        // here.
        return Boolean.hashCode(this.deactivated) + this.dialogType.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "DialogData(dialogType=" + this.dialogType + ", deactivated=" + this.deactivated + ')';
    }
}
