package com.garrobex.big.core;

import java.util.Arrays;

/** A set of app rules supplied by the server */
public final class AppRules {
    /** What to do with the list of apps */
    public enum Action {
        /** Include apps in tunnel */
        INCLUDE,

        /** Exclude apps from tunnel */
        EXCLUDE
    }

    /** What to do with the list of apps */
    public final Action action;

    /** App identifiers */
    public final String[] appIds;

    /**
     * The array is kept by reference, so later changes the caller makes to it show through here.
     */
    public AppRules(Action action,
                    String[] appIds) {
        this.action = action;
        this.appIds = appIds;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AppRules[action=");
        sb.append(this.action);
        sb.append(" appIds=");
        // Arrays.toString prints "null" for a null array instead of throwing.
        sb.append(Arrays.toString(this.appIds));
        sb.append(']');
        return sb.toString();
    }

}
