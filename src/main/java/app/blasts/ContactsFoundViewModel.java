/*
 * Derives a ContactsSyncState for the contacts screen. A forever observer on the repository's
 * favorites stream receives a Boolean and calls updateContactsState. When the flag is true, that
 * method picks CONTACTS_FOUND or NO_CONTACTS_FOUND from the size of the current contact set. When
 * it is false, it picks NEED_PERMISSION or NEED_SYNC from a settings flag. The observer is removed
 * in onCleared.
 */
package app.blasts;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.analytics.AppSettings;
import app.chat.ContactRepository;
import app.chat.MediaRepository;
import app.ui.LiveDataUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.TreeSet;

public final class ContactsFoundViewModel extends ViewModel {
   private final LiveData contacts;
   private final MutableLiveData contactsFoundState;
   private final AppSettings preferences;
   private final MediaRepository mediaRepository;
   private final LiveData favoritesData;
   /**
    * Kept in a field so that the very same instance can be passed to removeObserver.
    */
   private final LambdaObserver favoritesObserver;

   public ContactsFoundViewModel(ContactRepository addressBookRepository, AppSettings preferences, MediaRepository mediaRepository) {

      super();
      Intrinsics.checkNotNullParameter(addressBookRepository, "addressBookRepository");
      Intrinsics.checkNotNullParameter(preferences, "preferences");
      Intrinsics.checkNotNullParameter(mediaRepository, "mediaRepository");
      this.preferences = preferences;
      this.mediaRepository = mediaRepository;
      this.contacts = addressBookRepository.getContacts();
      this.contactsFoundState = new MutableLiveData();
      this.favoritesData = addressBookRepository.getFavorites();
      // Recompute the state whenever the repository reports a new flag
      this.favoritesObserver = new LambdaObserver(new Function1<Boolean, Unit>() {
         public Unit invoke(Boolean hasContacts) {
            Intrinsics.checkNotNull(hasContacts);
            updateContactsState(hasContacts);
            return Unit.INSTANCE;
         }
      });
      // observeForever has no lifecycle owner, so the observer stays registered until onCleared
      // removes it.
      this.favoritesData.observeForever(this.favoritesObserver);
   }

   @Override
   protected void onCleared() {
      super.onCleared();
      this.favoritesData.removeObserver(this.favoritesObserver);
   }

   /**
    * When the flag is true, contacts must already hold a TreeSet, or checkNotNull throws. Example:
    * a set of 3 gives CONTACTS_FOUND, and an empty set gives NO_CONTACTS_FOUND.
    */
   public final void updateContactsState(boolean hasContacts) {

      if (hasContacts) {
         TreeSet contactSet = (TreeSet)this.contacts.getValue();
         Integer contactCount;
         if (contactSet != null) {
            contactCount = contactSet.size();
         } else {
            contactCount = null;
         }

         Intrinsics.checkNotNull(contactCount);
         if (contactCount > 0) {
            LiveDataUtils.setValue(this.contactsFoundState, ContactsSyncState.CONTACTS_FOUND);
         } else {
            LiveDataUtils.setValue(this.contactsFoundState, ContactsSyncState.NO_CONTACTS_FOUND);
         }
      } else if (!this.preferences.isReadReceiptsEnabled()) {
         // A false flag with isReadReceiptsEnabled false gives NEED_PERMISSION. A false flag with
         // isReadReceiptsEnabled true gives NEED_SYNC.
         LiveDataUtils.setValue(this.contactsFoundState, ContactsSyncState.NEED_PERMISSION);
      } else {
         LiveDataUtils.setValue(this.contactsFoundState, ContactsSyncState.NEED_SYNC);
      }
   }
}
