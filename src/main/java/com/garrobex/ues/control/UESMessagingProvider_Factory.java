package com.garrobex.ues.control;

public final class UESMessagingProvider_Factory 
        implements p9.b_2 {
  private final q9.a_2 proxyProvider;

  public UESMessagingProvider_Factory(q9.a_2 proxyProvider) {
    this.proxyProvider = proxyProvider;
  }

  @Override
  public UESMessagingProvider get() {
    return newInstance(
        (UESMessagingProviderProxy) this.proxyProvider.get());
  }

  public static UESMessagingProvider_Factory create(
      q9.a_2 proxyProvider
  ) {
      return new UESMessagingProvider_Factory(proxyProvider);
  }

  public static UESMessagingProvider newInstance(
      UESMessagingProviderProxy proxy) {
    return new UESMessagingProvider(proxy);
  }
}
