/*
 * Maps four layout tag strings, each of the form "layout/<name>_0", to layout ids from LayoutIds
 * in a static HashMap filled once at class initialisation.
 */
package com.garrobex.big.bigservice;

import java.util.HashMap;

public abstract class DataBindingLayouts {
  public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(4);

  static {
    // The map stores the Integer values read from LayoutIds when this class initialises.
    layoutIdsByTag.put("layout/big_fragment_policy_0", LayoutIds.big_fragment_policy);
    layoutIdsByTag.put("layout/big_fragment_service_status_0", LayoutIds.big_fragment_service_status);
    layoutIdsByTag.put("layout/big_status_widget_0", LayoutIds.big_status_widget);
    layoutIdsByTag.put("layout/big_view_blocked_data_item_0", LayoutIds.big_view_blocked_data_item);
  }
}
