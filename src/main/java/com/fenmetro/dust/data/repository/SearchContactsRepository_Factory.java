/*
 * Builds SearchContactsRepository objects for Dagger from a single DustApiPort provider. create()
 * wraps that provider, get() resolves it on each call, and newInstance passes it to the
 * constructor. MasterRepository_Factory consumes the result through its search results field.
 */
package com.fenmetro.dust.data.repository;

import com.fenmetro.dust.network.DustApiPort;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchContactsRepository_Factory implements Factory<SearchContactsRepository> {
  private final Provider<DustApiPort> dustApiPortProvider;

  public SearchContactsRepository_Factory(Provider<DustApiPort> dustApiPortProvider) {
    this.dustApiPortProvider = dustApiPortProvider;
  }

  @Override
  public SearchContactsRepository get() {
    // The API port is obtained again on every call; whether it is the same object each time
    // depends on how it is bound.
    return newInstance(dustApiPortProvider.get());
  }

  public static SearchContactsRepository_Factory create(
      Provider<DustApiPort> dustApiPortProvider) {
    return new SearchContactsRepository_Factory(dustApiPortProvider);
  }

  public static SearchContactsRepository newInstance(DustApiPort dustApiPort) {
    return new SearchContactsRepository(dustApiPort);
  }
}
