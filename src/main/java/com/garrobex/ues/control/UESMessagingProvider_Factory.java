/*
 * Dagger factory that builds a new UESMessagingProvider on each get call and asks its provider for
 * a proxy every time.
 */
package com.garrobex.ues.control;

public final class UESMessagingProvider_Factory 
        implements dagger.internal.Factory {
  private final javax.inject.Provider proxyProvider;

  public UESMessagingProvider_Factory(javax.inject.Provider proxyProvider) {
    this.proxyProvider = proxyProvider;
  }

  @Override
  public UESMessagingProvider get() {
    // The raw provider's result is cast, so a provider yielding anything other than a
    // UESMessagingProviderProxy fails here with ClassCastException.
    return newInstance(
        (UESMessagingProviderProxy) this.proxyProvider.get());
  }

  public static UESMessagingProvider_Factory create(
      javax.inject.Provider proxyProvider
  ) {
      return new UESMessagingProvider_Factory(proxyProvider);
  }

  public static UESMessagingProvider newInstance(
      UESMessagingProviderProxy proxy) {
    return new UESMessagingProvider(proxy);
  }
}
