/*
 * Listener for the three app-state changes. DefaultImpls holds static empty bodies that take the
 * listener first, so implementations can delegate to them.
 */
package com.garrobex.ues.control;

public interface UESAppStateListener {
    public void onActivated();

    public void onDeactivated(boolean force);

    public void onNotActivated();

    public static final class DefaultImpls {
        public static void onActivated(UESAppStateListener uESAppStateListener) {
        }

        /**
         * The boolean corresponds to the force flag of onDeactivated.
         */
        public static void onDeactivated(UESAppStateListener uESAppStateListener, boolean z) {
        }

        public static void onNotActivated(UESAppStateListener uESAppStateListener) {
        }
    }
}
