/*
 * Static copy of one string resource id from R.
 */
package com.garrobex.big.bigservice;

public abstract class StringIds {
  public static int big_thirdparty_oss_compliance = R.string.big_thirdparty_oss_compliance;
}
