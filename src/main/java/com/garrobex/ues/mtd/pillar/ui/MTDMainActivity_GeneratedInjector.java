/*
 * Declares the single entry point that injects an MTDMainActivity's members.
 */
package com.garrobex.ues.mtd.pillar.ui;

public interface MTDMainActivity_GeneratedInjector {
  void injectMTDMainActivity(MTDMainActivity mtdMainActivity);
}
