/*
 * Process-wide base server URL whose getter throws until it is set; HTTPFetcher reads the field
 * directly and passes it to each command as the base of its request URL.
 */
package com.garrobex.emmdeviceinfolib.backend;

public final class ServerConfig {
   public static final ServerConfig INSTANCE;
   public static String serverUrl;

   private ServerConfig() {
   }

   public final String getServerUrl() {
      String url = serverUrl;
      if (url == null) {
         throw new IllegalStateException("lateinit property serverUrl has not been initialized");
      }

      return url;
   }

   public final void setServerUrl(String url) {
      serverUrl = url;
   }

   static {
      INSTANCE = new ServerConfig();
   }
}
