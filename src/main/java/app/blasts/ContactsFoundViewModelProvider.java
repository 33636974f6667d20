/*
 * Builds ContactsFoundViewModel instances for Dagger. On each get it resolves the contact
 * repository, app settings and media repository providers and passes them to the constructor in
 * that order.
 */
package app.blasts;

import app.analytics.AppSettings;
import app.chat.ContactRepository;
import app.chat.MediaRepository;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ContactsFoundViewModelProvider implements Factory {
   private final Provider addressBookRepositoryProvider;

   private final Provider preferencesProvider;

   private final Provider mediaRepositoryProvider;

   /**
    * Providers are stored unresolved and nothing is fetched until get. Each get therefore yields a
    * fresh view model built from whatever instances the providers hand out at that moment.
    */
   public ContactsFoundViewModelProvider(Provider provider1, Provider provider2, Provider provider3) {

      this.addressBookRepositoryProvider = provider1;
      this.preferencesProvider = provider2;
      this.mediaRepositoryProvider = provider3;
   }

   public static ContactsFoundViewModelProvider create(
      Provider provider1, Provider provider2, Provider provider3
   ) {

      return new ContactsFoundViewModelProvider(provider1, provider2, provider3);
   }

   public static ContactsFoundViewModel newInstance(ContactRepository addressBookRepository, AppSettings preferences, MediaRepository mediaRepository) {

      return new ContactsFoundViewModel(addressBookRepository, preferences, mediaRepository);
   }

   /**
    * The casts assume the providers were supplied in constructor order.
    */
   @Override
   public ContactsFoundViewModel get() {

      return newInstance(
         (ContactRepository)this.addressBookRepositoryProvider.get(),
         (AppSettings)this.preferencesProvider.get(),
         (MediaRepository)this.mediaRepositoryProvider.get()
      );
   }
}
