/*
 * Integer ids for four array resources, held in public static non-final fields.
 */
package com.garrobex.big.bigservice;

public abstract class ArrayResourceIds {
 public static int big_log_levels = 0x7f030000;

 public static int big_mute_dialog_options = 0x7f030001;

 public static int big_stats_intervals = 0x7f030002;

 public static int big_stats_intervals_text = 0x7f030003;

}
