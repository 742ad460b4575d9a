/*
 * Holds integer ids for colour resources, one public static field per colour, listed in field-name
 * order with values rising by one per entry. The class is abstract and has only static members, so
 * callers read it through the class name and it is not instantiated directly.
 */
package com.garrobex.big.bigservice;

public abstract class ColorResourceIds {
 /**
  * These fields are not final, so they are not compile-time constants: they cannot be switch case
  * labels, and every use reads the field's current value.
  */
 public static int big_action_bar_icon = 0x7f060024;

 public static int big_action_mode_background = 0x7f060025;

 public static int big_action_mode_icon_color = 0x7f060026;

 public static int big_black = 0x7f060027;

 public static int big_card_background_color = 0x7f060028;

 public static int big_colorBackground = 0x7f060029;

 public static int big_dark_grey = 0x7f06002a;

 public static int big_disconnected_color = 0x7f06002b;

 public static int big_graph_grid_color = 0x7f06002c;

 /**
  * Same name as DrawableResourceIds.big_list_divider but a different value, so which class is
  * referenced decides the result.
  */
 public static int big_list_divider = 0x7f06002d;

 public static int big_primaryAccent = 0x7f06002e;

 public static int big_primaryColor = 0x7f06002f;

 public static int big_primaryDark = 0x7f060030;

 public static int big_secondary_button = 0x7f060031;

 public static int big_selection_and_info = 0x7f060032;

 public static int big_stats_graph_rx = 0x7f060033;

 public static int big_stats_graph_tx = 0x7f060034;

 public static int big_status_text_connected_color = 0x7f060035;

 public static int big_status_text_default_color = 0x7f060036;

 public static int big_tab_selected = 0x7f060037;

 public static int big_tab_unselected = 0x7f060038;

 public static int big_text_color_primary = 0x7f060039;

 public static int big_text_color_secondary = 0x7f06003a;

 public static int big_toolbar_color = 0x7f06003b;

 public static int big_warn_color = 0x7f06003c;

 public static int big_white = 0x7f06003d;

 public static int big_widget_separator_color = 0x7f06003e;

 public static int big_windowBackground = 0x7f06003f;

}
