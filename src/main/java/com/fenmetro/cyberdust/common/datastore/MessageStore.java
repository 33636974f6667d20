package com.fenmetro.cyberdust.common.datastore;

import android.util.Log;

import com.fenmetro.cyberdust.common.dtos.ChatMessage;
import com.fenmetro.cyberdust.common.dtos.ChatRoom;
import com.fenmetro.cyberdust.common.racomponents.RACircularHashSet;
import com.fenmetro.cyberdust.common.racomponents.RADataChangeListener;
import com.fenmetro.cyberdust.utils.common.helpers.FileReadWriteHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import unnamed.MessageComparator;
import unnamed.RoomComparator;

/**
 * Tracks rooms and their pending messages. A message stays in messagesByRoom until getMessages
 * hands it out. Its id then goes into deletedMessageIds, so a repeat delivery is reported instead
 * of stored again.
 */
public class MessageStore {

   public static final String TAG = "MessageStore";

   private final static MessageStore instance = new MessageStore();

   // String is room id
   private Map<String, Map<String, ChatMessage>> messagesByRoom;

   // Ids of recently retrieved messages, so that they are not added again
   private RACircularHashSet<String> deletedMessageIds;

   private Comparator<ChatRoom> roomComparator = new RoomComparator(this);

   private Comparator<ChatMessage> messageComparator = new MessageComparator(this);

   private Set<ChatRoom> rooms = new TreeSet<ChatRoom>(roomComparator);

   private Set<String> readMessageIds = new HashSet<String>();

   private Map<String, ChatMessage> sentMessages = new HashMap<String, ChatMessage>();

   // Pinned messages by room id. They are returned every time the room's
   // messages are retrieved, until they are unpinned.
   private Map<String, Map<String, ChatMessage>> pinnedMessages;

   private Set<MessageStoreRoomDataChangeListener> listeners;

   private Set<String> hiddenRoomIds;

   public static synchronized MessageStore getInstance() {
      return instance;
   }

   // Default constructor
   private MessageStore() {
      messagesByRoom = new HashMap<String, Map<String, ChatMessage>>();
      // Built with 100. checkMessageState relies on the ids kept here to report PresentInDeleted.
      deletedMessageIds = new RACircularHashSet<String>(100);
      listeners = new HashSet<MessageStoreRoomDataChangeListener>();
      pinnedMessages = new HashMap<String, Map<String, ChatMessage>>();
      // The singleton is built eagerly, so this file is read when the class is first used. A null
      // result gives an empty set; otherwise the contents are copied into a new HashSet that the
      // store owns.
      @SuppressWarnings("unchecked")
      Set<String> hidden = (Set<String>) FileReadWriteHelper.getInstance().read("hiddenRooms.txt");
      if (hidden == null) {
         hiddenRoomIds = new HashSet<String>();
      } else {
         hiddenRoomIds = new HashSet<String>(hidden);
      }
   }

   public void init() {
   }

   public synchronized AddMessageResult addMessageIfNotPresent(ChatMessage message, ChatRoom room) {
      // Only NotPresentInternally leads to storing. PresentInToBeProcessed and PresentInDeleted
      // are returned unchanged, and no listener is told.
      AddMessageResult addMessageResult = checkMessageState(room.getId(), message.getId());
      // If it doesn't exist lets add it and notify the room
      if (addMessageResult == AddMessageResult.NotPresentInternally) {
         storeMessage(room, message);
         // Only update the rooms when a room gets updated
         notifyListeners(MessageNotificationType.RoomUpdated, room);
         addMessageResult = AddMessageResult.Added;
      }
      return addMessageResult;
   }

   public synchronized void pinMessage(ChatMessage message) {
      Map<String, ChatMessage> roomMessages = pinnedMessages.get(message.getRoomId());
      if (roomMessages == null) {
         roomMessages = new HashMap<String, ChatMessage>();
         pinnedMessages.put(message.getRoomId(), roomMessages);
      }
      // Keyed by room id, then message id. Pinning the same message id again replaces the stored
      // message.
      roomMessages.put(message.getId(), message);
   }

   /**
    * Replaces any stored room that compares equal, and unhides the room even if the user hid it
    * before.
    */
   public synchronized void addRoomFromClient(ChatRoom room) {
      // Remove it so the new one can go it
      rooms.remove(room);
      // Remove it from the hidden list so that the new room can show
      removeHiddenRoom(room);
      // Add the room and notify listeners
      rooms.add(room);
      // Only update the rooms when a room gets updated
      notifyListeners(MessageNotificationType.RoomUpdated, room);
   }

   public synchronized void addRoomsFromServer(Set<ChatRoom> rooms) {
      // The server set replaces all stored rooms.
      this.rooms.clear();

      // Cleanup the hidden room list by removing rooms we are definitely not going to see
      List<String> removeHiddenRooms = new ArrayList<String>(hiddenRoomIds);
      // Hidden ids the server no longer lists are pruned. Example: hidden r1 and r2 with server
      // rooms r2 and r3 leave only r2 hidden and store only r3.
      Set<String> roomIds = new HashSet<String>(rooms.size());
      for (ChatRoom room : rooms) {
         roomIds.add(room.getId());
      }
      for (String hiddenId : removeHiddenRooms) {
         if (!roomIds.contains(hiddenId)) {
            hiddenRoomIds.remove(hiddenId);
         }
      }
      // If there is anything to remove, save to file
      if (!removeHiddenRooms.isEmpty()) {
         // The file is saved whenever any hidden id existed before pruning, even if none was
         // removed.
         FileReadWriteHelper.getInstance().save(hiddenRoomIds, "hiddenRooms.txt");
      }

      for (ChatRoom room : rooms) {
         // If the room isn't hidden then add it to the rooms
         if (!hiddenRoomIds.contains(room.getId())) {
            // First remove it so that we can re-add it in the correct order
            this.rooms.remove(room);
            // Now add it to the set
            this.rooms.add(room);
         }
      }
      // Listeners receive the server set as passed, hidden rooms included.
      notifyListeners(MessageNotificationType.RoomUpdated, rooms);
   }

   public synchronized void addSentMessage(ChatMessage message) {
      if (message != null) {
         sentMessages.put(message.getId(), message);
         notifyListeners(MessageNotificationType.Sent, message);
      }
   }

   public synchronized void addReadMessageId(String messageId) {
      if (messageId != null) {
         readMessageIds.add(messageId);
         notifyListeners(MessageNotificationType.Read, messageId);
      }
   }

   public synchronized void removeAll() {
      // Hidden room ids survive this clear, both in memory and in the file.
      messagesByRoom.clear();
      deletedMessageIds.clear();
      rooms.clear();
      readMessageIds.clear();
      sentMessages.clear();
      pinnedMessages.clear();
   }

   public synchronized void removeSentMessage(String messageId) {
      try {
         sentMessages.remove(messageId);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public synchronized void removeReadMessage(String messageId) {
      try {
         readMessageIds.remove(messageId);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public synchronized void hideRoom(ChatRoom room) {
      addHiddenRoom(room);
      notifyListeners(MessageNotificationType.RoomHidden, room);
   }

   public synchronized void hideRoom(ChatRoom room, int pos) {
      addHiddenRoom(room);
      // The position is boxed into this map and parsed back in notifyListeners, so the keys "room"
      // and "pos" must match there.
      Map<String, Object> data = new HashMap<String, Object>(2);
      data.put("room", room);
      data.put("pos", pos);
      notifyListeners(MessageNotificationType.RoomHiddenWithPosition, data);
   }

   public synchronized void unpinMessage(ChatMessage message) {
      Map<String, ChatMessage> roomMessages = pinnedMessages.get(message.getRoomId());
      if (roomMessages != null) {
         roomMessages.remove(message.getId());
         // Clean up
         if (roomMessages.isEmpty()) {
            // Dropping the empty map keeps hasPinnedMessages accurate, since it only checks for
            // the key.
            pinnedMessages.remove(message.getRoomId());
         }
      }
   }

   /**
    * Get a list of all rooms with messages. Note: List can be empty.
    * 
    * @return list of rooms
    */
   public synchronized List<ChatRoom> getRooms() {
      return new ArrayList<ChatRoom>(rooms);
   }

   /**
    * Get the messages for a given room. Note: List can be empty.
    * 
    * @param roomId - roomId to get messages for
    * @param shouldSort - whether or not to sort the result listbefore returning
    * @return pinnedList of messages for a room
    */
   public synchronized List<ChatMessage> getMessages(String roomId, boolean shouldSort) {
      // Reading is destructive: the room's pending messages are removed, so a second call returns
      // only the pinned ones. Pinned messages are never removed here and come back on every call.
      Map<String, ChatMessage> messages = messagesByRoom.remove(roomId);

      List<ChatMessage> pinnedList = new ArrayList<ChatMessage>();

      Map<String, ChatMessage> pMsgs = pinnedMessages.get(roomId);
      if (pMsgs != null && !pMsgs.isEmpty()) {
         pinnedList.addAll(pMsgs.values());
      }

      if (messages != null) {
         // Add messages to the result list
         pinnedList.addAll(messages.values());

         // Store the ids of the announced messages, just in case we have a timing problem
         // and they can be sent again
         deletedMessageIds.addAll(messages.keySet());
      }

      // Sort the result
      if (shouldSort) {
         // Without sorting, pinned messages come first, then pending messages in HashMap order.
         Collections.sort(pinnedList, messageComparator);
      }

      return pinnedList;
   }

   /**
    * Get whether or not there are rooms in the store.
    * 
    * @return true if there are rooms, false otherwise
    */
   public synchronized boolean containsRooms() {
      return rooms.size() > 0;
   }

   /**
    * Get the state of the given message in the given room.
    * 
    * @return NotPresentInternally if not present in the store, PresentInToBeProcessed if the message has
    * to be processed, PresentInDeleted if the message was already retrieved
    */
   public synchronized AddMessageResult containsMessagesForRoom(String roomId, String messageId) {
      return checkMessageState(roomId, messageId);
   }

   /**
    * Get if we have any sent messages
    * 
    * @return true if there are sent messages, false if not
    */
   public synchronized boolean containsSentMessages() {
      return sentMessages.size() > 0;
   }

   public synchronized boolean containsSentMessage(String messageId) {
      return sentMessages.containsKey(messageId);
   }

   public synchronized boolean isPinned(ChatMessage message) {
      boolean pinned = false;
      Map<String, ChatMessage> roomPinMsgs = pinnedMessages.get(message.getRoomId());
      if (roomPinMsgs != null) {
         // Matches by ChatMessage equality and scans the values of the room's pinned map.
         pinned = roomPinMsgs.containsValue(message);
      }
      return pinned;
   }


   public synchronized boolean hasPinnedMessages(String roomId) {
      return pinnedMessages.containsKey(roomId);
   }

   /**
    * Get how many rooms this store has.
    * 
    * @return how many rooms we have
    */
   public synchronized int getRoomCount() {
      return rooms.size();
   }

   /**
    * Get how many messages this store has for the given room id.
    * 
    * @return how many messages the room id has
    */
   public synchronized int getMessageCount(String roomId) {
      Map<String, ChatMessage> roomMessages = messagesByRoom.get(roomId);
      // Counts only pending messages. Pinned messages and those already handed out are not
      // included.
      return roomMessages == null ? 0 : roomMessages.size();
   }

   /**
    * Get the total number of messages in the store.
    * 
    * @return total number of messages
    */
   public synchronized int getTotalMessageCount() {
      int total = 0;
      // For each room the current scheme uses a map to store messages
      Map<String, ChatMessage> roomMessages;
      // Get the rooms
      Set<String> roomIds = messagesByRoom.keySet();
      // For each room id get the messages
      for (String roomId : roomIds) {
         // Get the messages in the room
         roomMessages = messagesByRoom.get(roomId);
         // If there are messages lets add them to the total
         total = roomMessages != null ? total + roomMessages.size() : total;
      }
      return total;
   }

   /**
    * Pending messages are checked before handed-out ids, so an id in both reports
    * PresentInToBeProcessed. A room with no map counts as having no pending messages.
    */
   private AddMessageResult checkMessageState(String roomId, String messageId) {
      AddMessageResult addMessageResult;
      // Check to ensure that we have the message
      if (messagesByRoom.get(roomId) != null && messagesByRoom.get(roomId).containsKey(messageId)) {
         addMessageResult = AddMessageResult.PresentInToBeProcessed;
      } else if (deletedMessageIds.contains(messageId)) {
         addMessageResult = AddMessageResult.PresentInDeleted;
      } else {
         addMessageResult = AddMessageResult.NotPresentInternally;
      }
      return addMessageResult;
   }

   /**
    * A new message unhides its room. The room is removed and re-added because a TreeSet places an
    * element only on insertion, and add alone would keep the old object that compares equal.
    */
   private void storeMessage(ChatRoom room, ChatMessage message) {
      // Add the message to the room's messages
      Map<String, ChatMessage> roomMessages = messagesByRoom.get(room.getId());
      // If there isn't a map create a new one
      if (roomMessages != null) {
         roomMessages.put(message.getId(), message);
      } else {
         roomMessages = new HashMap<String, ChatMessage>();
         roomMessages.put(message.getId(), message);
         messagesByRoom.put(room.getId(), roomMessages);
      }
      // Ensure the room isn't hidden
      removeHiddenRoom(room);
      // First remove it so that we can re-add it in the correct order
      rooms.remove(room);
      // Now add it to the set
      rooms.add(room);
   }

   private void addHiddenRoom(ChatRoom room) {
      if (rooms.contains(room)) {
         rooms.remove(room);
      }
      // The complete hidden id set is written to file on every call.
      hiddenRoomIds.add(room.getId());
      FileReadWriteHelper.getInstance().save(hiddenRoomIds, "hiddenRooms.txt");
   }

   private void removeHiddenRoom(ChatRoom room) {
      if (hiddenRoomIds.contains(room.getId())) {
         hiddenRoomIds.remove(room.getId());
         FileReadWriteHelper.getInstance().save(hiddenRoomIds, "hiddenRooms.txt");
      }
   }

   public synchronized boolean addMessageStoreDataChangeListener(MessageStoreRoomDataChangeListener listener) {
      if (listener != null) {
         return listeners.add(listener);
      } else {
         return false;
      }
   }

   public synchronized boolean removeMessageStoreDataChangeListener(MessageStoreRoomDataChangeListener listener) {
      if (listener != null) {
         return listeners.remove(listener);
      } else {
         return false;
      }
   }

   /**
    * Listeners are called while the store lock is held.
    */
   private synchronized void notifyListeners(MessageNotificationType type, Object data) {
      if (!listeners.isEmpty()) {
         for (MessageStoreRoomDataChangeListener ear : listeners) {
            switch (type) {
               case RoomHidden:
               case RoomUpdated:
                  ear.dataChanged(data);
                  break;
               case Sent:
                  ear.messageSent(data);
                  break;
               case Read:
                  ear.messageRead(data);
                  break;
               case RoomHiddenWithPosition:
                  Map<?, ?> d = (Map<?, ?>) data;
                  ear.roomHidden((ChatRoom) d.get("room"), Integer.parseInt(d.get("pos").toString()));
                  break;
               default:
                  Log.e(TAG, "Notification listener type not implemented yet");
            }
         }
      }
   }

   public interface MessageStoreRoomDataChangeListener extends RADataChangeListener {

      public default void messageSent(Object data) {}

      public default void messageRead(Object data) {}

      public default void roomHidden(ChatRoom room, int pos) {}


   }

   enum MessageNotificationType {
      RoomUpdated, Sent, Read, RoomHiddenWithPosition, RoomHidden
   }

   /**
    * Added comes only from addMessageIfNotPresent; the other three values come from
    * checkMessageState.
    */
   public enum AddMessageResult {
      Added, PresentInDeleted, PresentInToBeProcessed, NotPresentInternally
   }


}
