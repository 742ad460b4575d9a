package com.garrobex.ues.control;

public final class R {
   private R() { }

   public static final class color {
      public static int blue_color = 2131099714;
      public static int colorAccent = 2131099737;
      public static int colorPrimary = 2131099738;
      public static int colorPrimaryDark = 2131099739;

      private color() {
      }
   }

   public static final class layout {
      public static int activity_auth = 2131558431;

      private layout() {
      }
   }

   public static final class style {
      public static int AppTheme = 2132082700;

      private style() {
      }
   }
}
