/*
 * Contract for a service manager: initialize it, and add or remove ServiceUpdateListener
 * callbacks.
 */
package com.garrobex.ues.control;

public interface UESServiceManager {
  void addChangeListener(
      ServiceUpdateListener listener);
  void initialize();
  void removeChangeListener(
      ServiceUpdateListener listener);
}
