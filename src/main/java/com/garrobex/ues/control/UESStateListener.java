/*
 * Callback that receives a state category code and a map of string state values.
 */
package com.garrobex.ues.control;

import java.util.HashMap;

public interface UESStateListener {
    void updateState(int category, HashMap<String, String> state);
}
