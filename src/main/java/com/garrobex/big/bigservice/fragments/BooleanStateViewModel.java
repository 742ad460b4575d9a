/*
 * ViewModel holding one boolean fixed at construction, kept across configuration changes.
 */
package com.garrobex.big.bigservice.fragments;

import androidx.lifecycle.ViewModel;

public final class BooleanStateViewModel extends ViewModel {
    public final boolean flag;

    public BooleanStateViewModel(boolean flag) {
        this.flag = flag;
    }
}
