/*
 * Entry point that generatedComponent is cast to in KnoxPermissionActivityBase.inject, to inject
 * KnoxPermissionActivity's fields.
 */
package com.garrobex.ues.mtd.pillar.knox;

public interface KnoxPermissionActivity_GeneratedInjector {
  void injectKnoxPermissionActivity(KnoxPermissionActivity knoxPermissionActivity);
}
