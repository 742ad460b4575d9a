/*
 * Static copies of this module's menu resource ids, taken from R when the class is initialized.
 */
package com.garrobex.big.bigservice;

public abstract class MenuIds {
  public static int big_main_menu = R.menu.big_main_menu;
  public static int big_notifications_action_menu = R.menu.big_notifications_action_menu;
  public static int big_notifications_menu = R.menu.big_notifications_menu;
}
