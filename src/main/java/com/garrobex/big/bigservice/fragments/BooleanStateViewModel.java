package com.garrobex.big.bigservice.fragments;

import androidx.lifecycle.l1_2;

/**
 * The flag is fixed at construction. Because it is final, it never changes for this instance.
 */
public final class BooleanStateViewModel extends l1_2 {
    public final boolean flag;

    public BooleanStateViewModel(boolean flag) {
        this.flag = flag;
    }
}
