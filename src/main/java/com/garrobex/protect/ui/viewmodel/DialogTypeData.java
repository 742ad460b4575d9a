/*
 * Wraps an activation state as the dialog to show, compared and hashed by that state alone.
 */
package com.garrobex.protect.ui.viewmodel;

public final class DialogTypeData {
    public final ActivationState dialogType;

    public DialogTypeData(ActivationState dialogType) {
        this.dialogType = dialogType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DialogTypeData)) {
            return false;
        }
        return this.dialogType == ((DialogTypeData) obj).dialogType;
    }

    @Override
    public final int hashCode() {
        // A null dialogType makes hashCode throw a NullPointerException.
        return this.dialogType.hashCode();
    }

    @Override
    public final String toString() {
        // The text starts with "DialogData(", the same label DialogData uses.
        return "DialogData(dialogType=" + this.dialogType + ')';
    }
}
