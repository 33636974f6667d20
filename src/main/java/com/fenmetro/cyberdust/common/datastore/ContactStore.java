/*
 * Keeps three in-memory contact collections in one process-wide instance: invites, friends who
 * added the user, and friends who have the app. It notifies registered listeners whenever entries
 * are added. Each collection is a sorted set whose order and duplicate detection come from
 * comparators built with this store. Every getter returns a copied list in that order. The add
 * methods store first and notify second, all while holding the store's lock, while clearing and
 * removal change the sets without notifying anyone.
 */
package com.fenmetro.cyberdust.common.datastore;

import android.util.Log;

import com.fenmetro.cyberdust.common.dtos.ContactHashedObject;
import com.fenmetro.cyberdust.common.dtos.Friend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.ContactFriendComparator;
import unnamed.InviteComparator;

public class ContactStore {

   private final static ContactStore instance = new ContactStore();

   /**
    * Both comparators receive this store, and a TreeSet treats two entries as the same when its
    * comparator returns zero, so these comparators decide which contacts count as duplicates.
    */
   private Comparator<ContactHashedObject> invitesComparator = new InviteComparator(this);
   private Comparator<Friend> friendComparator = new ContactFriendComparator(this);
   private Set<ContactHashedObject> invites = new TreeSet<ContactHashedObject>(invitesComparator);
   private Set<Friend> addedMe = new TreeSet<Friend>(friendComparator);
   private Set<Friend> withApp = new TreeSet<Friend>(friendComparator);

   private Set<ContactStoreDataChangeListener> listeners;

   public static synchronized ContactStore getInstance() {
      return instance;
   }

   // Default constructor
   private ContactStore() {
      // A copy-on-write set makes notifyListeners iterate over a snapshot, so a listener that
      // registers or unregisters during a callback does not disturb the loop in progress.
      listeners = new CopyOnWriteArraySet<ContactStoreDataChangeListener>();
   }

   public void init() {
   }

   public synchronized void addInvites(List<ContactHashedObject> contacts) {
      invites.addAll(contacts);
      notifyListeners(ContactNotificationType.Invites, contacts);
   }

   public synchronized void addAddedMe(List<Friend> contacts) {
      addedMe.addAll(contacts);
      notifyListeners(ContactNotificationType.AddedMe, contacts);
   }

   public synchronized void addWithApp(List<Friend> contacts) {
      // Drops the logged-in user from the caller's own list before storing it, so listeners also
      // receive the filtered list; List.remove matches by equals and removes only the first equal
      // element.
      contacts.remove(new Friend(AccountStore.getInstance().getLoggedInAccountId(), ""));
      withApp.addAll(contacts);
      notifyListeners(ContactNotificationType.WithApp, contacts);
   }

   /**
    * None of the removal methods notify listeners, unlike the add methods, so listeners hear
    * nothing about a clear.
    */
   public synchronized void removeAll() {
      invites.clear();
      addedMe.clear();
      withApp.clear();
   }

   public synchronized void removeAllInvites() {
      invites.clear();
   }

   public synchronized void removeAllAddedMe() {
      addedMe.clear();
   }

   public synchronized void removeAllAddedMe(Collection<Friend> sendersToRemove) {
      addedMe.removeAll(sendersToRemove);
   }

   public synchronized void removeAllWithApp() {
      withApp.clear();
   }

   public synchronized void removeAllWithApp(Collection<Friend> friendsToRemove) {
      withApp.removeAll(friendsToRemove);
   }

   public synchronized void removeAddedMe(Friend sender) {
      if (sender != null) {
         addedMe.remove(sender);
      }
   }

   public synchronized void removeWithApp(Friend friend) {
      if (friend != null) {
         withApp.remove(friend);
      }
   }

   public synchronized List<ContactHashedObject> getInvites() {
      return new ArrayList<ContactHashedObject>(invites);
   }

   public synchronized List<Friend> getAddedMe() {
      return new ArrayList<Friend>(addedMe);
   }

   public synchronized List<Friend> getWithApp() {
      return new ArrayList<Friend>(withApp);
   }

   public synchronized boolean containsInvites() {
      return invites.size() > 0;
   }

   public synchronized boolean containsAddedMe() {
      return addedMe.size() > 0;
   }

   public synchronized boolean containsWithApp() {
      return withApp.size() > 0;
   }

   public synchronized int getInviteCount() {
      return invites.size();
   }

   public synchronized int getAddedMeCount() {
      return addedMe.size();
   }

   public synchronized int getWithAppCount() {
      return withApp.size();
   }

   /**
    * Returns false for a null listener and also for one already registered, since the set keeps a
    * single copy.
    */
   public boolean addContactStoreDataChangeListener(ContactStoreDataChangeListener listener) {
      if (listener != null) {
         return listeners.add(listener);
      } else {
         return false;
      }
   }

   public boolean removeContactStoreDataChangeListener(ContactStoreDataChangeListener listener) {
      if (listener != null) {
         return listeners.remove(listener);
      } else {
         return false;
      }
   }

   /**
    * Always runs inside the caller's synchronized method, so each listener callback executes while
    * the store's lock is held. The data passed is the list given to the add method, not the full
    * stored set.
    */
   private void notifyListeners(ContactNotificationType type, Object data) {
      if (!listeners.isEmpty()) {
         for (ContactStoreDataChangeListener ear : listeners) {
            switch (type) {
               case AddedMe:
                  ear.addedMeChanged(data);
                  break;
               case Invites:
                  ear.invitesChanged(data);
                  break;
               case WithApp:
                  ear.withAppChanged(data);
                  break;
               // All three current constants have a case, so this branch is reached only if a
               // constant is added without a matching case.
               default:
                  Log.e("ContactStore", "Notification listener type not implemented yet");
            }
         }
      }

   }

   public interface ContactStoreDataChangeListener {

      public default void addedMeChanged(Object data) {}

      public default void invitesChanged(Object data) {}

      public default void withAppChanged(Object data) {}

   }

   enum ContactNotificationType {
      AddedMe, WithApp, Invites
   }

}
