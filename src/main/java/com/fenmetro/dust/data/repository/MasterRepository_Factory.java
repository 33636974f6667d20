/*
 * Builds MasterRepository objects for Dagger by combining five other repositories from this
 * package: contacts, contact search, navigation, chat list and media. create() stores the
 * providers. get() resolves all five on each call, and newInstance passes them straight to the
 * MasterRepository constructor. Because every input is another repository, building one
 * MasterRepository pulls in the full dependency set of each of those five.
 */
package com.fenmetro.dust.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MasterRepository_Factory implements Factory<MasterRepository> {
  private final Provider<DustContactsRepository> dustContactsRepositoryProvider;

  // The field name says search results, but its type is SearchContactsRepository; matching is done
  // by type, so the name has no effect on which binding is used.
  private final Provider<SearchContactsRepository> searchResultsRepositoryProvider;

  // Likewise this bottom menu field is typed NavigationRepository, whose factory takes no
  // dependencies and so always succeeds.
  private final Provider<NavigationRepository> bottomMenuRepositoryProvider;

  private final Provider<ChatListRepository> chatListRepositoryProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  public MasterRepository_Factory(
      Provider<DustContactsRepository> dustContactsRepositoryProvider,
      Provider<SearchContactsRepository> searchResultsRepositoryProvider,
      Provider<NavigationRepository> bottomMenuRepositoryProvider,
      Provider<ChatListRepository> chatListRepositoryProvider,
      Provider<MediaRepository> mediaRepositoryProvider) {
    this.dustContactsRepositoryProvider = dustContactsRepositoryProvider;
    this.searchResultsRepositoryProvider = searchResultsRepositoryProvider;
    this.bottomMenuRepositoryProvider = bottomMenuRepositoryProvider;
    this.chatListRepositoryProvider = chatListRepositoryProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
  }

  @Override
  public MasterRepository get() {
    // All five repositories are requested on every call. For example, ChatListRepository and
    // MediaRepository are requested here and again by other factories in this package, so whether
    // they end up as one shared object depends on their scope.
    return newInstance(dustContactsRepositoryProvider.get(), searchResultsRepositoryProvider.get(), bottomMenuRepositoryProvider.get(), chatListRepositoryProvider.get(), mediaRepositoryProvider.get());
  }

  public static MasterRepository_Factory create(
      Provider<DustContactsRepository> dustContactsRepositoryProvider,
      Provider<SearchContactsRepository> searchResultsRepositoryProvider,
      Provider<NavigationRepository> bottomMenuRepositoryProvider,
      Provider<ChatListRepository> chatListRepositoryProvider,
      Provider<MediaRepository> mediaRepositoryProvider) {
    return new MasterRepository_Factory(dustContactsRepositoryProvider, searchResultsRepositoryProvider, bottomMenuRepositoryProvider, chatListRepositoryProvider, mediaRepositoryProvider);
  }

  public static MasterRepository newInstance(DustContactsRepository dustContactsRepository,
      SearchContactsRepository searchResultsRepository,
      NavigationRepository bottomMenuRepository, ChatListRepository chatListRepository,
      MediaRepository mediaRepository) {
    return new MasterRepository(dustContactsRepository, searchResultsRepository, bottomMenuRepository, chatListRepository, mediaRepository);
  }
}
