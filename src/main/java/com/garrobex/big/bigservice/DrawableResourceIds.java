/*
 * Holds integer ids for drawable resources, one public static field per drawable, listed in
 * field-name order with values rising by one per entry. The class is abstract and has only static
 * members, so it is read through the class name.
 */
package com.garrobex.big.bigservice;

public abstract class DrawableResourceIds {
 /**
  * Not final, so these are not compile-time constants: they cannot be switch case labels, and each
  * read sees the field's current value.
  */
 public static int big_app_unknown = 0x7f080079;

 public static int big_circle_background = 0x7f08007a;

 public static int big_ic_close = 0x7f08007b;

 public static int big_ic_delete = 0x7f08007c;

 public static int big_ic_download = 0x7f08007d;

 public static int big_ic_event = 0x7f08007e;

 public static int big_ic_help = 0x7f08007f;

 public static int big_ic_info = 0x7f080080;

 public static int big_ic_mute = 0x7f080081;

 public static int big_ic_notifications_paused = 0x7f080082;

 public static int big_ic_policy = 0x7f080083;

 public static int big_ic_settings = 0x7f080084;

 public static int big_ic_shield = 0x7f080085;

 public static int big_ic_tab_selected = 0x7f080086;

 public static int big_ic_tab_unselected = 0x7f080087;

 public static int big_ic_upload = 0x7f080088;

 public static int big_ic_warning = 0x7f080089;

 public static int big_launcher_widget_background = 0x7f08008a;

 /**
  * Shares its name with ColorResourceIds.big_list_divider but holds a different value, so the
  * class named at the use site matters.
  */
 public static int big_list_divider = 0x7f08008b;

 public static int big_notification = 0x7f08008c;

 public static int big_popup_menu_background = 0x7f08008d;

 public static int big_secondary_button_background = 0x7f08008e;

 public static int big_state_connected = 0x7f08008f;

 public static int big_state_disconnected = 0x7f080090;

 public static int big_widget_example = 0x7f080091;

}
