/*
 * Holds the user's friends in one sorted, process-wide in-memory set, together with a flag
 * recording whether the server has answered, and broadcasts changes to registered listeners. Order
 * and duplicate detection come from FriendComparator, so lookups such as containsFriend go through
 * it rather than through equals. Mutators update the set and then call notifyListeners under the
 * store's lock. For every event, notifyListeners also calls dataChanged after any type-specific
 * callback.
 */
package com.fenmetro.cyberdust.common.datastore;

import android.util.Log;

import com.fenmetro.cyberdust.common.dtos.AbstractBasicAccount;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.common.racomponents.RADataChangeListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import unnamed.FriendComparator;

public class FriendStore {

   public static final String TAG = "FriendStore";

   private final static FriendStore instance = new FriendStore();

   private Comparator<AbstractBasicAccount> friendComparator = new FriendComparator(this);

   private Set<Friend> friends = new TreeSet<Friend>(friendComparator);

   private boolean serverReplied = false;

   private Set<FriendStoreDataChangeListener> listeners;

   public static synchronized FriendStore getInstance() {
      return instance;
   }

   // Default constructor
   private FriendStore() {
      listeners = new HashSet<FriendStoreDataChangeListener>();
   }

   public void init() {
   }

   /**
    * Set the current list of friends. Any friends that already exist will be
    * removed.
    * 
    * @param friends friends to add
    */
   public synchronized void setFriends(List<Friend> friends) {
      // Replaces the whole set; listeners receive the caller's list rather than the stored set.
      this.friends.clear();
      this.friends.addAll(friends);
      notifyListeners(FriendNotificationType.FriendUpdated, friends);
   }

   /**
    * Add the given friend to the store.
    * 
    * @param friend friend to add
    */
   public synchronized void addFriend(Friend friend) {
      // Remove if it exists just to make sure that the new entry works
      friends.remove(friend);
      // Add entry
      friends.add(friend);
      // Listeners get the single Friend here, whereas setFriends passes a list, so dataChanged
      // handlers see either type.
      notifyListeners(FriendNotificationType.FriendUpdated, friend);
   }

   public synchronized void addAllFriends(List<Friend> friends) {
      // Adds without notifying listeners. An entry the comparator already considers present is not
      // replaced, because a TreeSet keeps the existing element on a match.
      this.friends.addAll(friends);
   }

   public synchronized void removeAll() {
      friends.clear();
      // Resetting the flag sends no notification, unlike setServerReplied.
      serverReplied = false;
   }

   public synchronized List<Friend> getFriends() {
      return new ArrayList<Friend>(friends);
   }

   public synchronized void setServerReplied(boolean b) {
      serverReplied = b;
      notifyListeners(FriendNotificationType.ServerReplied, serverReplied);
   }

   public synchronized boolean getServerReplied() {
      return serverReplied;
   }

   public synchronized boolean containsFriends() {
      return friends.size() > 0;
   }

   public synchronized boolean containsFriend(String friendId) {
      // The probe carries only the id and an empty username, so it finds a match only if
      // FriendComparator compares friends by id.
      return friends.contains(new Friend(friendId, ""));
   }

   public synchronized boolean containsFriend(Friend friend) {
      return friends.contains(friend);
   }

   public synchronized boolean contains(AbstractBasicAccount account) {
      return friends.contains(account);
   }

   /**
    * Friends whose username contains the query, ignoring case.
    */
   public synchronized List<Friend> search(String query) {
      List<Friend> found = new ArrayList<Friend>();
      // Locale.US keeps lowercasing independent of the device locale. A null query throws here. An
      // empty query matches every friend whose username is non-null, since any string contains "".
      // For example, "ANN" matches the username "Joanna".
      String lowerQuery = query.toLowerCase(Locale.US);
      for (Friend friend : friends) {
         if (friend.getUserName() != null && friend.getUserName().toLowerCase(Locale.US).contains(lowerQuery)) {
            found.add(friend);
         }
      }
      return found;
   }

   public synchronized int getCount() {
      return friends.size();
   }

   /**
    * The store does not use pos; it is only forwarded to listeners through the FriendRemoved
    * event.
    */
   public synchronized void remove(Friend friend, int pos) {
      friends.remove(friend);

      // Packs both values into one map because notifyListeners takes a single data object; the
      // FriendRemoved case unpacks them by the "friend" and "pos" keys.
      Map<String, Object> data = new HashMap<String, Object>(2);
      data.put("friend", friend);
      data.put("pos", pos);
      notifyListeners(FriendNotificationType.FriendRemoved, data);
   }

   public boolean addFriendStoreDataChangeListener(FriendStoreDataChangeListener listener) {
      if (listener != null) {
         return listeners.add(listener);
      } else {
         return false;
      }
   }

   public boolean removeFriendStoreDataChangeListener(FriendStoreDataChangeListener listener) {
      if (listener != null) {
         return listeners.remove(listener);
      } else {
         return false;
      }
   }

   private void notifyListeners(FriendNotificationType type, Object data) {
      if (!listeners.isEmpty()) {
         for (FriendStoreDataChangeListener ear : listeners) {
            switch (type) {
               case FriendUpdated:
                  ear.dataChanged(data);
                  break;
               case ServerReplied:
                  ear.serverHasReplied(data);
                  break;
               case FriendRemoved:
                  Map<?, ?> d = (Map<?, ?>) data;
                  // The position is stored as an Integer, so toString and parseInt give back the
                  // same value: 3 becomes "3" and then 3.
                  ear.friendRemoved((Friend) d.get("friend"), Integer.parseInt(d.get("pos").toString()));
                  break;
               default:
                  Log.e(TAG, "Notification listener type not implemented yet");
            }
            // Runs for every event type, so dataChanged may receive a list, a Friend, a Boolean
            // from setServerReplied or the removal map. GroupStore's handler ignores the argument
            // and rereads the friends.
            ear.dataChanged(data);
         }
      }
   }

   /**
    * dataChanged comes from RADataChangeListener, since it is called on these listeners but not
    * declared here. The two defaults let implementers override only the events they need.
    */
   public interface FriendStoreDataChangeListener extends RADataChangeListener {
      int FRIEND_STATUS_UPDATED = 0;

      public default void serverHasReplied(Object data) {}

      public default void friendRemoved(Friend friend, int pos) {}

   }

   enum FriendNotificationType {
      FriendUpdated, ServerReplied, FriendRemoved
   }

}
