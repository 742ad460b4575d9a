/*
 * Fills KnoxPermissionActivity's injected fields. injectMembers takes one value from each of three
 * providers and assigns it straight to the matching field through the static inject methods, which
 * can also be called on their own. Values are pulled from the providers again on every
 * injectMembers call.
 */
package com.garrobex.ues.mtd.pillar.knox;

import com.garrobex.security.knoxlicensemanager.KnoxLicenseHandler;
import com.garrobex.ues.mtd.pillar.feature.FeatureManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KnoxPermissionActivity_MembersInjector implements MembersInjector {
  private final Provider featureManagerProvider;

  private final Provider knoxAttestationProvider;

  private final Provider knoxLicenseHandlerProvider;

  public KnoxPermissionActivity_MembersInjector(Provider featureManagerProvider,
      Provider knoxAttestationProvider,
      Provider knoxLicenseHandlerProvider) {
    this.featureManagerProvider = featureManagerProvider;
    this.knoxAttestationProvider = knoxAttestationProvider;
    this.knoxLicenseHandlerProvider = knoxLicenseHandlerProvider;
  }

  public static MembersInjector create(
      Provider featureManagerProvider,
      Provider knoxAttestationProvider,
      Provider knoxLicenseHandlerProvider) {
    return new KnoxPermissionActivity_MembersInjector(featureManagerProvider, knoxAttestationProvider, knoxLicenseHandlerProvider);
  }

  public void injectMembers(Object instance) {
    // Untyped entry point required by MembersInjector; any argument other than a
    // KnoxPermissionActivity throws ClassCastException.
    injectMembers((KnoxPermissionActivity) instance);
  }

  public void injectMembers(KnoxPermissionActivity instance) {
    // Fields are set in this order: feature manager, Knox attestation, license handler. Each cast
    // relies on its provider supplying exactly that type.
    injectFeatureManager(instance, (FeatureManager) featureManagerProvider.get());
    injectKnoxAttestation(instance, (KnoxAttestation) knoxAttestationProvider.get());
    injectKnoxLicenseHandler(instance, (KnoxLicenseHandler) knoxLicenseHandlerProvider.get());
  }

  public static void injectFeatureManager(KnoxPermissionActivity instance,
      FeatureManager featureManager) {
    // Writes the field directly, so the field must be visible within this package.
    instance.featureManager = featureManager;
  }

  public static void injectKnoxAttestation(KnoxPermissionActivity instance,
      KnoxAttestation knoxAttestation) {
    instance.knoxAttestation = knoxAttestation;
  }

  public static void injectKnoxLicenseHandler(KnoxPermissionActivity instance,
      KnoxLicenseHandler knoxLicenseHandler) {
    instance.knoxLicenseHandler = knoxLicenseHandler;
  }
}
