/*
 * Converts a last-check timestamp into a localized text that says how many whole minutes ago the
 * check ran.
 */
package com.garrobex.ues.mtd.pillar.ui.utility;

import android.content.Context;

import com.garrobex.ues.mtd.pillar.R;

public final class StringUtilityKt {
   private static final int MILLISECONDS_IN_MINUTE = 60000;
   private static final int THIRTY_MINUTES = 30;

   public static final String getLastCheckString(Context context, long lastCheckMillis) {
      // Integer division truncates: a gap of 90,000 ms gives 1 minute, and 29 min 59 s gives 29. A
      // timestamp in the future gives a negative value and falls into the under-a-minute case.
      int lastCheckMinutesAgo = (int) ((System.currentTimeMillis() - lastCheckMillis) / MILLISECONDS_IN_MINUTE);
      String lastCheckString;
      if (lastCheckMinutesAgo < 1) {
         lastCheckString = context.getString(R.string.last_check_under_minute);
      } else if (lastCheckMinutesAgo == 1) {
         lastCheckString = context.getString(R.string.last_check_one_minute);
      } else if (lastCheckMinutesAgo <= THIRTY_MINUTES) {
         lastCheckString = context.getString(R.string.last_check_under_thirty_minutes, lastCheckMinutesAgo);
      } else {
         lastCheckString = context.getString(R.string.last_check_over_thirty_minutes);
      }

      return lastCheckString;
   }
}
