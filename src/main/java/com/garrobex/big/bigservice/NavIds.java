/*
 * Static copy of the module's navigation graph resource id from R.
 */
package com.garrobex.big.bigservice;

public abstract class NavIds {
  public static int big_nav_graph = R.navigation.big_nav_graph;
}
