/*
 * Assigns each of ContactsSyncManager's seven public dependency fields through its own static
 * method, with no checks, so calling one twice keeps the last value.
 * ContactsSyncManagerProvider.get calls all seven right after creating the instance; until then
 * the manager's getters throw.
 */
package app.session;

import dagger.MembersInjector;

import com.fenmetro.dust.component.DustAndroidApp;
import com.fenmetro.dust.data.manager.DeviceManager;
import com.fenmetro.dust.network.DustApiProvider;

import app.chat.AnalyticsTracker;
import app.chat.ContactsViewModel;

import account.AccountManager;
import account.SessionTimeout;

public  abstract class ContactsSyncManagerInjector implements MembersInjector<ContactsSyncManager> {
  public static void setAccountStore(ContactsSyncManager instance, AccountManager accountStore) {
    instance.accountStore = accountStore;
  }

  /**
   * application must be set before a sync, since the contacts query and the upload's files
   * directory both come from it.
   */
  public static void setApplication(ContactsSyncManager instance, DustAndroidApp application) {
    instance.application = application;
  }

  public static void setContactsRepository(ContactsSyncManager instance,
      ContactsViewModel contactsRepository) {
    instance.contactsRepository = contactsRepository;
  }

  public static void setDeviceManager(ContactsSyncManager instance, DeviceManager deviceManager) {
    instance.deviceManager = deviceManager;
  }

  public static void setDustApiProvider(ContactsSyncManager instance,
      DustApiProvider dustApiProvider) {
    instance.dustApiProvider = dustApiProvider;
  }

  public static void setMixpanelRepository(ContactsSyncManager instance,
      AnalyticsTracker mixpanelRepository) {
    instance.mixpanelRepository = mixpanelRepository;
  }

  public static void setUserRepository(ContactsSyncManager instance,
      SessionTimeout userRepository) {
    instance.userRepository = userRepository;
  }
}
